package com.ixvivan.common.net.intercept.logging

import okhttp3.internal.platform.Platform

/**
 * @description 日志
 *
 */
interface Logger {

    /**
     *
     * @param level Int 消息日志级别
     * @param tag String? 消息标签
     * @param msg String? 日志内容
     */
    fun log(level: Int = Platform.INFO, tag: String? = null, msg: String? = null)

    companion object {
        val DEFAULT: Logger = object : Logger {
            override fun log(level: Int, tag: String?, msg: String?) {
                // The tag is dropped here, and a null msg prints as the text "null".
                Platform.get().log(msg.toString(), level, null)
            }
        }
    }
}
