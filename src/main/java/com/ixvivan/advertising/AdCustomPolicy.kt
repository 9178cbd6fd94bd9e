/*
 * Default privacy answers for the ad SDK, to be overridden in a subclass. Every permission and
 * data-use switch defaults to true except isLimitPersonalAds, which defaults to false.
 * AdManagerHolder's controller calls these methods whenever the SDK asks, so an override's current
 * answer is what the SDK sees.
 */
package com.ixvivan.advertising

abstract class AdCustomPolicy {
    /**
     *  是否使用READ_PHONE_STATE权限，默认使用
     */
    open fun canUsePhoneState(): Boolean = true

    /**
     * 是否使用WRITE_EXTERNAL_STORAGE权限，默认使用
     */
    open fun canUseWriteExternal(): Boolean = true

    /**
     * 当前应用是否要使用位置，默认使用
     */
    open fun canUseLocation(): Boolean = true

    /**
     * 是否使用ACCESS_WIFI_STATE权限，默认使用
     */
    open fun canUseWifiState(): Boolean = true

    /**
     * 是否使用ANDROID_ID，默认使用
     */
    open fun canUseAndroidId(): Boolean = true

    /**
     * 是否使用RECORD_AUDIO权限，默认使用
     */
    open fun canUsePermissionRecordAudio(): Boolean = true

    /**
     *  是否同意SDK对应用商店数据、运营商相关数据、媒体呈现数据的收集
     *  true:同意，false:不同意
     */
    open fun canUseMessage(): Boolean = true

    /**
     *  是否同意SDK对设备标识符的收集
     *  true:同意，false:不同意
     * */
    open fun canUseOaid(): Boolean = true

    /**
     * 是否限制个性化广告
     * true：限制
     * false：不限制
     */
     open fun isLimitPersonalAds(): Boolean = false

    /**
     * 是否允许推荐投放的广告
     * true:允许
     * false:不允许 默认为允许
     */
    open fun isProgrammaticRecommend(): Boolean = true
}
