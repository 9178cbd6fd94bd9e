package com.ixvivan.biz.data.request

/**
 * page starts at 1.
 */
data class VipTransactionRequest(
    val page: Int,
    val size: Int
)
