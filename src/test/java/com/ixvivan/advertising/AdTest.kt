/*
 * Robolectric tests of the ad layer. Each test starts the test backend and loads the ad config the
 * way the splash screen does. It then checks what reaches the screen, the ad state and the
 * server's recorded requests. Asynchronous results are awaited with idleUntil, whose result is
 * asserted true. The cases cover: the splash ad leading into MainActivity, an interstitial shown
 * once and then skipped for a member, a native ad filling its container, and a preloaded
 * interstitial.
 */
package com.ixvivan.advertising

import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ixvivan.advertising.core.FullscreenShowCoordinator
import com.ixvivan.advertising.topon.inter.InterAdHelper
import com.ixvivan.biz.XHApplication
import com.ixvivan.biz.ad.XHAdState
import com.ixvivan.biz.data.MembershipData
import com.ixvivan.biz.data.UserData
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.biz.viewmodel.XHSplashViewModel
import com.ixvivan.common.utils.MMKVUtil
import com.squareup.moshi.Moshi
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.activity.SplashActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The ad layer on the ad-SDK stand-in, with the ad config from the replacement backend. */
class AdTest : AppTest() {
    /**
     * The cast assumes the test application is an XHApplication.
     */
    private val xhApp get() = app as XHApplication

    /** Loads the ad config the way the splash does and starts the ad SDK; returns a page to show ads on. */
    private fun prepare(): FragmentActivity {
        // The backend is started before the config request so that the request has a server to
        // reach.
        backend()
        var ready = false
        // ready becomes true only after getConfig and then initAdSdkSuspend finish, and it takes
        // the value initAdSdkSuspend returns. If the SDK start fails, the assertion below fails.
        MainScope().launch {
            XHSplashViewModel(xhApp, KoinJavaComponent.get(com.ixvivan.biz.api.XHApi::class.java)).getConfig()
            ready = xhApp.initAdSdkSuspend()
        }
        assertTrue(idleUntil { ready })
        // A plain FragmentActivity gives the ad calls a host page without opening the app's own
        // screens.
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun splashAd_showsInTheSplashContainer_closes_andEntersTheApp() {
        val server = backend()
        // The flag is written before SplashActivity is built, so it is already set when the splash
        // starts.
        MMKVUtil.getMMKV().encode("sp_is_agreement", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The lambda stores the first activity the splash starts in next once one appears.
        assertTrue(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // Exactly one view is expected in the splash container, which is the shown ad.
        assertEquals(1, splash.findViewById<FrameLayout>(com.weldevik.langjing.R.id.splashAdContainer).childCount)
        assertTrue(server.recorded("event").any { it["eventType"] == "splash1_ad_show_success" })
        // The shown ad's income is reported with its slot.
        assertTrue(idleUntil { server.recorded("adIncome").any { it["adPlacementId"] == "splash-1" } })
    }

    @Test
    fun interstitial_showsOnce_andIsSkippedForAVip() {
        val page = prepare()
        val events = mutableListOf<String>()
        // With checkVip true and no stored member yet, the ad is shown, and the lambdas log the
        // show and close callbacks in order.
        AdUtils.showInterAd(page, checkVip = true, showAction = { events += "show" }, closeAction = { events += "close" })
        assertTrue(idleUntil { "close" in events })
        assertEquals(listOf("show", "close"), events)
        // Once the ad has closed, XHAdState must report no active ad.
        assertFalse(XHAdState.isAnyAdActive())

        // The membership end time lies far in the future, and the user is stored as Moshi JSON
        // under sp_user_info, where the VIP check reads it.
        val vip = UserData(id = "1", membership = MembershipData("1", "2999-01-01 00:00:00"))
        MMKVUtil.put("sp_user_info", KoinJavaComponent.get<Moshi>(Moshi::class.java).adapter(UserData::class.java).toJson(vip))
        events.clear()
        AdUtils.showInterAd(page, checkVip = true, showAction = { events += "show" }, closeAction = { events += "close" })
        // A single idle pass is enough, because for a member the show is skipped and only
        // closeAction runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("close"), events)
    }

    @Test
    fun nativeAd_landsInItsContainer() {
        val page = prepare()
        val container = FrameLayout(page).also { page.setContentView(it) }
        var shown: Boolean? = null
        // shown stays null until onAdShowListener reports its boolean.
        AdUtils.showNativeAd(page, container, onAdShowListener = { shown = it })
        assertTrue(idleUntil { shown != null })
        assertEquals(true, shown)
        assertEquals(1, container.childCount)
    }

    @Test
    fun aPreloadedInterstitial_isShownWithoutWaitingForALoad() {
        val page = prepare()
        // Nothing is preloaded for this slot yet, so isShowing is still false right after the
        // call.
        InterAdHelper.show(page, "reuse-check")
        assertFalse(FullscreenShowCoordinator.isShowing)
        assertTrue(idleUntil { !FullscreenShowCoordinator.isShowing })

        // The looper is idled after preload, so the load finishes before the next show.
        InterAdHelper.preload(page, "reuse-check")
        shadowOf(Looper.getMainLooper()).idle()
        InterAdHelper.show(page, "reuse-check")
        // After the preload, isShowing is already true straight after show, with no idle in
        // between.
        assertTrue(FullscreenShowCoordinator.isShowing)
        assertTrue(idleUntil { !FullscreenShowCoordinator.isShowing })
    }
}
