/*
 * A mutable data class pairing a name with a time, both strings.
 */
package com.weldevik.langjing.data

import androidx.annotation.Keep

@Keep
data class TimeRecordBean(
    var name: String,//时间名
    var time: String//时间
)
