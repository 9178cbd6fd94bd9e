/*
 * Routes reward-video preload and show requests to one FullscreenAdScheduler per code id, all
 * sharing a single RewardAdKind. Portrait calls pass orientation 1 and landscape calls pass
 * orientation 2. Whichever call first builds the scheduler for a code id fixes its orientation and
 * preload count. show and showLand wrap the caller's SimpleRewardListener in a
 * FullscreenShowCallback before handing it to the scheduler. cancelPending and releaseAll act only
 * on schedulers already cached, and after releaseAll the next call builds new ones.
 */
package com.ixvivan.advertising.topon.reward

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ixvivan.advertising.core.AdConfig
import com.ixvivan.advertising.core.FullscreenAdScheduler
import com.ixvivan.advertising.core.FullscreenShowCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * 激励视频静态 helper。
 *
 * 调度器按 code id 缓存，由 [releaseAll] 统一释放。
 */
object RewardAdHelper {

    /**
     * This one stateless strategy instance is passed to every scheduler the map creates.
     */
    private val kind = RewardAdKind()

    // <codeId, Scheduler>：同一 codeId 跨方向复用，调用方保证一致性
    private val schedulers = ConcurrentHashMap<String, FullscreenAdScheduler<TTRewardVideoAd>>()

    // 首次使用某 codeId 时才创建调度器，之后的方向与预加载数量不再生效
    private fun scheduler(codeId: String, orientation: Int, preloadCount: Int = 1): FullscreenAdScheduler<TTRewardVideoAd> =
        schedulers.computeIfAbsent(codeId) {
            // Example: preloadLand(a, "x", 3) followed by show(a, "x", l) plays from the
            // landscape, count-3 scheduler, because computeIfAbsent returns the cached entry.
            FullscreenAdScheduler<TTRewardVideoAd>(
                AdConfig(codeId = codeId, preloadCount = preloadCount, orientation = orientation),
                kind
            )
        }

    // ── 竖屏激励 ─────────────────────────────────────────────────────────────

    /** 竖屏：按 [preloadCount] 预加载激励视频 */
    fun preload(activity: Activity, codeId: String, preloadCount: Int = 1) {
        scheduler(codeId, 1, preloadCount).preload(activity)
    }

    /** 竖屏：展示激励视频 */
    fun show(activity: FragmentActivity, codeId: String, listener: SimpleRewardListener) {
        // show passes no preloadCount, so a scheduler first created here gets a preload count of
        // 1.
        scheduler(codeId, 1).show(activity, adapt(listener))
    }

    // ── 横屏激励 ─────────────────────────────────────────────────────────────

    /** 横屏：按 [preloadCount] 预加载激励视频 */
    fun preloadLand(activity: Activity, codeId: String, preloadCount: Int = 1) {
        scheduler(codeId, 2, preloadCount).preload(activity)
    }

    /** 横屏：展示激励视频 */
    fun showLand(activity: FragmentActivity, codeId: String, listener: SimpleRewardListener) {
        scheduler(codeId, 2).show(activity, adapt(listener))
    }

    // 把 SimpleRewardListener 转成调度器使用的展示回调
    private fun adapt(listener: SimpleRewardListener) = object : FullscreenShowCallback() {
        override fun onShow() {
            listener.onAdShow()
        }

        override fun onClick() {
            listener.onAdVideoBarClick()
        }

        override fun onClose() {
            listener.onAdClose()
        }

        override fun onSkip() {
            listener.onSkippedVideo()
        }

        override fun onVideoComplete() {
            listener.onVideoComplete()
        }

        override fun onVideoError() {
            listener.onVideoError()
        }

        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
            listener.onRewardArrived(isRewardValid, rewardType, extraInfo)
        }

        // Load failures reported to the show callback reach the listener as onAdLoadError.
        override fun onError(errCode: Int, errMsg: String) {
            listener.onAdLoadError(errCode, errMsg)
        }
    }

    /**
     * Cancels pending work on every cached scheduler but keeps them in the map for reuse.
     */
    fun cancelPending() {
        schedulers.values.forEach { it.cancelPending() }
    }

    fun cancelPending(codeId: String) {
        // An unknown code id is a no-op, because the safe call skips the missing entry.
        schedulers[codeId]?.cancelPending()
    }

    /** 释放全部调度器，不暴露给外部模块 */
    internal fun releaseAll() {
        schedulers.values.forEach { it.release() }
        // Clearing after release makes later calls build fresh schedulers instead of reusing
        // released ones.
        schedulers.clear()
    }
}
