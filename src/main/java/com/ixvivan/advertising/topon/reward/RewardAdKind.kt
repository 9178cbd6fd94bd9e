/*
 * Implements the reward-video strategy that the schedulers call. load builds a one-ad slot from
 * AdConfig and asks the ad SDK, through AdManagerHolder, to load it. It hands the ad to
 * LoadCallback only once the video is cached. bindAndShow attaches a listener that forwards
 * playback events to FullscreenShowCallback and then starts playback. destroy, isReady and ecpm
 * all go through the ad's mediation manager and treat a missing manager as absent.
 */
package com.ixvivan.advertising.topon.reward

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ixvivan.advertising.AdGlobalCallBack
import com.ixvivan.advertising.AdManagerHolder
import com.ixvivan.advertising.core.AdConfig
import com.ixvivan.advertising.core.FullscreenAdKind
import com.ixvivan.advertising.core.FullscreenShowCallback
import com.ixvivan.advertising.core.LoadCallback
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo as EcpmInfo

/**
 * 激励视频的策略实现：构造广告位、调用 CSJ 加载、绑定交互监听、释放资源。
 */
class RewardAdKind : FullscreenAdKind<TTRewardVideoAd> {

    override val adType      = AdGlobalCallBack.AdType.REWARD
    /**
     * 120_000 ms is two minutes.
     */
    override val showTimeoutMs = 120_000L

    override fun load(context: Context, config: AdConfig, callback: LoadCallback<TTRewardVideoAd>) {
        // 广告位参数
        val adSlot = AdSlot.Builder()
            .setCodeId(config.codeId)
            .setImageAcceptedSize(640, 320)
            .setAdCount(1)
            .setSupportDeepLink(true)
            .setOrientation(config.orientation)
            .setUserID("defaultUser")
            .setAdLoadType(TTAdLoadType.UNKNOWN)
            .build()
        // A new TTAdNative is created from the given context on every load call.
        AdManagerHolder.tTAdManager.createAdNative(context).loadRewardVideoAd(
            adSlot,
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, msg: String) = callback.onError(code, msg)
                // The no-argument cache callback is ignored. Only the overload carrying the ad
                // completes the load.
                override fun onRewardVideoCached() {}
                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    // A null cached ad becomes error code -1, so the caller still receives exactly
                    // one outcome.
                    if (ad == null) callback.onError(-1, "cached ad is null")
                    else callback.onLoaded(ad)
                }
                // Ads that are loaded but not yet cached are not handed over. Callers therefore
                // receive only ads whose video is already cached.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {}
            }
        )
    }

    override fun bindAndShow(ad: TTRewardVideoAd, activity: Activity, callback: FullscreenShowCallback) {
        // The listener is attached before showRewardVideoAd, so events from the start of playback
        // reach the callback.
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow()         = callback.onShow()
            override fun onAdVideoBarClick() = callback.onClick()
            override fun onAdClose()         = callback.onClose()
            override fun onVideoComplete()   = callback.onVideoComplete()
            override fun onVideoError()      = callback.onVideoError()
            override fun onSkippedVideo()    = callback.onSkip()
            override fun onRewardArrived(isRewardValid: Boolean, type: Int, extraInfo: Bundle?) {
                callback.onRewardArrived(isRewardValid, type, extraInfo)
            }
            // Reward results reach the caller only through onRewardArrived; this verification
            // callback is dropped.
            override fun onRewardVerify(verified: Boolean, amount: Int, name: String?, code: Int, message: String?) {}
        })
        ad.showRewardVideoAd(activity)
    }

    override fun destroy(ad: TTRewardVideoAd) {
        // If the ad has no mediation manager, nothing is destroyed.
        ad.mediationManager?.destroy()
    }

    /**
     * A missing mediation manager makes the null-safe comparison false, so the ad counts as not
     * ready.
     */
    override fun isReady(ad: TTRewardVideoAd): Boolean = ad.mediationManager?.isReady == true

    override fun ecpm(ad: TTRewardVideoAd): EcpmInfo? = ad.mediationManager?.showEcpm
}
