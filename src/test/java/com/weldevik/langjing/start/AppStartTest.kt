/*
 * Walks the app's start as a user meets it. This covers consent on the first launch, the splash
 * and the main screen, a second launch, leaving through back and the exit-ad screen, and coming
 * back from the background. agreeAndEnter and leaveAndReturn wrap the shared enterApp() path; with
 * screens on, showScreen prints and saves each screen on the way. Every test starts the backend
 * first and checks the stored agreement flag, the session, shown dialogs or the next started
 * activity.
 */
package com.weldevik.langjing.start

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.activity.XHExitAdActivity
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.common.utils.MMKVUtil
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.R
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.activity.SplashActivity
import java.security.Permission
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start as a user sees it; run alone (-Dtest=AppStartTest) it is the README's start
 * command, printing each screen and saving its picture under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {

    /**
     * Only the screen captures depend on screens; entering the app is the same either way.
     */
    private fun agreeAndEnter(screens: Boolean = false): MainActivity = enterApp(
        onConsent = { if (screens) showScreen("1-consent", it.window!!.decorView) },
        onSplash = { if (screens) showScreen("2-splash", it.window.decorView) },
    ).get()

    @Test
    fun firstStart_asksConsent_thenReachesTheMainScreen_andTheSecondStartDoesNotAsk() {
        val server = backend()
        val app = RuntimeEnvironment.getApplication()
        // Read before any activity is built, so the channel has to come from the application's own
        // start.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("alarm_channel"))

        val main = agreeAndEnter(screens = true)
        assertTrue(MMKVUtil.getMMKV().decodeBool("sp_is_agreement", false))
        // After consent the config, the risk report and the device login reached the backend.
        assertTrue(OptionUtil.isOnline)
        assertEquals(1, server.recorded("risk").size)
        assertTrue(idleUntil { XHUserManager.isLogin() })
        assertEquals(5, main.findViewById<LinearLayout>(R.id.layoutTabs).childCount)
        showScreen("3-main", main.window.decorView)

        // The hook runs with the second splash, which must show no dialog because the agreement is
        // already stored.
        val next = launch { splash ->
            assertNull(shownDialog(splash))
            showScreen("4-second-start", splash.window.decorView)
        }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun disagreeing_exitsTheApp() {
        backend()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(idleUntil { shownDialog(splash) != null })
        var exitStatus: Int? = null
        // System.exit from the disagree button would end the test JVM. The manager records the
        // status and throws instead. checkPermission does nothing, so every other check, including
        // removing the manager again, passes.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit")
            }

            override fun checkPermission(perm: Permission) {}
        })
        // The SecurityException thrown by checkExit comes back out through performClick and is
        // expected.
        try {
            shownDialog(splash)!!.findViewById<View>(R.id.tv_disagree).performClick()
        } catch (expected: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(0, exitStatus)
        assertTrue(splash.isFinishing)
        // Disagreeing leaves the agreement flag unset, so the next start asks again.
        assertFalse(MMKVUtil.getMMKV().decodeBool("sp_is_agreement", false))
    }

    @Test
    fun backOnTheMainScreen_asksBeforeLeavingThroughTheExitAdScreen() {
        backend()
        val main = agreeAndEnter()
        main.onBackPressedDispatcher.onBackPressed()
        // The exit dialog appears on a later looper turn, so the queue is drained before looking
        // for it.
        shadowOf(Looper.getMainLooper()).idle()
        val exitDialog = shownDialog(main)!!
        showScreen("5-exit-confirm", exitDialog.window!!.decorView)
        exitDialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(XHExitAdActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Sends the running app to the background for [awayMs] and back; returns what it started. */
    private fun leaveAndReturn(controller: ActivityController<MainActivity>, awayMs: Long): Intent? {
        controller.pause().stop()
        // ProcessLifecycleOwner reports the app's stop 700 ms after its last activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(awayMs)
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // Null when the return started nothing, as after a short absence.
        return shadowOf(controller.get()).nextStartedActivity
    }

    @Test
    fun returningAfterTheThreshold_showsTheSplashAgain_thenTheSamePage() {
        backend()
        // 600 ms away must exceed the app's hot-launch threshold, while 0 ms in aShortAbsence must
        // not; the returned intent flags itself as a hot launch.
        val next = leaveAndReturn(enterApp(), awayMs = 600)!!
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("intent_is_hot_launch", false))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, next).setup().get()
        // A hot launch skips the consent dialog and finishes by itself.
        assertNull(shownDialog(splash))
        assertTrue(idleUntil { splash.isFinishing })
        // It finishes back onto the page that was open, without a second main screen.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aShortAbsence_showsNoSplash() {
        backend()
        assertNull(leaveAndReturn(enterApp(), awayMs = 0))
    }
}
