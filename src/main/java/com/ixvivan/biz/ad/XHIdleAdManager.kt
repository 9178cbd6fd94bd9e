/*
 * Shows an interstitial ad after the resumed FragmentActivity gets no touch or key input for the
 * configured timeout. onActivityResumed stores the config and a weak activity reference. It also
 * wraps the window callback so that each touch or key event restarts a delayed Runnable on the
 * main thread. onActivityPaused cancels that Runnable and restores the callback. When the Runnable
 * fires, triggerAd waits again while any ad is active; otherwise it shows the ad and restarts the
 * timer from the ad's close or error callback.
 */
package com.ixvivan.biz.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

import androidx.fragment.app.FragmentActivity

import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.ktx.logDebug

import java.lang.ref.WeakReference

/**
 *空闲广告管理器
 *
 * 功能：
 * 1. 监听 FragmentActivity 的触摸和按键事件
 * 2. 在指定时间内无操作时，触发展示插屏广告
 *
 */
class XHIdleAdManager {
    private val TAG = "XHIdleAdManager"
    /**
     * Main-looper handler, so the idle Runnable and the ad request both run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Weak, so a pending timer does not keep a finished activity alive; it is cleared on pause.
     */
    private var currentActivity: WeakReference<FragmentActivity>? = null
    /**
     * Set from the moment an interstitial is requested until its close or error callback runs.
     */
    private var isShowingAd = false

    // 当前配置
    private var config: XHIdleAdConfig = XHIdleAdConfig()

    // 空闲检测任务
    private val showAdRunnable = Runnable { triggerAd() }

    /**
     * 重置空闲计时器
     */
    private fun resetTimer() {
        // During an ad, input is ignored; the ad's close or error callback restarts the timer
        // instead.
        if (isShowingAd) return
        // Removing before posting keeps at most one pending trigger; with the default 5000 ms, a
        // touch at t=2s moves the trigger from t=5s to t=7s.
        handler.removeCallbacks(showAdRunnable)
        handler.postDelayed(showAdRunnable, config.idleTimeoutMs)
    }

    /**
     * 触发广告展示
     */
    private fun triggerAd() {
        if (isShowingAd) return

        // 检查是否有其他广告正在展示，避免广告重叠
        if (XHAdState.isAnyAdActive()) {
            logDebug("$TAG 其他广告正在展示，延迟重试")
            // Checks again after another full timeout rather than polling; with 5000 ms, the next
            // check comes 5 s later.
            resetTimer()
            return
        }

        // Stops without posting a new timer if the reference is gone or was cleared on pause; the
        // next onActivityResumed starts it again.
        val activity = currentActivity?.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        logDebug("$TAG 空闲超时，展示插屏广告")
        // Set before the request, so new input and a second trigger cannot start another ad while
        // this one is pending.
        isShowingAd = true

        // 展示插屏广告，回调中重置计时器
        AdUtils.showInterAd(
            context = activity,
            closeAction = {
                isShowingAd = false
                resetTimer()
            },
            errAction = {
                isShowingAd = false
                resetTimer()
            }
        )
    }

    private fun unwrapWindowCallback(activity: Activity) {
        val existing = activity.window.callback
        // Restores only if this wrapper is still the outermost callback; if something else wrapped
        // it later, the chain is left alone.
        if (existing is IdleWindowCallback) {
            activity.window.callback = existing.original
        }
    }

    private fun wrapWindowCallback(activity: Activity) {
        val existing = activity.window.callback
        // Already wrapped, for example when resumed twice without a pause, so no second wrapper is
        // nested.
        if (existing is IdleWindowCallback) return
        // The !! requires the window to already have a callback for the wrapper to delegate to.
        activity.window.callback = IdleWindowCallback(existing!!) { resetTimer() }
    }

    fun onActivityResumed(activity: Activity, newConfig: XHIdleAdConfig) {
        // Other activity types are ignored entirely: no config change, no wrapping, no timer.
        if (activity !is FragmentActivity) return

        // The config is replaced on every resume, so each screen can pass its own timeout.
        config = newConfig
        currentActivity = WeakReference(activity)

        wrapWindowCallback(activity)

        resetTimer()
    }

    fun onActivityPaused(activity: Activity) {
        // Does not clear isShowingAd; a running ad's callback may post a new trigger, which then
        // exits because currentActivity is null.
        handler.removeCallbacks(showAdRunnable)
        unwrapWindowCallback(activity)
        currentActivity = null
    }

    /**
     * Wraps the window's callback, reporting touch and key dispatches before passing them on and
     * forwarding every other method directly.
     */
    class IdleWindowCallback(
        val original: Window.Callback,
        private val onInteraction: () -> Unit,
    ) : Window.Callback {

        override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
            // 任何按键事件都视为用户活跃
            onInteraction()
            // The original's result is returned unchanged; the timer reset only observes the
            // event.
            return original.dispatchKeyEvent(event)
        }

        override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
            // 任何触摸事件都视为用户活跃
            onInteraction()
            return original.dispatchTouchEvent(event)
        }

        // 以下方法需透传给原始 Callback
        override fun dispatchGenericMotionEvent(p0: MotionEvent?) = original.dispatchGenericMotionEvent(p0)
        /**
         * Generic motion, trackball and shortcut-key events are forwarded without counting as user
         * activity.
         */
        override fun dispatchKeyShortcutEvent(p0: KeyEvent?) = original.dispatchKeyShortcutEvent(p0)
        override fun dispatchPopulateAccessibilityEvent(p0: AccessibilityEvent?) = original.dispatchPopulateAccessibilityEvent(p0)
        override fun dispatchTrackballEvent(p0: MotionEvent?) = original.dispatchTrackballEvent(p0)
        override fun onActionModeFinished(p0: ActionMode?) = original.onActionModeFinished(p0)
        override fun onActionModeStarted(p0: ActionMode?) = original.onActionModeStarted(p0)
        override fun onAttachedToWindow() = original.onAttachedToWindow()
        override fun onContentChanged() = original.onContentChanged()
        override fun onCreatePanelMenu(p0: Int, p1: Menu) = original.onCreatePanelMenu(p0, p1)
        override fun onCreatePanelView(p0: Int): View? = original.onCreatePanelView(p0)
        override fun onDetachedFromWindow() = original.onDetachedFromWindow()
        override fun onMenuItemSelected(p0: Int, p1: MenuItem) = original.onMenuItemSelected(p0, p1)
        override fun onMenuOpened(p0: Int, p1: Menu) = original.onMenuOpened(p0, p1)
        override fun onPanelClosed(p0: Int, p1: Menu) = original.onPanelClosed(p0, p1)
        override fun onPreparePanel(p0: Int, p1: View?, p2: Menu) = original.onPreparePanel(p0, p1, p2)
        override fun onSearchRequested() = original.onSearchRequested()
        override fun onSearchRequested(p0: SearchEvent?) = original.onSearchRequested(p0)
        override fun onWindowAttributesChanged(p0: WindowManager.LayoutParams?) = original.onWindowAttributesChanged(p0)
        override fun onWindowFocusChanged(p0: Boolean) = original.onWindowFocusChanged(p0)
        override fun onWindowStartingActionMode(p0: ActionMode.Callback?): ActionMode? = original.onWindowStartingActionMode(p0)
        override fun onWindowStartingActionMode(p0: ActionMode.Callback?, p1: Int): ActionMode? = original.onWindowStartingActionMode(p0, p1)
    }
}
