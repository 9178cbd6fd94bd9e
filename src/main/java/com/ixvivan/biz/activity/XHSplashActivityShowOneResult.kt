/*
 * Handles a shown splash ad: it logs the ad's index, reports a show-success event for that index,
 * and then asks the activity to trigger preloading.
 */
package com.ixvivan.biz.activity

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.ixvivan.common.ktx.logDebug

/**
 * XHSplashActivity 展示结果回调
 */
internal class XHSplashActivityShowOneResult(
    private val index: Int,
    private val activity: XHSplashActivity<*>
) : (CSJSplashAd?) -> Unit {
    override fun invoke(ad: CSJSplashAd?) {
        logDebug("SPLASH_TRACE biz·上报展示成功 开屏[$index]")
        activity.reportSplashEvent(index, "ad_show_success")
        // 触发预加载
        activity.triggerPreloadOnce()
    }
}
