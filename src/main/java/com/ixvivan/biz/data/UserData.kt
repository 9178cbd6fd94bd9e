package com.ixvivan.biz.data

/**
 * sex is text: "1" male, "2" female.
 */
data class UserData(
    val id: String? = "",
    val token: String? = "",
    val nickname: String? = "",
    val avatar: String? = "",
    val sex: String? = "",
    val membership: MembershipData? = null
)
