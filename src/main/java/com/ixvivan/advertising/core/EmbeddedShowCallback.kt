package com.ixvivan.advertising.core

import android.view.View

/**
 * 展示回调（仅用于内嵌插槽）。所有方法都是默认空实现，调用方只 override 关心的回调。
 */
@Suppress("unused")
open class EmbeddedShowCallback {
    /** 广告展示。 */
    open fun onShow() {}

    /**
     * render 成功。
     * @param adView SDK 返回的广告 view
     * @param width    SDK 回调返回的渲染宽度
     * @param height   SDK 回调返回的渲染高度
     * @param isExpress 是否为模板广告（TTNativeExpressAd）
     */
    open fun onRenderSuccess(adView: View?, width: Float, height: Float, isExpress: Boolean) {}

    /**
     * render 失败。
     * @param adView 渲染失败的广告 view
     * @param errMsg 错误内容
     * @param errCode 错误码
     */
    open fun onRenderFail(adView: View?, errMsg: String, errCode: Int) {}

    /** 用户点击广告。 */
    open fun onClick() {}
    /** 广告被关闭（含 dislike 关闭）。 */
    open fun onClose() {}
    /** 加载或渲染出错。 */
    open fun onError(errCode: Int, errMsg: String) {}
}
