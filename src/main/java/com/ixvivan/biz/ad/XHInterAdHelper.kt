/*
 * Gates interstitial ads before handing them to InterAdHelper, in portrait or landscape. preload
 * and preloadLandscape pass the activity and codeId straight to InterAdHelper ahead of a show.
 * show and showLandscape both go through one private show, which checks the VIP and switch gates
 * and otherwise wraps the caller's lambdas in a listener. Every lambda is optional, and
 * closeAction fires both on a real close and when a gate skips the ad, so callers see the same
 * outcome either way.
 */
package com.ixvivan.biz.ad

import androidx.fragment.app.FragmentActivity

import com.ixvivan.advertising.topon.inter.InterAdHelper
import com.ixvivan.advertising.topon.inter.SimpleInterListener
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError

object XHInterAdHelper {
    private val TAG = "InterAdHelper"

    /**
     * 预加载插屏广告
     */
    fun preload(activity: FragmentActivity, codeId: String) {
        InterAdHelper.preload(activity, codeId)
    }

    fun preloadLandscape(activity: FragmentActivity, codeId: String) {
        InterAdHelper.preloadLand(activity, codeId)
    }

    /**
     * 显示插屏广告。A VIP skip (when [checkVip] is set), an empty codeId or a closed switch ends
     * the ad as closed without showing it.
     */
    fun show(
        activity: FragmentActivity,
        codeId: String,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        closeAction: (() -> Unit)? = null,
        errAction: (() -> Unit)? = null,
    ) = show(false, activity, codeId, checkVip, startAction, showAction, closeAction, errAction)

    fun showLandscape(
        context: FragmentActivity,
        codeId: String,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        closeAction: (() -> Unit)? = null,
        errAction: (() -> Unit)? = null,
    ) = show(true, context, codeId, checkVip, startAction, showAction, closeAction, errAction)

    private fun show(
        landscape: Boolean,
        activity: FragmentActivity,
        codeId: String,
        checkVip: Boolean,
        startAction: (() -> Unit)?,
        showAction: (() -> Unit)?,
        closeAction: (() -> Unit)?,
        errAction: (() -> Unit)?,
    ) {
        if (checkVip && XHUserManager.isVip()) {
            logDebug("$TAG   会员用户跳过展示  codeId=$codeId")
            closeAction?.invoke()
            return
        }
        if (codeId.isEmpty() || !OptionUtil.isInterAdOpen(codeId)) {
            logDebug("$TAG   codeId=$codeId  ${OptionUtil.logDebugInfo(OptionUtil.OP_INTERSTITIAL, landscape)}")
            closeAction?.invoke()
            return
        }
        // startAction runs only after both gates pass and before InterAdHelper is called, so a
        // skipped ad never triggers it.
        startAction?.invoke()
        // onAdShow and onAdClose pair XHAdState.onAdBegin with onAdEnd; onAdError calls only
        // errAction, not closeAction, so a caller waiting on closeAction must also handle
        // errAction.
        val listener = object : SimpleInterListener() {
            override fun onAdShow() {
                XHAdState.onAdBegin()
                showAction?.invoke()
            }

            override fun onAdClose() {
                XHAdState.onAdEnd()
                closeAction?.invoke()
            }

            override fun onAdError(errCode: Int, errMsg: String) {
                logError("$TAG   onError  $errCode  $errMsg")
                errAction?.invoke()
            }
        }
        // The same listener serves both orientations; only the InterAdHelper entry point differs.
        if (landscape) InterAdHelper.showLand(activity, codeId, listener) else InterAdHelper.show(activity, codeId, listener)
    }
}
