package com.ixvivan.biz.data

/**
 * status "0" is unpaid; refundStatus "0" is no refund. money is text.
 */
data class OrderData(
    val productName: String? = "",
    val orderNo: String? = "",
    val createTime: String? = "",
    val money: String? = "",
    val status: String? = "",
    val statusDesc: String? = "",
    val refundStatus: String? = "",
    val refundStatusDesc: String? = ""
)
