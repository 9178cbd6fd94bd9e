package com.weldevik.langjing

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.ixvivan.advertising.core.FullscreenShowCoordinator
import com.ixvivan.advertising.topon.banner.BannerAdHelper
import com.ixvivan.advertising.topon.inter.InterAdHelper
import com.ixvivan.advertising.topon.native_.NativeAdHelper
import com.ixvivan.advertising.topon.reward.RewardAdHelper
import com.ixvivan.biz.net.XHServiceProvider
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.activity.SplashActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Base of the Robolectric tests. Robolectric starts the app (MyApplication, which starts Koin)
 * afresh for each test, so the Koin context is stopped after each one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private var server: BackendServer? = null

    /**
     * androidx keeps the first AndroidViewModelFactory (and its Application) in a static; in one
     * JVM a later test's view models would otherwise get an earlier test's app.
     */
    @Before
    fun forgetEarlierApp() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    /** Starts the replacement backend and points the app at it; call before the app's first request. */
    protected fun backend(): BackendServer = server ?: BackendServer().start().also {
        server = it
        System.setProperty(XHServiceProvider.BASE_URL_PROPERTY, it.baseUrl)
    }

    /** Runs the main looper in 100 ms steps, letting background requests answer, until [done]. */
    protected fun idleUntil(done: () -> Boolean): Boolean {
        repeat(300) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return done()
    }

    protected fun shownDialog(activity: FragmentActivity): Dialog? = activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }?.dialog

    /** Starts the launcher, lets [onSplash] act on it, and returns the page it hands over to. */
    protected fun launch(onSplash: (SplashActivity) -> Unit): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        onSplash(splash)
        var next: Intent? = null
        assertTrue(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        return next!!
    }

    /** First start: agrees to the consent dialog, waits out the splash ad and opens the main screen. */
    protected fun enterApp(
        onConsent: (Dialog) -> Unit = {},
        onSplash: (SplashActivity) -> Unit = {},
    ): ActivityController<MainActivity> {
        val next = launch { splash ->
            val consent = shownDialog(splash)!!
            onConsent(consent)
            consent.findViewById<View>(R.id.btn_submit).performClick()
            val adContainer = splash.findViewById<FrameLayout>(R.id.splashAdContainer)
            assertTrue(idleUntil { adContainer.childCount > 0 })
            onSplash(splash)
        }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Opens the page [starter] started (an activity, or a fragment in FragmentContainActivity). */
    protected fun <T : android.app.Activity> open(starter: android.app.Activity, type: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @After
    fun stopApp() {
        // Ad requests a page left waiting would outlive it in the ad helpers.
        InterAdHelper.cancelPending()
        RewardAdHelper.cancelPending()
        NativeAdHelper.cancelPending()
        BannerAdHelper.cancelPending()
        idleUntil { !FullscreenShowCoordinator.isShowing }
        stopKoin()
        server?.stop()
        System.clearProperty(XHServiceProvider.BASE_URL_PROPERTY)
    }
}
