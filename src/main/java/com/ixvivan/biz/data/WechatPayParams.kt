/*
 * Groups the string fields of a WeChat payment request, each nullable and defaulting to empty.
 */
package com.ixvivan.biz.data

data class WechatPayParams(
    val appId: String? = "",
    val partnerId: String? = "",
    val prepayId: String? = "",
    val packageValue: String? = "",
    val nonceStr: String? = "",
    val timeStamp: String? = "",
    val sign: String? = ""
)
