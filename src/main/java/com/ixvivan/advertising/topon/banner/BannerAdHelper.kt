/*
 * Keeps one EmbeddedAdScheduler per banner code ID and routes preload, show, cancel, dismiss and
 * release calls to it, with a single shared BannerAdKind doing the SDK loading and rendering. A
 * scheduler's config is fixed when it is first created for an ID. The size, expiry and count given
 * to preload therefore only apply if preload runs before any show for that ID.
 */
package com.ixvivan.advertising.topon.banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ixvivan.advertising.core.AdConfig
import com.ixvivan.advertising.core.EmbeddedAdScheduler
import com.ixvivan.advertising.core.EmbeddedShowCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * BannerAdHelper - Banner 广告辅助类。
 * - 使用 TTAdNative.loadBannerExpressAd
 * - 预加载 + 调度 + 过期清理 → 由 [EmbeddedAdScheduler] 统一处理
 */
object BannerAdHelper {
    /**
     * Keyed by code ID; computeIfAbsent makes racing first calls for one ID share a single
     * scheduler.
     */
    private val schedulers = ConcurrentHashMap<String, EmbeddedAdScheduler<TTNativeExpressAd>>()
    private val kind = BannerAdKind()

    /**
     * 预加载 Banner 广告到缓存。
     */
    fun preload(activity: Activity, codeId: String, widthDp: Float = 0f, heightDp: Float = 0f, expireTime: Long = 0L, preloadCount: Int = 1) {
        scheduler(codeId, widthDp, heightDp, expireTime, preloadCount).preload(activity)
    }

    /**
     * 展示 Banner 广告。
     * @param adContainer 广告挂载容器
     * @param listener 回调
     */
    fun show(
        activity: FragmentActivity,
        codeId: String,
        adContainer: FrameLayout,
        listener: SimpleBannerListener,
    ) {
        // If this ID has no scheduler yet, one is created here with default size, expiry and a
        // count of 1.
        scheduler(codeId).show(activity, adContainer, listener.adapt())
    }

    /** 取消该广告位的挂起任务 */
    fun cancelPending(codeId: String) {
        schedulers[codeId]?.cancelPending()
    }

    /** 取消所有广告位的挂起任务 */
    fun cancelPending() {
        for (sched in schedulers.values) sched.cancelPending()
    }

    /** 清理指定容器中的广告视图 */
    fun dismiss(adContainer: FrameLayout) {
        // Sent to every scheduler, since the container is not tied to any code ID here.
        for (sched in schedulers.values) sched.dismiss(adContainer)
    }

    /** 释放所有资源 */
    internal fun releaseAll() {
        for (sched in schedulers.values) sched.release()
        // Cleared after releasing, so later calls build fresh schedulers.
        schedulers.clear()
    }

    private fun scheduler(
        codeId: String,
        widthDp: Float = 0f, heightDp: Float = 0f, expireTime: Long = 0L, preloadCount: Int = 1
    ): EmbeddedAdScheduler<TTNativeExpressAd> {
        // Arguments are read only when the ID is new. For example, an expireTime of 0 or below
        // becomes the 3,000,000 ms default. A later call with other values reuses the old
        // scheduler unchanged.
        return schedulers.computeIfAbsent(codeId) {
            EmbeddedAdScheduler(
                config = AdConfig(
                    codeId = codeId,
                    preloadCount = preloadCount,
                    expireMs = if (expireTime <= 0) AdConfig.DEFAULT_EXPIRE_MS else expireTime,
                    widthDp = widthDp,
                    heightDp = heightDp,
                ),
                kind = kind,
            )
        }
    }

    /**
     * Forwards each scheduler callback to the matching SimpleBannerListener method and drops the
     * isExpress flag on render success.
     */
    private fun SimpleBannerListener.adapt(): EmbeddedShowCallback = object : EmbeddedShowCallback() {
        override fun onShow() { this@adapt.onAdShow() }
        override fun onClick() { this@adapt.onAdClick() }
        override fun onClose() { this@adapt.onAdClose() }
        override fun onError(errCode: Int, errMsg: String) { this@adapt.onError(errCode, errMsg) }
        override fun onRenderSuccess(adView: View?, width: Float, height: Float, isExpress: Boolean) =
            this@adapt.onRenderSuccess(adView, width, height)
        override fun onRenderFail(adView: View?, errMsg: String, errCode: Int) =
            this@adapt.onRenderFail(adView, errMsg, errCode)
    }
}
