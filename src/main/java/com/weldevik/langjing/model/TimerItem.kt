/*
 * Immutable named timer record that keeps hour, minute and second as separate fields.
 */
package com.weldevik.langjing.model

import androidx.annotation.Keep

@Keep
data class TimerItem(
    val id: Long,
    val name: String,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val createTime: Long
)
