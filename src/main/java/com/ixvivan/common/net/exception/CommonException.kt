/*
 * Parcelable runtime exception with an error code; errMsg turns a null message into an empty
 * string.
 */
package com.ixvivan.common.net.exception

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class CommonException(
    val errCode: Int = 0,
    private val _errMsg: String? = "",
) : RuntimeException(_errMsg), Parcelable {

    val errMsg: String
        get() = _errMsg ?: ""
}
