/*
 * Checks that IntentStarter.startFragment launches FragmentContainActivity with an intent that
 * hosts the named fragment class. Once the activity is built from that intent, the fragment
 * receives the starter's key/value pairs as its arguments.
 */
package com.ixvivan.common.base

import com.weldevik.langjing.AppTest
import android.os.Looper
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.ixvivan.common.utils.IntentStarter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FragmentContainActivityTest : AppTest() {

    class ArgsFragment : Fragment()

    @Test
    fun startFragment_hostsTheFragment_withTheStartersDataAsArguments() {
        val app = RuntimeEnvironment.getApplication()
        /**
         * FLAG_ACTIVITY_NEW_TASK is required because the start comes from the Application, not
         * from an activity.
         */
        IntentStarter.create(app).withFlag(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            .withData("note_title", "shopping", "note_id", 7L)
            .startFragment(ArgsFragment::class.java)
        /**
         * Robolectric records the start instead of performing it, so the intent is read back and
         * the activity is built from it by hand.
         */
        val intent = shadowOf(app).nextStartedActivity

        val activity = Robolectric.buildActivity(FragmentContainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.getCurrFragment() as ArgsFragment
        assertEquals("shopping", fragment.requireArguments().getString("note_title"))
        assertEquals(7L, fragment.requireArguments().getSerializable("note_id"))
    }
}
