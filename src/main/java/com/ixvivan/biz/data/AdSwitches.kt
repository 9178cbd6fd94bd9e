/*
 * A mutable holder of ad switch settings, where every field is a nullable string that defaults to
 * empty.
 */
package com.ixvivan.biz.data

data class AdSwitches(
    var operation: String? = "",
    var slotSeq: String? = "",
    var numValue: String? = "",
    var organicStatus: String? = "",
    var paidStatus: String? = "",
    var memberStatus: String? = "",
    var auditStatus: String? = "",
    var orientation: String? = ""
)
