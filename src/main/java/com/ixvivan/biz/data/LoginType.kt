package com.ixvivan.biz.data

/**
 * value is the login type string sent to the server.
 */
enum class LoginType(val value: String) {
    WECHAT("WECHAT")
}
