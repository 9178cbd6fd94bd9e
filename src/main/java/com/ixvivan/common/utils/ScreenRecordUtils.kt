/*
 * Marks windows with FLAG_SECURE so that the system blocks screenshots and screen recording of
 * their content. applyGlobalSecure hooks the application's activity lifecycle so each activity
 * created after registration is marked as soon as it is created. The window-level methods set,
 * clear and read the flag directly. The activity overloads simply pass activity.window to them.
 */
package com.ixvivan.common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

/**
 * 系统截屏/录屏工具类
 *
 * FLAG_SECURE: 标记窗口，禁止截屏、录屏，后台缩略图也显示为黑屏
 *
 * 用法特点：全局一行注册
 */
object ScreenRecordUtils {


    /**
     * 全局注册自动防截屏，所有Activity自动生效
     * 在App入口类调用一次即可
     */
    fun applyGlobalSecure(application: Application) {
        // Only activities created after this call are covered, so it must run before the first
        // activity starts, such as in Application.onCreate.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Setting the flag at creation means the first frame is already protected. Calling
                // it again on a window that is already secure leaves it unchanged.
                secure(activity)
            }
            // These overrides are required by the callback interface and do nothing.
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    // ──────────────── 细粒度Window防截屏 ────────────────

    /** 当前Window是否已开启防截屏 */
    fun isSecure(window: Window): Boolean =
        window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    /** 当前Window开启防截屏、录屏 */
    fun secure(window: Window) {
        // The second argument is the mask, so only the FLAG_SECURE bit changes and other window
        // flags stay as they are.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /** 当前Window关闭防截屏 */
    fun unsecure(window: Window) {
        // This clears only this bit. If applyGlobalSecure is active, an activity created later is
        // secured again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    // ──────────────── Activity快捷方法 ────────────────

    /** 当前Activity是否已开启防截屏 */
    fun isSecure(activity: Activity): Boolean = isSecure(activity.window)

    /** 当前Activity开启防截屏 */
    fun secure(activity: Activity) = secure(activity.window)

    /** 当前Activity关闭防截屏 */
    fun unsecure(activity: Activity) = unsecure(activity.window)
}
