package com.ixvivan.biz.data

/**
 * The address of each agreement page; empty when none was fetched.
 */
data class ProtocolData(
    val userAgreement: String = "",
    val privacyPolicy: String = "",
    val childrenPrivacyPolicy: String = "",
    val membersAgreement: String = ""
)
