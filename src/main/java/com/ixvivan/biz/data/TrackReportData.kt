package com.ixvivan.biz.data

/**
 * How many events of one report the server took and how many it turned down.
 */
data class TrackReportData(
    val accepted: Int? = 0,
    val rejected: Int? = 0
)
