package com.ixvivan.biz.net

/**
 * The backend's envelope: code 200 carries data, 401 means the token is gone, any other code is
 * an error with msg.
 */
data class XHResponse<T>(
    val code: Int = -1,
    val msg: String? = "",
    val data: T? = null
)
