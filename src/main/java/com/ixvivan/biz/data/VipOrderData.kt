/*
 * Holds the order number, payment data, optional WeChat parameters and payment method for a VIP
 * order.
 */
package com.ixvivan.biz.data

data class VipOrderData(
    val orderNo: String? = "",
    val payData: String? = "",
    val wechatPayParams: WechatPayParams? = null,
    val payWay: String? = ""
)
