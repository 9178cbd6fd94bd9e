package com.weldevik.langjing

import android.os.Looper
import backend.BackendServer
import com.ixvivan.advertising.core.FullscreenShowCoordinator
import com.ixvivan.advertising.topon.banner.BannerAdHelper
import com.ixvivan.advertising.topon.inter.InterAdHelper
import com.ixvivan.advertising.topon.native_.NativeAdHelper
import com.ixvivan.advertising.topon.reward.RewardAdHelper
import com.ixvivan.biz.net.XHServiceProvider
import java.time.Duration
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Base of the Robolectric tests. Robolectric starts the app (MyApplication, which starts Koin)
 * afresh for each test, so the Koin context is stopped after each one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private var server: BackendServer? = null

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
