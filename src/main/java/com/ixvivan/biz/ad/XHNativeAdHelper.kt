/*
 * Gates native ads and renders them into a caller-supplied FrameLayout through NativeAdHelper.
 * onAdShowListener receives a Boolean outcome: true for a successful render or for a skip by the
 * VIP or switch gate, false for a load error or a failed render. onAdCloseListener fires only when
 * a shown ad is closed.
 */
package com.ixvivan.biz.ad

import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.ixvivan.advertising.topon.native_.NativeAdHelper
import com.ixvivan.advertising.topon.native_.SimpleNativeListener
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError

object XHNativeAdHelper {
    private val TAG = "NativeAdHelper"

    /**
     * 预加载原生广告
     */
    fun preload(activity: FragmentActivity, codeId: String, widthDp: Float = 0f, heightDp: Float = 0f) {
        // widthDp and heightDp default to 0f and are passed through unchanged.
        NativeAdHelper.preload(activity, codeId, widthDp, heightDp)
    }

    /**
     * 显示原生广告. Like the banner, a VIP skip, an empty codeId or a closed switch reports
     * true without reaching NativeAdHelper.
     */
    fun show(
        activity: FragmentActivity,
        codeId: String,
        adContainer: FrameLayout,
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((Boolean) -> Unit)? = null,
    ) {
        if (checkVip && XHUserManager.isVip()) {
            logDebug("$TAG   会员用户跳过展示  codeId=$codeId")
            onAdShowListener?.invoke(true)
            return
        }
        if (codeId.isEmpty() || !OptionUtil.isNativeAdOpen(codeId)) {
            logDebug("$TAG   codeId=$codeId  ${OptionUtil.logDebugInfo(OptionUtil.OP_NATIVE)}")
            onAdShowListener?.invoke(true)
            return
        }
        // Unlike the interstitial and reward helpers, this listener does not call XHAdState and
        // there is no start callback.
        NativeAdHelper.show(activity, codeId, adContainer, object : SimpleNativeListener() {
            override fun onAdClose() {
                onAdCloseListener?.invoke()
            }

            // onError and onRenderFail both report false; only onError is logged.
            override fun onError(code: Int, msg: String?) {
                logError("$TAG   onError  $code  $msg")
                onAdShowListener?.invoke(false)
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                onAdShowListener?.invoke(false)
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                onAdShowListener?.invoke(true)
            }
        })
    }
}
