/*
 * Loads one TTFeedAd per request through the ad SDK and renders it as an express view. load turns
 * the AdConfig sizes into an AdSlot and reports either one ad or an error to the LoadCallback.
 * render attaches the dislike and express-render listeners, then calls ad.render(), so the
 * listeners are set before any result arrives. ecpm, isRenderable and destroy act on an ad that
 * has already loaded.
 */
package com.ixvivan.advertising.topon.native_

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.ixvivan.advertising.AdGlobalCallBack
import com.ixvivan.advertising.AdManagerHolder
import com.ixvivan.advertising.core.AdConfig
import com.ixvivan.advertising.core.EmbeddedAdKind
import com.ixvivan.advertising.core.EmbeddedShowCallback
import com.ixvivan.advertising.core.LoadCallback
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo as EcpmInfo

/** 信息流（native）广告的 [EmbeddedAdKind] 实现。 */
class NativeAdKind : EmbeddedAdKind<TTFeedAd> {
    override val adType = AdGlobalCallBack.AdType.NATIVE

    override fun load(context: Context, config: AdConfig, callback: LoadCallback<TTFeedAd>) {
        val density = context.resources.displayMetrics.density
        // Screen width in dp; for example, 1080 px at density 3.0 gives 360f.
        val screenWidthDp = context.resources.displayMetrics.widthPixels / density

        // With widthDp 0 on that screen the slot width is 360, while a positive configured width
        // is used as given.
        val feedWidth = if (config.widthDp > 0f) config.widthDp else screenWidthDp
        // Zero or negative heights become 0.
        val feedHeight = if (config.heightDp > 0f) config.heightDp else 0f

        val loadType = TTAdLoadType.UNKNOWN
        val codeId = config.codeId
        // 请求参数：单条广告，宽高取配置值，未配置宽度时使用屏幕宽度
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdCount(1)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .setExpressViewAcceptedSize(feedWidth, feedHeight)
            .setUserID("defaultUser")
            .setOrientation(2)
            .setAdLoadType(loadType)
            .build()
        // A new TTAdNative is created from the given context on each load.
        AdManagerHolder.tTAdManager.createAdNative(context).loadFeedAd(
            slot,
            object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String) = callback.onError(code, message)

                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    // Only the first ad is used, and a null or empty list is reported as error
                    // code -1.
                    val ad = ads?.firstOrNull()
                    if (ad == null) callback.onError(-1, "ad list is empty") else callback.onLoaded(ad)
                }
            },
        )
    }

    override fun ecpm(ad: TTFeedAd): EcpmInfo? = ad.mediationManager?.showEcpm

    /**
     * Without a mediation manager this is false, because null is not equal to true.
     */
    override fun isRenderable(ad: TTFeedAd): Boolean = ad.mediationManager?.isExpress == true

    override fun render(
        ad: TTFeedAd,
        activity: FragmentActivity,
        adContainer: FrameLayout,
        listener: EmbeddedShowCallback,
    ) {
        ad.setDislikeCallback(
            activity,
            object : TTAdDislike.DislikeInteractionCallback {
                // Choosing any dislike option reports a close, while cancelling the dialog reports
                // nothing.
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    listener.onClose()
                }

                override fun onCancel() {}

                override fun onShow() {}
            },
        )

        ad.setExpressRenderListener(
            object : MediationExpressRenderListener {
                override fun onAdShow() = listener.onShow()

                override fun onAdClick() = listener.onClick()

                override fun onRenderSuccess(
                    adView: View?,
                    width: Float,
                    height: Float,
                    isExpress: Boolean,
                ) {
                    // Uses the ad's own view when the SDK passes a null view.
                    listener.onRenderSuccess(adView ?: ad.adView, width, height, isExpress)
                }

                override fun onRenderFail(adView: View?, errMsg: String, errCode: Int) =
                    listener.onRenderFail(adView, errMsg, errCode)
            },
        )
        ad.render()
    }

    override fun destroy(ad: TTFeedAd) = ad.destroy()
}
