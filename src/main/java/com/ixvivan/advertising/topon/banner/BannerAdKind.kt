/*
 * Loads a single banner express ad through the SDK and connects it to an EmbeddedShowCallback.
 * load builds an AdSlot from the AdConfig that asks for one ad, and reports the result through
 * LoadCallback. render then works on that loaded ad object. It attaches the dislike and
 * interaction listeners before starting the SDK render.
 */
package com.ixvivan.advertising.topon.banner

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ixvivan.advertising.AdGlobalCallBack
import com.ixvivan.advertising.AdManagerHolder
import com.ixvivan.advertising.core.AdConfig
import com.ixvivan.advertising.core.EmbeddedAdKind
import com.ixvivan.advertising.core.EmbeddedShowCallback
import com.ixvivan.advertising.core.LoadCallback
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo as EcpmInfo

/**
 * Banner 广告拉取/渲染实现。
 * - 使用 SDK `loadBannerExpressAd`
 */
internal class BannerAdKind : EmbeddedAdKind<TTNativeExpressAd> {

    override val adType: AdGlobalCallBack.AdType = AdGlobalCallBack.AdType.BANNER

    /**
     * Gives true for every ad, whatever its state.
     */
    override fun isRenderable(ad: TTNativeExpressAd): Boolean = true

    override fun load(context: Context, config: AdConfig, callback: LoadCallback<TTNativeExpressAd>) {
        // When config.widthDp is 0 or less, the width falls back to the full screen width in dp;
        // for example, 1080 px at density 3.0 gives 360 dp.
        val screenDensity = context.resources.displayMetrics.density
        val screenWidthDp = context.resources.displayMetrics.widthPixels / screenDensity
        val adWidthDp = if (config.widthDp > 0) config.widthDp else screenWidthDp
        // Zero or negative heights are sent as 0.
        val adHeightDp = if (config.heightDp > 0) config.heightDp else 0f
        val loadType = TTAdLoadType.UNKNOWN

        // 广告位参数
        val adSlot = AdSlot.Builder()
            .setCodeId(config.codeId)
            .setAdCount(1)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .setExpressViewAcceptedSize(adWidthDp, adHeightDp)
            .setUserID("defaultUser")
            .setOrientation(2)
            .setAdLoadType(loadType)
            .build()

        // A new TTAdNative is created for each load call.
        val adNative = AdManagerHolder.tTAdManager.createAdNative(context)
        adNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                callback.onError(code, message)
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // Only the first ad is used even if the list holds more; a null or empty list is
                // reported as error code -1.
                val ad = ads?.firstOrNull()
                if (ad == null) {
                    callback.onError(-1, "ad list is empty")
                } else {
                    callback.onLoaded(ad)
                }
            }
        })
    }

    override fun destroy(ad: TTNativeExpressAd) {
        ad.destroy()
    }

    override fun ecpm(ad: TTNativeExpressAd): EcpmInfo? {
        return ad.mediationManager?.showEcpm
    }

    override fun render(
        ad: TTNativeExpressAd,
        activity: FragmentActivity,
        container: FrameLayout,
        callback: EmbeddedShowCallback,
    ) {
        // Any dislike choice is reported as a close; cancel and dialog show are ignored.
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                callback.onClose()
            }
            override fun onCancel() {}
            override fun onShow() {}
        })
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // When the SDK passes no view, the ad's own expressAdView is used instead.
                val usingSdkView = view ?: ad.expressAdView
                callback.onRenderSuccess(usingSdkView, width, height, true)
            }
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                // A null message becomes an empty string because the callback takes a non-null
                // String.
                callback.onRenderFail(view, msg ?: "", code)
            }
            override fun onAdClicked(view: View?, type: Int) {
                callback.onClick()
            }
            override fun onAdShow(view: View?, type: Int) {
                callback.onShow()
            }
        })
        // Called last so both listeners are attached before rendering starts and can receive its
        // success or failure.
        ad.render()
    }
}
