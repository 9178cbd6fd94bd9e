/*
 * Routes ad display requests from app code to the XH ad helpers for interstitial, rewarded, banner
 * and native ads, in portrait and landscape. Each short overload looks up an ad slot id from
 * OptionUtil and delegates to the matching overload that takes an explicit codeId. That overload
 * casts the context to FragmentActivity and hands null-safe wrapper lambdas to the helper. For
 * interstitial and rewarded ads, the wrappers chain the caller's finishAction after closeAction or
 * errAction, so one hook covers both endings. Deprecated banner and native overloads still accept
 * widthDp and heightDp but drop them before calling the same helpers.
 */
package com.ixvivan.biz.util

import android.content.Context
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.ixvivan.biz.ad.XHBannerAdHelper
import com.ixvivan.biz.ad.XHInterAdHelper
import com.ixvivan.biz.ad.XHNativeAdHelper
import com.ixvivan.biz.ad.XHRewardAdHelper

/**
 * The object holds no fields, so each overload only resolves a slot id or forwards callbacks.
 * Calls can be made in any order, and nothing is kept between them.
 */
object AdUtils {


    /**
     * 竖屏插屏
     */
    fun showInterAd(
        context: Context,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        closeAction: (() -> Unit)? = null,
        errAction: (() -> Unit)? = null,
        finishAction: (() -> Unit)? = null
    ) {
        // OptionUtil supplies the slot id, so callers passing only a context and callbacks never
        // choose one. A call like showInterAd(ctx) resolves to this overload because its second
        // parameter is Boolean, not String.
        val codeId = OptionUtil.getInterstitialCodeId()
        showInterAd(context, codeId, checkVip, startAction, showAction, closeAction, errAction, finishAction)
    }
    /**
     * 横屏插屏
     */
    fun showInterAdLandscape(
        context: Context,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        closeAction: (() -> Unit)? = null,
        errAction: (() -> Unit)? = null,
        finishAction: (() -> Unit)? = null
    ) {
        // Passing true to getInterstitialCodeId is the only difference from the portrait lookup,
        // so the landscape path may receive a different slot id.
        val codeId = OptionUtil.getInterstitialCodeId(true)
        showInterAdLandscape(context, codeId, checkVip, startAction, showAction, closeAction, errAction, finishAction)
    }

    /**
     * 竖屏激励
     */
    fun showRewardAd(
        context: Context,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        playCompleteAction: (() -> Unit)? = null,
        closeAction: ((isRewardValid: Boolean) -> Unit)? = null,
        errAction: (() -> Unit)? = null,
        finishAction: ((isFinish: Boolean) -> Unit)? = null
    ) {
        // This follows the same lookup pattern as the interstitial overloads; the rewarded slot id
        // comes from getRewardCodeId with no argument.
        val codeId = OptionUtil.getRewardCodeId()
        showRewardAd(context, codeId, checkVip, startAction, showAction, playCompleteAction, closeAction, errAction, finishAction)
    }
    /**
     * 横屏激励
     */
    fun showRewardAdLandscape(
        context: Context,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        playCompleteAction: (() -> Unit)? = null,
        closeAction: ((isRewardValid: Boolean) -> Unit)? = null,
        errAction: (() -> Unit)? = null,
        finishAction: ((isFinish: Boolean) -> Unit)? = null
    ) {
        // true again selects the landscape lookup, and the result goes to the codeId overload of
        // showRewardAdLandscape.
        val codeId = OptionUtil.getRewardCodeId(true)
        showRewardAdLandscape(context, codeId, checkVip, startAction, showAction, playCompleteAction, closeAction, errAction, finishAction)
    }


    /**
     * 插屏广告控制器
     *
     * @param context      上下文
     * @param codeId       广告位ID
     * @param startAction  广告开始回调
     */
    fun showInterAd(
        context: Context,
        codeId: String,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        closeAction: (() -> Unit)? = null,
        errAction: (() -> Unit)? = null,
        finishAction: (() -> Unit)? = null,
    ) {
        // The cast requires the caller to pass a FragmentActivity; any other Context, such as an
        // application context, throws ClassCastException before the helper runs. Each caller
        // callback is wrapped in a non-null lambda so the helper can always invoke it.
        // finishAction is appended to both closeAction and errAction: on close the order is
        // closeAction then finishAction, on error errAction then finishAction.
        XHInterAdHelper.show(
            context as FragmentActivity,
            codeId = codeId,
            checkVip = checkVip,
            startAction = { startAction?.invoke() },
            showAction = { showAction?.invoke() },
            closeAction = {
                closeAction?.invoke()
                finishAction?.invoke()
            } ,
            errAction = {
                errAction?.invoke()
                finishAction?.invoke()
            }
        )
    }

