package com.ixvivan.biz.data

/**
 * One page of records.
 */
data class OrderListData<T>(
    val records: List<T>? = emptyList()
)
