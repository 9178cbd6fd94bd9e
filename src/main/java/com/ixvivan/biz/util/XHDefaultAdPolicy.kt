/*
 * Ad policy that ties personalized-ad behavior to the stored recommendation switch and returns
 * true for each device capability check it overrides.
 */
package com.ixvivan.biz.util

import com.ixvivan.advertising.AdCustomPolicy
import com.ixvivan.common.utils.MMKVUtil

open class XHDefaultAdPolicy : AdCustomPolicy() {

    /**
     * The switch defaults to true when unset, so personal ads are limited only once false has been
     * stored; the result is always the inverse of isProgrammaticRecommend.
     */
    override fun isLimitPersonalAds(): Boolean {
        return !MMKVUtil.mmkv.decodeBool(XHConstance.SP_PERSONALITY_RECOMMEND, true)
    }

    override fun isProgrammaticRecommend(): Boolean {
        return MMKVUtil.mmkv.decodeBool(XHConstance.SP_PERSONALITY_RECOMMEND, true)
    }

    override fun canUseAndroidId(): Boolean = true

    override fun canUseLocation(): Boolean = true

    override fun canUseMessage(): Boolean = true

    override fun canUsePermissionRecordAudio(): Boolean = true

    override fun canUsePhoneState(): Boolean = true

    override fun canUseWifiState(): Boolean = true

    override fun canUseWriteExternal(): Boolean = true

}