    /**
     * 插屏广告控制器
     *
     * @param context      上下文
     * @param codeId       广告位ID
     * @param startAction  广告开始回调
     */
    fun showInterAdLandscape(
        context: Context,
        codeId: String,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        closeAction: (() -> Unit)? = null,
        errAction: (() -> Unit)? = null,
        finishAction: (() -> Unit)? = null,
    ) {
        // This mirrors showInterAd but calls the helper's showLandscape, with the same
        // FragmentActivity cast and the same close/error chaining to finishAction.
        XHInterAdHelper.showLandscape(
            context = context as FragmentActivity,
            codeId = codeId,
            checkVip = checkVip,
            startAction = { startAction?.invoke() },
            showAction = { showAction?.invoke() },
            closeAction = {
                closeAction?.invoke()
                finishAction?.invoke()
            },
            errAction = {
                errAction?.invoke()
                finishAction?.invoke()
            }
        )
    }

    /**
     * 激励广告控制器
     */
    fun showRewardAd(
        context: Context,
        codeId: String,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        playCompleteAction: (() -> Unit)? = null,
        closeAction: ((isRewardValid: Boolean) -> Unit)? = null,
        errAction: (() -> Unit)? = null,
        finishAction: ((isFinish: Boolean) -> Unit)? = null
    ) {
        // closeAction receives the helper's isRewardValid flag and finishAction gets the same
        // value, so a close with a valid reward reports true to both. On error finishAction is
        // called with false, so callers can treat any false finish as no reward.
        // playCompleteAction is forwarded without touching finishAction.
        XHRewardAdHelper.show(
            context as FragmentActivity,
            codeId = codeId,
            checkVip = checkVip,
            startAction = { startAction?.invoke() },
            showAction = { showAction?.invoke() },
            playCompleteAction = { playCompleteAction?.invoke() },
            closeAction = {
                closeAction?.invoke(it)
                finishAction?.invoke(it)
            },
            errAction = {
                errAction?.invoke()
                finishAction?.invoke(false)
            }
        )
    }
    /**
     * 激励广告控制器 - 横屏
     */
    fun showRewardAdLandscape(
        context: Context,
        codeId: String,
        checkVip: Boolean = false,
        startAction: (() -> Unit)? = null,
        showAction: (() -> Unit)? = null,
        playCompleteAction: (() -> Unit)? = null,
        closeAction: ((isRewardValid: Boolean) -> Unit)? = null,
        errAction: (() -> Unit)? = null,
        finishAction: ((isFinish: Boolean) -> Unit)? = null
    ) {
        // codeId and checkVip are passed positionally, so their order must stay aligned with the
        // helper's showLandscape parameters. Callbacks are chained the same way as in
        // showRewardAd.
        XHRewardAdHelper.showLandscape(
            context as FragmentActivity,
            codeId,
            checkVip,
            startAction = { startAction?.invoke() },
            showAction = { showAction?.invoke() },
            playCompleteAction = { playCompleteAction?.invoke() },
            closeAction = {
                closeAction?.invoke(it)
                finishAction?.invoke(it)
            },
            errAction = {
                errAction?.invoke()
                finishAction?.invoke(false)
            }
        )
    }

    /**
     * banner广告控制器
     */
    fun showBanner(
        context: Context,
        adView: FrameLayout,
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((isShow: Boolean) -> Unit)? = null,
    ) {
        // A call with a FrameLayout as its second argument resolves here. That type separates this
        // overload from the String codeId overload and from the deprecated one taking widthDp and
        // heightDp.
        val codeId = OptionUtil.getBannerCodeId()
        return showBanner(context, codeId, adView, checkVip, onAdCloseListener, onAdShowListener)
    }

    /**
     * banner广告控制器
     */
    fun showBanner(
        context: Context,
        codeId: String,
        adView: FrameLayout,
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((isShow: Boolean) -> Unit)? = null,
    ) {
        // Banner callbacks are forwarded without chaining; onAdShowListener receives whatever
        // isShow value the helper reports, and no finish hook is added here.
        XHBannerAdHelper.show(
            context as FragmentActivity,
            codeId,
            adView,
            checkVip,
            onAdCloseListener = { onAdCloseListener?.invoke() },
            onAdShowListener = { show -> onAdShowListener?.invoke(show) }
        )
    }

    /**
     * Native广告控制器
     */
    fun showNativeAd(
        context: Context,
        adView: FrameLayout,
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((isShow: Boolean) -> Unit)? = null,
    ) {
        // The native slot id comes from OptionUtil, and the codeId overload then does the
        // FragmentActivity cast and callback forwarding.
        val codeId = OptionUtil.getNativeCodeId()
        return showNativeAd(context, codeId, adView, checkVip, onAdCloseListener, onAdShowListener)
    }

    /**
     * Native广告控制器
     */
    fun showNativeAd(
        context: Context,
        codeId: String,
        adView: FrameLayout,
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((isShow: Boolean) -> Unit)? = null,
    ) {
        // This is the same forwarding as showBanner but to XHNativeAdHelper; the show flag passes
        // through unchanged as it.
        XHNativeAdHelper.show(
            context as FragmentActivity, codeId, adView, checkVip,
            onAdCloseListener = { onAdCloseListener?.invoke() },
            onAdShowListener = {
                onAdShowListener?.invoke(it)
            }
        )
    }

