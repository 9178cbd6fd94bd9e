/*
 * A read-only record of three nullable strings, each empty by default.
 */
package com.ixvivan.biz.data

data class AttributionCheckData(
    val userType: String? = "",
    val platform: String? = "",
    val activityId: String? = ""
)
