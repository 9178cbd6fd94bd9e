/*
 * Suspends the splash screen until the application's ad SDK initialization call returns.
 */
package com.ixvivan.biz.activity

/**
 * XHSplashActivity 等待广告 SDK 就绪
 */
internal class XHSplashActivityAdReady(
    private val activity: XHSplashActivity<*>
) {
    suspend operator fun invoke() = activity.xhApp.initAdSdkSuspend()
}
