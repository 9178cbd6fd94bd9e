package com.ixvivan.advertising.core

import android.app.Activity
import android.content.Context
import com.ixvivan.advertising.AdGlobalCallBack
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo as EcpmInfo

/**
 * 全屏类广告类型抽象（开屏 / 插屏 / 激励视频）。
 *
 * 与 [EmbeddedAdKind] 平级、互不依赖。
 *
 * @param TAd SDK 的广告对象类型
 */
interface FullscreenAdKind<TAd : Any> {
    /**
     * Category tag for this kind. Implementations that keep the default showTimeoutMs get 60,000
     * ms, one minute per show attempt.
     */
    val adType: AdGlobalCallBack.AdType

    /**
     * 真正调用 SDK 拉取对象。成功必须调到 [LoadCallback.onLoaded]，失败调到 [LoadCallback.onError]。
     */
    fun load(context: Context, config: AdConfig, callback: LoadCallback<TAd>)

    /** ECPM 信息。 */
    fun ecpm(ad: TAd): EcpmInfo?

    /** 是否已就绪可展示。 */
    fun isReady(ad: TAd): Boolean

    /** 绑定回调并展示广告。 */
    fun bindAndShow(ad: TAd, activity: Activity, callback: FullscreenShowCallback)

    /** 销毁广告对象。 */
    fun destroy(ad: TAd)

    /** 单次展示的超时上限（毫秒）。 */
    val showTimeoutMs: Long get() = 60_000L
}
