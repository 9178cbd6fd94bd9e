/*
 * Wraps the ImmersionBar library to set status bar font colour, navigation bar colour and
 * transparency, and bar hiding for either an Activity or a Fragment, and supplies a status bar
 * height. Each public styling call builds an ImmersionBar for its owner, configures it, then calls
 * init() so the settings take effect, passing any exception to MyLog.error instead of throwing.
 * The height lives in one cached field shared by all activities, which init(application) fills
 * from window insets as activities are created. getStatusBarHeight falls back to the platform
 * dimension resource while nothing is cached, so init must run before the first activity is
 * created for the insets value to be used.
 */
package com.ixvivan.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils

/**
 * 状态栏/导航栏工具类
 *
 * 职责：
 * - 状态栏样式设置（亮色/暗色）
 * - 导航栏样式设置
 * - 沉浸式全屏适配
 * - 获取状态栏高度（带 fallback 机制）
 *
 * 使用方式：
 * 1. 在 Application 初始化时调用 [init] 注册生命周期回调
 * 2. 在 Activity/Fragment 中调用 applyStatusBar 设置状态栏样式
 */
object StatusBarUtils {

    /**
     * 缓存的状态栏高度
     */
    private var cachedStatusBarHeight: Int = 0

    /**
     * 初始化（在 Application 初始化时调用）
     * 注册 ActivityLifecycleCallbacks 来监听 WindowInsets 变化
     */
    fun init(application: Application) {
        // Registers one callback for the whole process; only onActivityCreated does anything,
        // attaching an insets listener to each new activity's decor view.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val decorView = activity.window.decorView
                // The listener runs on every inset dispatch until it sees a positive top; zero
                // values, such as before layout or with the bar hidden, leave the cache untouched
                // and keep the listener attached.
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
                    val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                    if (top > 0) {
                        // The field is shared, so each newly created activity can overwrite it
                        // with its own first positive value.
                        cachedStatusBarHeight = top
                        // 拿到高度后移除监听
                        ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
                    }
                    // The insets are passed on to the view's own handling, so this listener reads
                    // them without replacing it.
                    ViewCompat.onApplyWindowInsets(v, insets)
                }
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * 获取状态栏高度（带 fallback）
     * 优先使用 WindowInsets 获取的值
     */
    @SuppressLint("InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        // Only a positive value counts as cached; when the resource lookup also yields 0, the
        // field stays 0 and the lookup is retried on the next call.
        if (cachedStatusBarHeight > 0) return cachedStatusBarHeight
        cachedStatusBarHeight = getInternalStatusBarHeight(context)
        return cachedStatusBarHeight
    }

    @SuppressLint("InternalInsetResource")
    private fun getInternalStatusBarHeight(context: Context): Int {
        var result = 0
        try {
            // Looks up the framework dimension by name; getIdentifier returns 0 when no such
            // resource exists, which leaves the result 0.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) result = context.resources.getDimensionPixelSize(resourceId)
        } catch (ignored: Exception) {}
        // Any lookup failure is swallowed above, so callers get 0 rather than an exception.
        return result
    }

    /**
     * 设置状态栏字体样式
     */
    fun applyStatusBar(fragment: Fragment, style: StatusBarFontStyle) {
        // Any style other than DARK or LIGHT leaves the bar unchanged, and no ImmersionBar is
        // created in that case.
        when (style) {
            StatusBarFontStyle.DARK -> darkStatusBar(fragment)
            StatusBarFontStyle.LIGHT -> lightStatusBar(fragment)
            else -> { /* 不做额外设置 */ }
        }
    }

    /**
     * The Fragment overloads mirror the Activity ones below and share the same private helpers,
     * which apply one setting and then call init().
     */
    fun darkStatusBar(fragment: Fragment) {
        ImmersionBar.with(fragment).let { applyDarkStatusBar(it) }
    }

    fun lightStatusBar(fragment: Fragment) {
        ImmersionBar.with(fragment).let { applyLightStatusBar(it) }
    }

    fun transNavigation(fragment: Fragment) {
        ImmersionBar.with(fragment).let { applyTransNavigation(it) }
    }

