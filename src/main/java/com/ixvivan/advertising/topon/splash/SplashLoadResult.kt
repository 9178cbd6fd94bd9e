/*
 * Result of a splash ad request: Success carries the ad, and Fail carries a code and message, with
 * negative codes for timeout and missing view.
 */
package com.ixvivan.advertising.topon.splash

import com.bytedance.sdk.openadsdk.CSJSplashAd

/** 开屏广告请求结果：成功时携带 [CSJSplashAd]，可通过 [CSJSplashAd.getSplashView] 获取展示用 View。 */
sealed interface SplashLoadResult {
    data class Success(val ad: CSJSplashAd) : SplashLoadResult
    data class Fail(val code: Int, val msg: String) : SplashLoadResult {
        companion object {
            const val CODE_TIMEOUT = -1
            const val CODE_NULL_VIEW = -2
        }
    }
}
