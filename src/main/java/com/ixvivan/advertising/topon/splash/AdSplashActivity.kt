/*
 * Runs CSJ splash ads inside an activity in three steps: load, show, then clean up. loadSplashAd
 * waits up to two seconds for the container to get a non-zero size, falling back to the window
 * size, and passes that size to requestSplashAd. requestSplashAd suspends until the first load or
 * render callback settles the request. showAd attaches the ad's view and suspends until the ad
 * closes, its timeout fires or it has no view, reporting show, click and close to the global
 * callback along the way. Every ad passed to showAd stays in a list until cleanupAds destroys
 * them.
 */
package com.ixvivan.advertising.topon.splash

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.ixvivan.advertising.AdGlobalCallBack
import com.ixvivan.advertising.AdManagerHolder
import com.ixvivan.advertising.R
import com.ixvivan.common.base.BaseViewModel
import com.ixvivan.common.base.BaseVmActivity
import com.ixvivan.common.ktx.currentWindowSize
import com.ixvivan.common.ktx.logDebug
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * 开屏广告基类
 *
 * 提供基于穿山甲CSJ的开屏广告能力，包括广告请求、超时处理和资源清理
 *
 * 特性：
 * - 挂起函数风格的广告展示和加载
 * - 确保结果恰好一次的结果处理
 * - 广告加载和展示的超时管理
 *
 * @param VB ViewBinding类型
 * @param VM ViewModel类型，扩展自BaseViewModel
 */
abstract class AdSplashActivity<VB : ViewBinding, VM : BaseViewModel> : BaseVmActivity<VB, VM>() {

    /**
     * Every ad passed to showAd is appended here, and only cleanupAds empties it after destroying
     * each ad's mediation manager.
     */
    private val shownAds = mutableListOf<CSJSplashAd>()
    /**
     * Set when showAd starts, and cleared on close, on cancellation and by cleanupAds.
     */
    private var currentSplashAd: CSJSplashAd? = null

    /**
     * Lazy, so the lookup runs only after the layout holding splashAdContainer has been set as the
     * content view.
     */
    private val adContainer: FrameLayout by lazy {
        findViewById(R.id.splashAdContainer)
    }

    /**
     * Milliseconds, used both as the SDK load timeout and as showAd's default show timeout.
     */
    open fun getTimeOut() = 7000

