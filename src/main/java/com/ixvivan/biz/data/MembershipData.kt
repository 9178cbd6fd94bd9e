package com.ixvivan.biz.data

/**
 * status "1" is a valid membership; expireTime is "yyyy-MM-dd HH:mm:ss" in GMT+8.
 */
data class MembershipData(
    val status: String? = "",
    val expireTime: String? = ""
)
