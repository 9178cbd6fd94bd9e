/*
 * Loads, shows and tears down TTFullScreenVideoAd objects through the ad SDK as the interstitial
 * layer that FullscreenAdScheduler drives. load reports one result to the LoadCallback once the
 * SDK signals the ad is cached. bindAndShow forwards the ad's interaction events to a
 * FullscreenShowCallback. destroy, ecpm and isReady read the ad's mediation manager.
 */
package com.ixvivan.advertising.topon.inter

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ixvivan.advertising.AdGlobalCallBack
import com.ixvivan.advertising.AdManagerHolder
import com.ixvivan.advertising.core.AdConfig
import com.ixvivan.advertising.core.FullscreenAdKind
import com.ixvivan.advertising.core.FullscreenShowCallback
import com.ixvivan.advertising.core.LoadCallback

/**
 * 插屏 Kind（[FullscreenAdKind<TTFullScreenVideoAd>]）。
 *
 * 原生 load / bind / show / ecpm / destroy；调度 / 缓存 / 预加载由 scheduler 负责。
 */
class InterAdKind : FullscreenAdKind<TTFullScreenVideoAd> {
    override val adType: AdGlobalCallBack.AdType = AdGlobalCallBack.AdType.INTERSTITIAL
    /**
     * 30000 milliseconds is 30 seconds.
     */
    override val showTimeoutMs: Long = 30000L

    override fun load(
        context: Context,
        config: AdConfig,
        callback: LoadCallback<TTFullScreenVideoAd>
    ) {
        // Code id and orientation come from the scheduler's config, so portrait and landscape
        // differ only in orientation.
        val adSlot = AdSlot.Builder()
            .setCodeId(config.codeId)
            .setImageAcceptedSize(640, 320)
            .setOrientation(config.orientation)
            .build()

        AdManagerHolder.tTAdManager
            .createAdNative(context)
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    callback.onError(code, message)
                }

                // Both callbacks are ignored, so the ad reaches the scheduler only through the
                // cached callback below.
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {}

                override fun onFullScreenVideoCached() {}

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    // A null cached ad becomes error -1, so each cached event yields exactly one
                    // of onLoaded or onError.
                    if (ad != null) {
                        callback.onLoaded(ad)
                    } else {
                        callback.onError(-1, "cached ad is null")
                    }
                }
            })
    }

    override fun bindAndShow(
        ad: TTFullScreenVideoAd,
        activity: Activity,
        callback: FullscreenShowCallback
    ) {
        // 绑定交互回调后展示
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() { callback.onShow() }
            override fun onAdVideoBarClick() { callback.onClick() }
            override fun onAdClose() { callback.onClose() }
            override fun onVideoComplete() { callback.onVideoComplete() }
            override fun onSkippedVideo() { callback.onSkip() }
        })
        ad.showFullScreenVideoAd(activity)
    }

    override fun destroy(ad: TTFullScreenVideoAd) {
        ad.mediationManager?.destroy()
    }

    /**
     * Null when the ad has no mediation manager.
     */
    override fun ecpm(ad: TTFullScreenVideoAd) = ad.mediationManager?.showEcpm

    override fun isReady(ad: TTFullScreenVideoAd): Boolean {
        // Comparing with true treats a missing mediation manager as not ready.
        return ad.mediationManager?.isReady == true
    }
}
