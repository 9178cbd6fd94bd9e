package com.ixvivan.biz.data.request

/**
 * One tracked event: eventTime is local wall-clock text, eventTimeMs the exact instant, seq the
 * per-process sequence number.
 */
data class TrackEventItem(
    val eventId: String,
    val eventType: String,
    val eventTime: String,
    val eventTimeMs: Long,
    val seq: Long,
    val properties: Map<String, Any>? = null
)