    /**
     * 等待容器完成布局并具有非零尺寸，最多等待2秒
     */
    private suspend fun awaitContainerNonZeroSize() {
        if (adContainer.width > 0 && adContainer.height > 0) return
        // When the 2000 ms run out, the inner coroutine is cancelled, so invokeOnCancellation
        // removes the listener and the function returns normally; awaitContainerSize then checks
        // the size again itself.
        withTimeoutOrNull(LAYOUT_AWAIT_TIMEOUT_MS) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Layout passes can still report a zero size, so the listener stays
                        // registered until a pass yields a positive width and height.
                        if (adContainer.width > 0 && adContainer.height > 0) {
                            removeGlobalLayoutListener(this)
                            // Guards against resuming after the timeout has already cancelled the
                            // wait.
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    }
                }
                adContainer.viewTreeObserver.addOnGlobalLayoutListener(listener)
                continuation.invokeOnCancellation {
                    removeGlobalLayoutListener(listener)
                }
            }
        }
    }

    /**
     * 异步获取开屏广告容器尺寸
     */
    private suspend fun awaitContainerSize(): Pair<Int, Int> {
        awaitContainerNonZeroSize()
        val width = adContainer.width
        val height = adContainer.height
        // For example, a container still 0x0 after the two-second wait yields currentWindowSize()
        // instead.
        return if (width > 0 && height > 0) {
            width to height
        } else {
            // 容器仍无有效尺寸，回退至窗口尺寸
            currentWindowSize()
        }
    }

    private fun removeGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
        // A ViewTreeObserver that is no longer alive throws on removal, so removal is skipped in
        // that case.
        adContainer.viewTreeObserver.takeIf { it.isAlive }
            ?.removeOnGlobalLayoutListener(listener)
    }

    /**
     * 清理已展示的广告和相关资源。
     *
     * @param shouldRemoveAllViews 是否从容器移除所有视图（默认为false）
     */
    fun cleanupAds(shouldRemoveAllViews: Boolean = false) {
        // Destroys the mediation manager of every ad shown so far, including ads shown in earlier
        // calls.
        shownAds.forEach {
            (it.mediationManager)?.destroy()
        }
        shownAds.clear()

        if (shouldRemoveAllViews) {
            adContainer.removeAllViews()
        }

        currentSplashAd = null
    }

    /**
     * 异步加载开屏广告
     */
    suspend fun loadSplashAd(
        adCode: String
    ): SplashLoadResult {
        // 等待容器完成布局后获取尺寸
        val (width, height) = awaitContainerSize()
        // Passes the application context, and getTimeOut() becomes the SDK's load timeout.
        return requestSplashAd(
            applicationContext, adCode,
            width, height, getTimeOut()
        )
    }

    /**
     * 异步在容器中展示开屏广告
     */
    suspend fun showAd(ad: CSJSplashAd, codeId: String, showTimeoutMs: Long = getTimeOut().toLong(), onShown: (CSJSplashAd?) -> Unit = {}): SplashShowResult {
        // Resumes with the first of these outcomes: timeout, close or a missing splash view.
        return suspendCancellableCoroutine { continuation ->
            currentSplashAd = ad
            shownAds.add(ad)

            // Runs on the main looper, so the timeout callback runs on the main thread.
            val handler = Handler(Looper.getMainLooper())

            // finished makes the result one-shot, and shown records whether onSplashAdShow took
            // effect before the result was settled.
            var finished = false
            var shown = false
            logDebug("SPLASH_TRACE 库·showAd 挂起开始 codeId=$codeId timeout=${showTimeoutMs}ms")

            // Ignores every call after the first and also drops the pending timeout, so the
            // timeout cannot fire later.
            fun finish(result: SplashShowResult) {
                if (finished) return
                finished = true
                handler.removeCallbacksAndMessages(null)
                logDebug("SPLASH_TRACE 库·showAd 返回 codeId=$codeId result=$result shown=$shown")
                if (continuation.isActive) continuation.resume(result)
            }

            // On cancellation, only the current ad reference and the pending timeout are cleared.
            continuation.invokeOnCancellation {
                currentSplashAd = null
                handler.removeCallbacksAndMessages(null)
            }

            // With the default 7000 ms, an ad shown at 1 s and still open at 7 s ends as Shown; an
            // ad never shown ends as NotShown("show_timeout").
            handler.postDelayed({
                logDebug("SPLASH_TRACE 库·展示超时到点 codeId=$codeId shown=$shown")
                finish(if (shown) SplashShowResult.Shown else SplashShowResult.NotShown("show_timeout"))
            }, showTimeoutMs)

            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(ad: CSJSplashAd?) {
                    logDebug("SPLASH_TRACE 库·onSplashAdShow 回调 codeId=$codeId finished=$finished shown=$shown")
                    // Repeated show callbacks, and any show that arrives after the result is
                    // settled, are ignored, so the global callback and onShown run at most once.
                    if (finished || shown) return
                    shown = true
                    logDebug("SPLASH_TRACE 库·onSplashAdShow 生效(视为展示成功) codeId=$codeId")
                    AdManagerHolder.adGlobalCallBack?.onAdShow(AdGlobalCallBack.AdType.SPLASH, codeId, ad?.mediationManager?.showEcpm)

                    onShown(ad)

                    this@AdSplashActivity.onSplashShow(ad)
                }

                // A click is only reported and does not finish the show.
                override fun onSplashAdClick(ad: CSJSplashAd?) {
                    logDebug("SPLASH_TRACE 库·onSplashAdClick(用户点击) codeId=$codeId shown=$shown")
                    AdManagerHolder.adGlobalCallBack?.onAdClick(AdGlobalCallBack.AdType.SPLASH, codeId, ad?.mediationManager?.showEcpm)

                    this@AdSplashActivity.onSplashClick(ad)

                }

                // Closing ends the show; the close is reported to the global callback whether or
                // not the ad was shown.
                override fun onSplashAdClose(ad: CSJSplashAd?, code: Int) {
                    logDebug("SPLASH_TRACE 库·onSplashAdClose codeId=$codeId closeCode=$code shown=$shown")
                    currentSplashAd = null
                    AdManagerHolder.adGlobalCallBack?.onAdClose(AdGlobalCallBack.AdType.SPLASH, codeId, ad?.mediationManager?.showEcpm)
                    // 关闭时结算：已展示则按展示成功结束，未展示则按未展示结束
                    finish(if (shown) SplashShowResult.Shown else SplashShowResult.NotShown("closed_without_show"))
                }
            })

            // The listener is attached before the view is added, so a show callback triggered by
            // attaching the view is not missed.
            val splashView = ad.splashView
            if (splashView != null) {
                adContainer.addView(
                    splashView,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            } else {
                // With no view there is nothing to display, so the show resumes right away.
                finish(SplashShowResult.NotShown("splash_view_null"))
            }
        }
    }

    /**
     * 开屏广告点击回调，子类可重写
     */
    open fun onSplashClick(csjSplashAd: CSJSplashAd?) {}

    /**
     * 开屏广告展示回调，子类可重写
     */
    open fun onSplashShow(csjSplashAd: CSJSplashAd?) {}

}

