/*
 * Puts VIP and per-slot switch checks in front of the advertising module's BannerAdHelper before
 * it shows a banner in a caller's FrameLayout. preload passes straight through. show either
 * returns early or forwards the banner listener's events. Those events are mapped onto a close
 * callback and a single Boolean show-result callback.
 */
package com.ixvivan.biz.ad

import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.ixvivan.advertising.topon.banner.BannerAdHelper
import com.ixvivan.advertising.topon.banner.SimpleBannerListener
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError

object XHBannerAdHelper {
    private val TAG = "BannerAdHelper"

    /**
     *预加载横幅广告
     */
    fun preload(activity: FragmentActivity, codeId: String, widthDp: Float = 0f, heightDp: Float = 0f) {
        // Forwards unchanged, including the 0f default width and height.
        BannerAdHelper.preload(activity, codeId, widthDp, heightDp)
    }

    /**
     * 显示横幅广告
     *
     * @param activity 上下文
     * @param codeId 广告位 ID
     * @param adContainer 广告容器 FrameLayout
     * @param checkVip 是否检查 VIP
     * @param onAdCloseListener 广告关闭时的回调
     * @param onAdShowListener 广告是否展示成功（true 成功，false 失败）
     */
    fun show(activity: FragmentActivity
             , codeId: String
             , adContainer: FrameLayout
             , checkVip: Boolean = false
             , onAdCloseListener: (() -> Unit)? = null
             , onAdShowListener: ((Boolean) -> Unit)? = null)
    {
        // VIP 检查（由调用方决定是否检查）
        if (checkVip && XHUserManager.isVip()) {
            logDebug("$TAG   会员用户跳过展示  codeId=$codeId")
            // Skipping for a VIP reports true, not false, so the show callback gives false only
            // for real load or render failures.
            onAdShowListener?.invoke(true)
            return
        }
        // 开关检查
        if (codeId.isEmpty() || !OptionUtil.isBannerAdOpen(codeId)) {
            // An empty codeId is rejected before the switch lookup; the log pairs the codeId with
            // OptionUtil's banner debug text.
            logDebug("$TAG   codeId=$codeId  ${OptionUtil.logDebugInfo("banner")}")
            // A disabled or empty slot also reports true, the same as the VIP path.
            onAdShowListener?.invoke(true)
            return
        }

        // Each override calls super first; listener methods not overridden here keep
        // SimpleBannerListener's behaviour.
        BannerAdHelper.show(activity, codeId, adContainer, object : SimpleBannerListener() {
            override fun onAdClose() {
                super.onAdClose()
                logDebug("$TAG   onAdClose")
                // Closing is reported apart from the show result; this path never calls
                // onAdShowListener.
                onAdCloseListener?.invoke()
            }

            override fun onError(errCode: Int, errMsg: String?) {
                super.onError(errCode, errMsg)
                logError("$TAG   onError  $errCode  $errMsg")
                // Load errors report false; errCode and errMsg only reach the log.
                onAdShowListener?.invoke(false)
            }

            override fun onRenderFail(adView: View?,  errMsg: String?, errCode: Int) {
                super.onRenderFail(adView, errMsg, errCode)
                // A render failure also reports false, without logging.
                onAdShowListener?.invoke(false)
            }

            override fun onRenderSuccess(adView: View?, width: Float, height: Float) {
                super.onRenderSuccess(adView, width, height)
                // Only here does the ad path itself report true; the earlier true results come
                // from skips.
                onAdShowListener?.invoke(true)
            }
        })
    }
}
