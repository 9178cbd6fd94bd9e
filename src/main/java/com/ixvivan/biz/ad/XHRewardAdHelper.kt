/*
 * Gates rewarded video ads and drives them through RewardAdHelper in portrait or landscape. The
 * public show and showLandscape pass their lambdas to one private show, which checks the VIP and
 * switch gates and otherwise builds a listener that tracks whether the reward arrived. The reward
 * result is not delivered when it arrives but held until the ad closes and then passed to
 * closeAction, so closeAction is the one callback that carries it.
 */
package com.ixvivan.biz.ad

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.ixvivan.advertising.topon.reward.RewardAdHelper
import com.ixvivan.advertising.topon.reward.SimpleRewardListener
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError

object XHRewardAdHelper {
    private val TAG = "RewardAdHelper"

    /**
     * 预加载激励视频广告
     */
    fun preload(activity: FragmentActivity, codeId: String) {
        RewardAdHelper.preload(activity, codeId)
    }

    fun preloadLandscape(activity: FragmentActivity, codeId: String) {
        RewardAdHelper.preloadLand(activity, codeId)
    }

    /**
     * 显示激励视频广告。closeAction receives whether the reward arrived; a VIP skip (when
     * [checkVip] is set), an empty codeId or a closed switch closes it at once with the reward
     * granted.
     */
    fun show(
        activity: FragmentActivity,
        codeId: String,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        playCompleteAction: (() -> Unit)? = null,
        closeAction: ((isRewardValid: Boolean) -> Unit)? = null,
        errAction: (() -> Unit)? = null,
    ) = show(false, activity, codeId, checkVip, startAction, showAction, playCompleteAction, closeAction, errAction)

    fun showLandscape(
        activity: FragmentActivity,
        codeId: String,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        playCompleteAction: (() -> Unit)? = null,
        closeAction: ((isRewardValid: Boolean) -> Unit)? = null,
        errAction: (() -> Unit)? = null,
    ) = show(true, activity, codeId, checkVip, startAction, showAction, playCompleteAction, closeAction, errAction)

    private fun show(
        landscape: Boolean,
        activity: FragmentActivity,
        codeId: String,
        checkVip: Boolean,
        startAction: (() -> Unit)?,
        showAction: (() -> Unit)?,
        playCompleteAction: (() -> Unit)?,
        closeAction: ((isRewardValid: Boolean) -> Unit)?,
        errAction: (() -> Unit)?,
    ) {
        if (checkVip && XHUserManager.isVip()) {
            logDebug("$TAG   会员用户跳过展示  codeId=$codeId")
            closeAction?.invoke(true)
            return
        }
        if (codeId.isEmpty() || !OptionUtil.isRewardAdOpen(codeId)) {
            logDebug("$TAG   codeId=$codeId  ${OptionUtil.logDebugInfo(OptionUtil.OP_REWARD, landscape)}")
            closeAction?.invoke(true)
            return
        }
        // startAction runs only after both gates pass; skipped ads go straight to
        // closeAction(true).
        startAction?.invoke()
        val listener = object : SimpleRewardListener() {
            // A fresh listener is built for each show, so this starts at false every time; an ad
            // closed before onRewardArrived reports false, and if onRewardArrived fires more than
            // once the last value wins.
            private var rewardValid = false

            override fun onAdShow() {
                XHAdState.onAdBegin()
                showAction?.invoke()
            }

            // Playback completion is reported separately and does not by itself set rewardValid.
            override fun onVideoComplete() {
                playCompleteAction?.invoke()
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                rewardValid = isRewardValid
            }

            // Example: onRewardArrived(true, ...) then onAdClose gives closeAction(true);
            // onAdClose with no reward callback gives closeAction(false). XHAdState.onAdEnd runs
            // first in both cases.
            override fun onAdClose() {
                XHAdState.onAdEnd()
                closeAction?.invoke(rewardValid)
            }

            // Only load errors are handled here; errAction runs without closeAction, so no reward
            // result is delivered on this path.
            override fun onAdLoadError(errCode: Int, errMsg: String?) {
                logError("$TAG   onError  $errCode  $errMsg")
                errAction?.invoke()
            }
        }
        if (landscape) RewardAdHelper.showLand(activity, codeId, listener) else RewardAdHelper.show(activity, codeId, listener)
    }
}