/**
 * Upper bound for waiting on the container's layout in awaitContainerNonZeroSize.
 */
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
    val adNative = AdManagerHolder.tTAdManager.createAdNative(context)
    // Requests a single ad whose accepted image size is the measured container or window size.
    val adSlot = AdSlot.Builder()
        .setCodeId(adCode)
        .setAdCount(1)
        .setSupportDeepLink(true)
        .setImageAcceptedSize(acceptWidth, acceptHeight)
        .setUserID("defaultUser")
        .setOrientation(2)
        .setAdLoadType(TTAdLoadType.UNKNOWN)
        .build()
    adNative.loadSplashAd(
        adSlot,
        object : TTAdNative.CSJSplashAdListener {
            // A null error is reported as code 0 with message "load_fail".
            override fun onSplashLoadFail(error: CSJAdError?) {
                if (continuation.isActive) {
                    continuation.resume(
                        SplashLoadResult.Fail(error?.code ?: 0, error?.msg ?: "load_fail")
                    )
                }
            }

            // A load success without a view does not resume; the request then waits for a render
            // callback.
            override fun onSplashLoadSuccess(splashAd: CSJSplashAd?) {
                if (!continuation.isActive) return
                val view = splashAd?.splashView
                if (splashAd != null && view != null) {
                    continuation.resume(SplashLoadResult.Success(splashAd))
                }
            }

            // A null error is reported as code 0 with message "render_fail".
            override fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?) {
                if (continuation.isActive) {
                    continuation.resume(
                        SplashLoadResult.Fail(error?.code ?: 0, error?.msg ?: "render_fail")
                    )
                }
            }

            // Load success and render success can both arrive; the isActive checks let only the
            // first one resume the request.
            override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                if (!continuation.isActive) return
                if (splashAd != null) {
                    continuation.resume(SplashLoadResult.Success(splashAd))
                } else {
                    continuation.resume(
                        SplashLoadResult.Fail(SplashLoadResult.Fail.CODE_NULL_VIEW, "render_success_null_ad")
                    )
                }
            }
        },
        timeoutMs,
    )
}
