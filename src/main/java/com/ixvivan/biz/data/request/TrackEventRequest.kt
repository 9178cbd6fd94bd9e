/*
 * Batch of tracked events with the device's model and OS.
 */
package com.ixvivan.biz.data.request

data class TrackEventRequest(
    val deviceModel: String,
    val deviceOs: String,
    val events: List<TrackEventItem>
)
