package com.ixvivan.advertising.core

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ixvivan.advertising.AdGlobalCallBack
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo as EcpmInfo

/**
 * 嵌入式（内嵌容器）广告类型抽象。
 *
 * 与 [FullscreenAdKind] 平级、互不依赖。
 *
 * @param TAd SDK 的广告对象类型，如 TTNativeExpressAd
 */
interface EmbeddedAdKind<TAd : Any> {
    /**
     * Category tag for this kind. ecpm may return null, so callers must cope with no price.
     * isRenderable defaults to true unless overridden.
     */
    val adType: AdGlobalCallBack.AdType

    /**
     * 真正调用 SDK 拉取对象。成功必须调到 [LoadCallback.onLoaded]，失败调到 [LoadCallback.onError]。
     */
    fun load(context: Context, config: AdConfig, callback: LoadCallback<TAd>)

    /** ECPM 信息。 */
    fun ecpm(ad: TAd): EcpmInfo?

    /** 把广告渲染到指定容器。render 完成后才触发 onRenderSuccess。 */
    fun render(ad: TAd, activity: FragmentActivity, container: FrameLayout, callback: EmbeddedShowCallback)

    /** 销毁广告对象。 */
    fun destroy(ad: TAd)

    /** 当前对象是否仍可用于"渲染"操作。 */
    fun isRenderable(ad: TAd): Boolean = true

}
