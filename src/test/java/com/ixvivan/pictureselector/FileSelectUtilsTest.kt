package com.ixvivan.pictureselector

import com.weldevik.langjing.AppTest
import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class FileSelectUtilsTest : AppTest() {

    @Test
    fun selectImage_deliversThePathsOfTheChosenImages() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // PictureSelector ignores a launch within 600 ms of clock start as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var paths: List<String>? = null

        FileSelectUtils.selectImage(activity, maxCount = 3) { paths = it }
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The user ticks an image in the grid and taps "complete". (One: the library names its
        // sandbox copy by the clock's millisecond, which Robolectric holds still, so two would
        // share one name.)
        val chosen = listOf("a.jpg").map { name ->
            File(app.cacheDir, name).apply { writeBytes(name.toByteArray()) }
        }
        chosen.forEach { SelectorProviders.getInstance().selectorConfig.addSelectResult(LocalMedia.generateLocalMedia(app, it.path)) }
        picker.supportFragmentManager.fragments.single().requireView()
            .findViewById<View>(R.id.ps_complete_select).performClick()
        repeat(100) { if (paths == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        // The path leads to the chosen image (its copy in the app's sandbox).
        assertEquals(listOf("a.jpg"), paths!!.map { File(it).readText() })
    }
}
