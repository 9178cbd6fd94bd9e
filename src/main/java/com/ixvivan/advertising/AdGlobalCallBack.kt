/*
 * Declares the app-wide listener for ad lifecycle events, each tagged with an AdType and a codeId.
 * Load, show, click, close, reward and video-end events carry nullable ecpm info, while error and
 * start events do not. AdManagerHolder keeps a single instance in adGlobalCallBack.
 */
package com.ixvivan.advertising

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo as EcpmInfo

interface AdGlobalCallBack {
    enum class AdType {
        BANNER,
        NATIVE,
        SPLASH,
        INTERSTITIAL,
        REWARD
    }

    /**
     * 广告错误
     */
    fun onAdError(adType: AdType, codeId: String, errorMsg: String)
    fun onAdLoad(adType: AdType, codeId: String, adInfo: EcpmInfo?)
    fun onAdShow(adType: AdType, codeId: String, adInfo: EcpmInfo?)
    fun onAdClick(adType: AdType, codeId: String, adInfo: EcpmInfo?)

    /**
     * 关闭回调
     */
    fun onAdClose(adType: AdType, codeId: String, adInfo: EcpmInfo?)

    /**
     * 激励视频: 到达激励点后触发
     */
    fun onAdRewardArrived(adType: AdType, codeId: String,adInfo: EcpmInfo?)

    /**
     * 广告开始
     */
    fun onAdStart(adType: AdType, codeId: String)

    /**
     * 视频播放结束
     */
    fun onAdVideoEnd(adType: AdType, codeId: String,adInfo: EcpmInfo?)
}
