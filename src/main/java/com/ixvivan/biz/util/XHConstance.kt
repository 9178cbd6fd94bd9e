/*
 * Holds the key strings for values kept in local key-value storage, such as the token, user info,
 * activation, consent, user ID and OAID.
 */
package com.ixvivan.biz.util

object XHConstance {

    //用户token
    const val SP_TOKEN = "sp_token"

    //用户信息
    const val SP_USER_INFO = "sp_user_info"

    //个性化推荐
    const val SP_PERSONALITY_RECOMMEND = "sp_personality_recommend"

    //是否激活
    const val SP_IS_ACTIVATED = "sp_is_activated"

    //是否同意过协议
    const val SP_IS_AGREEMENT = "sp_is_agreement"

    //用户ID
    const val SP_USER_ID = "sp_user_id"

    //oaid
    const val SP_OAID = "sp_oaid"
}
