package com.ixvivan.advertising.core

import android.os.Bundle

/**
 * 展示回调（仅用于全屏类广告）。所有方法都是默认空实现，调用方只 override 关心的回调。
 */
@Suppress("unused")
open class FullscreenShowCallback {
    /** 广告展示。 */
    open fun onShow() {}
    /** 广告被关闭。 */
    open fun onClose() {}
    /** 用户点击广告。 */
    open fun onClick() {}
    /** 加载或展示出错。 */
    open fun onError(errCode: Int, errMsg: String) {}
    /** 用户点击跳过 */
    open fun onSkip() { }
    /** 激励：达到发奖条件 */
    open fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {}
    /** 激励：视频播放完成 */
    open fun onVideoComplete() { }
    /** 激励：视频播放出错 */
    open fun onVideoError() { }
}
