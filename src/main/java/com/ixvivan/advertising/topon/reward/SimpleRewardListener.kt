/*
 * Callers subclass this and override only the reward-ad events they need; every method defaults to
 * doing nothing.
 */
package com.ixvivan.advertising.topon.reward

import android.os.Bundle

open class SimpleRewardListener {
    open fun onAdShow() {}
    open fun onAdVideoBarClick() {}
    open fun onAdClose() {}
    open fun onSkippedVideo() {}
    open fun onVideoComplete() {}
    open fun onVideoError() {}
    open fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {}
    open fun onAdLoadError(errCode: Int, errMsg: String?) {}
}
