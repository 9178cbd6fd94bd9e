package com.ixvivan.biz.track

/**
 * 埋点事件类型字符串，由 [com.ixvivan.biz.track.XHTrackHelper.report] 上报。
 *
 * 不同事件类型通过 [XHTrackHelper.report] 的 `properties` 参数传递自定义属性（Map）。
 */
object XHEventType {
    /** 隐私政策同意 */
    const val PRIVACY_POLICY_AGREE = "privacy_policy_agree"
    /** 首页进入 */
    const val HOME_PAGE_ENTER = "home_page_enter"
    /** 首页插屏广告展示成功 */
    const val HOME_INTERSTITIAL_AD_SHOW_SUCCESS = "home_interstitial_ad_show_success"
    /** 首页插屏广告展示失败 */
    const val HOME_INTERSTITIAL_AD_SHOW_FAIL = "home_interstitial_ad_show_fail"

    /**
     * Keys for the properties map given to XHTrackHelper.report.
     */
    const val PROP_CODE = "code"
    const val PROP_REASON = "reason"

    /**
     * Passed as suffix to splashEventType. For example, index 0 with SUFFIX_LOAD_FAIL gives
     * splash1_ad_load_fail.
     */
    const val SUFFIX_REQUEST = "ad_request"
    const val SUFFIX_LOAD_SUCCESS = "ad_load_success"
    const val SUFFIX_LOAD_FAIL = "ad_load_fail"
    const val SUFFIX_SHOW_SUCCESS = "ad_show_success"
    const val SUFFIX_SHOW_FAIL = "ad_show_fail"

    /**
     * 生成开屏广告相关事件类型。
     *
     * @param index 开屏序号从 0 起，得到 splash1_xxx、splash2_xxx ...
     * @param suffix 后缀，请使用本类的 SUFFIX_* 常量
     */
    fun splashEventType(index: Int, suffix: String): String =
        "splash${index + 1}_$suffix"
}