    // ----------------------------------------------------------------------------
    @Deprecated(
        "已弃用，请使用新方法 showBanner(context, codeId, adView, checkVip, onAdCloseListener, onAdShowListener)",
        ReplaceWith("AdUtils.showBanner(context, codeId, adView, checkVip, onAdCloseListener, onAdShowListener)"),
        level = DeprecationLevel.WARNING
    )
    /**
     * Older call sites that still pass a size land here; widthDp and heightDp reach the next
     * overload but are not used there.
     */
    fun showBanner(
        context: Context,
        adView: FrameLayout,
        widthDp: Float,                 // ← 不再使用
        heightDp: Float,                // ← 不再使用
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((isShow: Boolean) -> Unit)? = null,
    ) {
        val codeId = OptionUtil.getBannerCodeId()
        // Delegates to the deprecated codeId overload, which discards the sizes, so the behaviour
        // equals showBanner(context, adView, checkVip, onAdCloseListener, onAdShowListener).
        showBanner(context, codeId, adView, widthDp, heightDp, checkVip, onAdCloseListener, onAdShowListener)
    }

    /**
     * DeprecationLevel.WARNING means calls still compile and run; raising it to ERROR or HIDDEN
     * would break remaining callers of these size-taking overloads.
     */
    @Deprecated(
        "已弃用，请使用新方法 showBanner(context, adView, checkVip, onAdCloseListener, onAdShowListener)",
        ReplaceWith("AdUtils.showBanner(context, adView, checkVip, onAdCloseListener, onAdShowListener)"),
        level = DeprecationLevel.WARNING
    )
    /**
     * The body matches the current codeId showBanner call argument for argument, so both paths
     * reach XHBannerAdHelper.show with identical values.
     */
    fun showBanner(
        context: Context,
        codeId: String,
        adView: FrameLayout,
        widthDp: Float,                 // ← 不再使用
        heightDp: Float,                // ← 不再使用
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((isShow: Boolean) -> Unit)? = null,
    ) {
        // 转发到当前最新实现（忽略宽高参数）
        XHBannerAdHelper.show(
            context as FragmentActivity,
            codeId,
            adView,
            checkVip,               // 直接传
            onAdCloseListener = { onAdCloseListener?.invoke() },
            onAdShowListener = { show -> onAdShowListener?.invoke(show) }
        )
    }

    @Deprecated(
        "已弃用，请使用新方法 showNativeAd(context, adView, checkVip, onAdCloseListener, onAdShowListener)",
        ReplaceWith("AdUtils.showNativeAd(context, adView, checkVip, onAdCloseListener, onAdShowListener)"),
        level = DeprecationLevel.WARNING
    )
    /**
     * This is the native counterpart of the deprecated size-taking banner overload: the slot id
     * comes from getNativeCodeId, and the sizes are forwarded only to be ignored.
     */
    fun showNativeAd(
        context: Context,
        adView: FrameLayout,
        widthDp: Float,               // ← 不再使用
        heightDp: Float,              // ← 不再使用
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((isShow: Boolean) -> Unit)? = null,
    ) {
        val codeId = OptionUtil.getNativeCodeId()
        // This call resolves to the deprecated codeId overload because widthDp and heightDp are
        // Float arguments in third and fourth position.
        showNativeAd(context, codeId, adView, widthDp, heightDp, checkVip, onAdCloseListener, onAdShowListener)
    }

    /**
     * The replacement targets XHNativeAdHelper.show directly, and the imports entry adds that
     * class when the IDE applies the rewrite.
     */
    @Deprecated(
        "已弃用：请改用 show(context, codeId, container, checkVip, onAdCloseListener, onAdShowListener)",
        ReplaceWith("XHNativeAdHelper.show(context, codeId, container, checkVip, onAdCloseListener, onAdShowListener)",
            imports = ["com.ixvivan.biz.ad.XHNativeAdHelper"]),
        level = DeprecationLevel.WARNING
    )
    /**
     * This is the same helper call as the current native codeId overload. widthDp and heightDp are
     * never read, so any values, including 0f, behave identically.
     */
    fun showNativeAd(
        context: Context,
        codeId: String,
        adView: FrameLayout,
        widthDp: Float,               // ← 不再使用
        heightDp: Float,              // ← 不再使用
        checkVip: Boolean = false,
        onAdCloseListener: (() -> Unit)? = null,
        onAdShowListener: ((isShow: Boolean) -> Unit)? = null,
    ) {
        // 转发到最新实现（忽略宽高参数即可）
        XHNativeAdHelper.show(
            context as FragmentActivity,
            codeId,
            adView,
            checkVip,
            onAdCloseListener = { onAdCloseListener?.invoke() },
            onAdShowListener = { onAdShowListener?.invoke(it) }
        )
    }

}
