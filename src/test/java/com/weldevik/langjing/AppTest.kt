package com.weldevik.langjing

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.ixvivan.advertising.core.FullscreenShowCoordinator
import com.ixvivan.advertising.topon.banner.BannerAdHelper
import com.ixvivan.advertising.topon.inter.InterAdHelper
import com.ixvivan.advertising.topon.native_.NativeAdHelper
import com.ixvivan.advertising.topon.reward.RewardAdHelper
import com.ixvivan.biz.net.XHServiceProvider
import com.luck.picture.lib.utils.DoubleUtils
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.activity.SplashActivity
import com.weldevik.langjing.fragment.TabsFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/**
 * Base of the Robolectric tests. Robolectric starts the app (MyApplication, which starts Koin)
 * afresh for each test, so the Koin context is stopped after each one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private var server: BackendServer? = null

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Android creates the manifest's content providers as the process starts; Robolectric
     * creates one only when it is first asked for (robolectric#8461). androidx.startup's provider
     * starts ProcessLifecycleOwner, so it is asked for here.
     */
    @Before
    fun startProviders() {
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("com.weldevik.langjing.androidx-startup")?.close()
    }

    /**
     * Starts the replacement backend (with [settings], its config) and points the app at it; call
     * before the app's first request.
     */
    protected fun backend(settings: File = File(BackendServer.DEFAULT_SETTINGS)): BackendServer =
        server ?: BackendServer(settingsFile = settings).start().also {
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
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        onSplash(splash)
        var next: Intent? = null
        assertTrue(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        // The host ends a finished page's life, as Android does.
        if (splash.isFinishing) controller.pause().stop().destroy()
        return next!!
    }

    /** First start: agrees to the consent dialog, waits out the splash ad and opens the main screen. */
    protected fun enterApp(
        onConsent: (Dialog) -> Unit = {},
        onSplash: (SplashActivity) -> Unit = {},
    ): ActivityController<MainActivity> {
        val next = launch { splash ->
            // The dialog comes once the agreement texts have been fetched.
            assertTrue(idleUntil { shownDialog(splash) != null })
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

    protected fun toastSays(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    protected fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The page of type [F] in the timer|stopwatch tab's pager (the tab must have been opened). */
    protected inline fun <reified F : Fragment> MainActivity.timerTabPage(): F =
        supportFragmentManager.fragments.filterIsInstance<TabsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<F>().single()

    /** The shown view under this one whose text is [text]. */
    protected fun View.withText(text: String): View = find { it is TextView && it.isShown && it.text.toString() == text }
        ?: throw AssertionError("no \"$text\" shown")

    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    /** Opens the main screen's tab at [index] and returns its page's view. */
    protected fun MainActivity.tab(index: Int): View {
        findViewById<ViewGroup>(R.id.layoutTabs).getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        return supportFragmentManager.findFragmentByTag("f${pager.adapter!!.getItemId(index)}")!!.requireView()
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
        forgetProcessState()
        System.clearProperty(XHServiceProvider.BASE_URL_PROPERTY)
    }

    /**
     * androidx keeps process-wide state in statics, which outlive a test's app in one JVM: the
     * first AndroidViewModelFactory (and its Application), androidx.startup's record of what it
     * has started, ProcessLifecycleOwner's activity counts and observers, and PictureSelector's last
     * launch time (on a SystemClock that each test starts afresh). Each test starts them afresh, as
     * a new process would.
     */
    private fun forgetProcessState() {
        fun set(owner: Any?, type: Class<*>, name: String, value: Any?) =
            type.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set(null, ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
        set(null, AppInitializer::class.java, "sInstance", null)
        val process = ProcessLifecycleOwner.get()
        val type = ProcessLifecycleOwner::class.java
        set(process, type, "mStartedCounter", 0)
        set(process, type, "mResumedCounter", 0)
        set(process, type, "mPauseSent", true)
        set(process, type, "mStopSent", true)
        set(process, type, "mRegistry", LifecycleRegistry(process))
        set(null, DoubleUtils::class.java, "lastClickTime", 0L)
    }
}
