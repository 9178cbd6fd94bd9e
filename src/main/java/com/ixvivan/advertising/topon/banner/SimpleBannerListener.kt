package com.ixvivan.advertising.topon.banner

import android.view.View

/**
 * Banner 加载/渲染回调（全默认空实现）。
 */
open class SimpleBannerListener {
    /**
     * 广告拉取失败。
     * @param errCode 错误码
     * @param errMsg 错误描述
     */
    open fun onError(errCode: Int, errMsg: String?) {}

    /**
     * 广告渲染完成。
     *
     * - [adView]：广告 View
     * - [width] / [height]：渲染尺寸
     */
    open fun onRenderSuccess(adView: View?, width: Float, height: Float) {}

    /**
     * 广告渲染失败。
     *
     * @param adView 渲染失败时的广告 View，可能为 null
     * @param errMsg 错误描述
     * @param errCode 错误码
     */
    open fun onRenderFail(adView: View?, errMsg: String?, errCode: Int) {}

    /** 广告曝光。 */
    open fun onAdShow() {}

    /** 广告点击。 */
    open fun onAdClick() {}

    /** 广告关闭。 */
    open fun onAdClose() {}
}
