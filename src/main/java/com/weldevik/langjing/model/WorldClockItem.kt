/*
 * Immutable world clock entry: a zone ID plus stored and display city and region names.
 */
package com.weldevik.langjing.model

import androidx.annotation.Keep

@Keep
 data class WorldClockItem(
    val zoneId: String,
    val city: String,
    val region: String,
    val displayCity: String,
    val displayRegion: String
)
