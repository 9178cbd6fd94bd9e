/*
 * Interstitial callbacks with empty defaults, called by InterAdHelper through its adapted
 * FullscreenShowCallback.
 */
package com.ixvivan.advertising.topon.inter

/**
 * 插屏广告回调，全部默认空实现，只 override 需要的。
 */
open class SimpleInterListener {
    open fun onAdShow() {}
    open fun onAdVideoBarClick() {}
    open fun onAdClose() {}
    open fun onSkippedVideo() {}
    open fun onVideoComplete() {}
    open fun onAdError(errCode: Int, errMsg: String) {}
}