    /**
     * Inside apply, the receiver's hideBar method is called with the parameter of the same name;
     * enterPortrait undoes it by passing FLAG_SHOW_BAR through the same sequence.
     */
    fun enterLandscape(activity: Activity, hideBar: BarHide = BarHide.FLAG_HIDE_BAR) {
        try {
            activity.let { ImmersionBar.with(it) }.apply {
                this.hideBar(hideBar)
            }.apply { init() }
        } catch (e: Exception) {
            MyLog.error(e)
        }
    }

    fun enterPortrait(activity: Activity) {
        try {
            activity.let { ImmersionBar.with(it) }.apply {
                this.hideBar(BarHide.FLAG_SHOW_BAR)
            }.apply { init() }
        } catch (e: Exception) {
            MyLog.error(e)
        }
    }

    /**
     * 设置状态栏字体样式
     */
    fun applyStatusBar(activity: Activity, style: StatusBarFontStyle) {
        when (style) {
            StatusBarFontStyle.DARK -> darkStatusBar(activity)
            StatusBarFontStyle.LIGHT -> lightStatusBar(activity)
            else -> { /* 不做额外设置 */ }
        }
    }

    /**
     * 设置暗色状态栏
     */
    fun darkStatusBar(activity: Activity) {
        ImmersionBar.with(activity).let { applyDarkStatusBar(it) }
    }
    fun lightStatusBar(activity: Activity) {
        ImmersionBar.with(activity).let { applyLightStatusBar(it) }
    }

    /**
     * 设置透明导航栏
     */
    fun transNavigation(activity: Activity) {
        ImmersionBar.with(activity).let { applyTransNavigation(it) }
    }

    /**
     * 设置导航栏
     *
     * @param owner Activity 或 Fragment
     * @param color 导航栏颜色
     * @param isDarkIcon 是否使用暗色图标（true-暗色图标/false-亮色图标）
     * @param navigationAlpha 导航栏透明度（0-1）
     */
    fun setupNavigationBar(
        owner: Any,
        @ColorInt color: Int = Color.WHITE,
        isDarkIcon: Boolean = true,
        @FloatRange(from = 0.0, to = 1.0) navigationAlpha: Float = 0.2f
    ) {
        // Because owner is typed Any, an unsupported type throws IllegalArgumentException inside
        // this try, so it reaches MyLog.error rather than the caller.
        try {
            (when (owner) {
                is Activity -> ImmersionBar.with(owner)
                is Fragment -> ImmersionBar.with(owner)
                else -> throw IllegalArgumentException("StatusBarUtils: Unsupported owner type: ${owner::class.java.simpleName}")
            }).apply {
                navigationBarColorInt(color)
                navigationBarDarkIcon(isDarkIcon)
                // The requested alpha is kept only when dark icons are asked for,
                // OSUtils.isMIUI6Later() is false and the SDK is below 26. For example, the
                // defaults on a non-MIUI API 24 device give 0.2, while the same call on API 26, or
                // with isDarkIcon false, gives 0.
                navigationBarAlpha(if (isDarkIcon && !OSUtils.isMIUI6Later() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    navigationAlpha
                } else {
                    0f
                })
            }.apply {
                // Nothing reaches the window until init() runs after all three navigation
                // settings.
                init()
            }
        } catch (e: Exception) {
            MyLog.error(e)
        }
    }

    // region 私有辅助方法

    /**
     * 应用暗色状态栏样式
     */
    private fun applyDarkStatusBar(bar: ImmersionBar) {
        // The public dark and light methods differ only in the boolean passed to statusBarDarkFont
        // in these two helpers.
        try {
            bar.statusBarDarkFont(true)
            bar.init()
        } catch (e: Exception) {
            MyLog.error(e)
        }
    }

    /**
     * 应用亮色状态栏样式
     */
    private fun applyLightStatusBar(bar: ImmersionBar) {
        try {
            bar.statusBarDarkFont(false)
            bar.init()
        } catch (e: Exception) {
            MyLog.error(e)
        }
    }

    /**
     * 应用透明导航栏样式
     */
    private fun applyTransNavigation(bar: ImmersionBar) {
        try {
            bar.transparentNavigationBar()
            bar.init()
        } catch (e: Exception) {
            MyLog.error(e)
        }
    }
    // endregion
}
