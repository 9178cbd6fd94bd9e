/*
 * Immutable alarm record with time, label, day text and flags; snooze and vibration default to on,
 * showDelete to off.
 */
package com.weldevik.langjing.model

import androidx.annotation.Keep

@Keep
data class AlarmItem(
    val id: Int,
    val hour: Int,
    val minute: Int,
    val label: String,
    val days: String,
    val isEnabled: Boolean,
    val isSnoozeEnabled: Boolean = true,
    val isVibrationEnabled: Boolean = true,
    val showDelete: Boolean = false
)
