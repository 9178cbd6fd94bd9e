/*
 * Keeps one FullscreenAdScheduler per code id in a concurrent map and turns the public preload and
 * show calls into calls on that scheduler. A nullable SimpleInterListener is wrapped as a
 * FullscreenShowCallback. Every scheduler shares the single InterAdKind instance for native work.
 * A scheduler is created on the first call for its code id, and releaseAll empties the map so that
 * later calls start fresh.
 */
package com.ixvivan.advertising.topon.inter

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ixvivan.advertising.core.AdConfig
import com.ixvivan.advertising.core.FullscreenAdScheduler
import com.ixvivan.advertising.core.FullscreenShowCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * 插屏广告 Facade（全局单例）。
 *
 * - 以 `codeId` 为 key，每个 codeId 持有一个独立的 scheduler
 * - 调度/缓存/预加载由 [FullscreenAdScheduler] 负责；[InterAdKind] 只负责原生能力
 *
 * API：
 * - [show] / [showLand]：展示，传 [SimpleInterListener]
 * - [preload] / [preloadLand]：预热缓存，不渲染
 */
object InterAdHelper {

    /** 按 codeId 存放的 scheduler 注册表。 */
    private val schedulers = ConcurrentHashMap<String, FullscreenAdScheduler<TTFullScreenVideoAd>>()

    /** 插屏 Kind。 */
    internal val kind: InterAdKind = InterAdKind()

    /**
     * computeIfAbsent builds the config only on the first call for a code id, and later calls
     * ignore their orientation and preloadCount. For example, after preloadLand(a, "x", 3), a
     * later show(a, "x") still uses orientation 2 and count 3.
     */
    private fun scheduler(codeId: String, orientation: Int, preloadCount: Int = 1): FullscreenAdScheduler<TTFullScreenVideoAd> =
        schedulers.computeIfAbsent(codeId) {
            FullscreenAdScheduler(
                AdConfig(codeId, preloadCount, orientation = orientation),
                kind
            )
        }

    // ---- 生命周期锚定入口 ----

    /** 仅预热缓存，不渲染。竖屏（orientation = 1）。 */
    fun preload(activity: Activity, codeId: String, preloadCount: Int = 1) {
        scheduler(codeId, 1, preloadCount).preload(activity)
    }

    /** 仅预热缓存，不渲染。横屏（orientation = 2）。 */
    fun preloadLand(activity: Activity, codeId: String, preloadCount: Int = 1) {
        scheduler(codeId, 2, preloadCount).preload(activity)
    }

    /** 展示插屏（竖屏）。 */
    fun show(activity: FragmentActivity, codeId: String, listener: SimpleInterListener? = null) {
        // show passes no count, so the default of 1 applies only if this call creates the
        // scheduler.
        scheduler(codeId, 1)
            .show(activity, adapt(listener))
    }

    /** 展示插屏（横屏）。 */
    fun showLand(activity: FragmentActivity, codeId: String, listener: SimpleInterListener? = null) {
        scheduler(codeId, 2)
            .show(activity, adapt(listener))
    }

    /** 取消指定 codeId 的 scheduler 的等待。 */
    fun cancelPending(codeId: String) {
        // A code id with no scheduler is skipped.
        schedulers[codeId]?.cancelPending()
    }

    /** 取消全部 scheduler 的等待。 */
    fun cancelPending() {
        schedulers.values.forEach { it.cancelPending() }
    }

    /** 释放所有 scheduler 并清空注册表。 */
    internal fun releaseAll() {
        // Every scheduler is released before the map is cleared, and the next call builds a new
        // one.
        schedulers.values.forEach { it.release() }
        schedulers.clear()
    }

    // ---- 私有工具 ----

    /** 把可空的 [SimpleInterListener] 适配为 [FullscreenShowCallback]；listener 为 null 时各回调不做事。 */
    private fun adapt(listener: SimpleInterListener?): FullscreenShowCallback =
        object : FullscreenShowCallback() {
            // Each scheduler event goes to the listener method of matching meaning, such as
            // onClick to onAdVideoBarClick.
            override fun onShow() { listener?.onAdShow() }
            override fun onClick() { listener?.onAdVideoBarClick() }
            override fun onClose() { listener?.onAdClose() }
            override fun onSkip() { listener?.onSkippedVideo() }
            override fun onError(errCode: Int, errMsg: String) {
                listener?.onAdError(errCode, errMsg)
            }
            override fun onVideoComplete() { listener?.onVideoComplete() }
        }
}
