package com.ixvivan.biz.data

/**
 * The name is sent to the server; the label is shown.
 */
enum class VipComplaintType(val label: String) {
    NOT_EFFECTIVE("支付成功但会员未生效"),
    REFUND("申请退款"),
    OTHER("其他问题")
}
