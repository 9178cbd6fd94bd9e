package com.ixvivan.advertising.topon.splash

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.ixvivan.advertising.AdManagerHolder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private const val LAYOUT_AWAIT_TIMEOUT_MS = 2000L
private const val SPLASH_TRACE = "SPLASH_TRACE"

/** 请求开屏广告，返回 [SplashLoadResult]。 */
suspend fun requestSplashAd(
    context: Context,
    adCode: String,
    acceptWidth: Int,
    acceptHeight: Int,
    timeoutMs: Int,
): SplashLoadResult = suspendCancellableCoroutine { continuation ->
    val ttan = AdManagerHolder.tTAdManager.createAdNative(context)
    val adSlot = AdSlot.Builder()
        .setCodeId(adCode)
        .setAdCount(1)
        .setSupportDeepLink(true)
        .setImageAcceptedSize(acceptWidth, acceptHeight)
        .setUserID("defaultUser")
        .setOrientation(2)
        .setAdLoadType(TTAdLoadType.UNKNOWN)
        .build()
    // The only timeout here is timeoutMs passed to the SDK. Cancelling the coroutine does not
    // detach this listener, so late callbacks hit the isActive guards.
    ttan.loadSplashAd(
        adSlot,
        object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(error: CSJAdError?) {
                // Several callbacks can fire for one request; only the first may resume, because a
                // second resume would throw.
                if (continuation.isActive) {
                    // A null error becomes code 0 with "load_fail".
                    continuation.resume(
                        SplashLoadResult.Fail(error?.code ?: 0, error?.msg ?: "load_fail")
                    )
                }
            }

            override fun onSplashLoadSuccess(splashAd: CSJSplashAd?) {
                // A load success lacking the ad or its view does not resume; the render callbacks
                // then decide the result.
                if (!continuation.isActive) return
                val view = splashAd?.splashView
                if (splashAd != null && view != null) {
                    continuation.resume(SplashLoadResult.Success(splashAd))
                }
            }

            override fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?) {
                if (continuation.isActive) {
                    continuation.resume(
                        SplashLoadResult.Fail(error?.code ?: 0, error?.msg ?: "render_fail")
                    )
                }
            }

            override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                if (!continuation.isActive) return
                if (splashAd != null) {
                    continuation.resume(SplashLoadResult.Success(splashAd))
                } else {
                    // Render success without an ad is reported as CODE_NULL_VIEW rather than left
                    // suspended.
                    continuation.resume(
                        SplashLoadResult.Fail(SplashLoadResult.Fail.CODE_NULL_VIEW, "render_success_null_ad")
                    )
                }
            }
        },
        timeoutMs,
    )
}
