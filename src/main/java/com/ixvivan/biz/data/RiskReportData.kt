package com.ixvivan.biz.data

/**
 * Either flag set means the device is risk-hit.
 */
data class RiskReportData(
    val blacklisted: Boolean? = false,
    val adSuppressed: Boolean? = false
)
