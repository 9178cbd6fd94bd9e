/*
 * Static helper that writes through java.util.logging, mapping the INFO level to INFO and every
 * other level to WARNING, optionally alternating tag prefixes.
 */
package com.ixvivan.common.net.intercept.logging

import okhttp3.internal.platform.Platform

internal class I {
    /**
     * Blocks instantiation; only the companion members are used.
     */
    init {
        throw UnsupportedOperationException()
    }

    companion object {
        private val prefix = arrayOf(
            ". ",
            " .",
        )
        private var index = 0

        private fun getFinalTag(tag: String, isLogHackEnable: Boolean): String {
            var finalTag = tag
            if (isLogHackEnable) {
                // 交替在 TAG 前加不同的前缀，使相邻两次日志的 TAG 不同
                index = index xor 1 // 异或 1
                finalTag = prefix[index] + finalTag
            }
            return finalTag
        }

        fun log(type: Int, tag: String, msg: String?, isLogHackEnable: Boolean) {
            val finalTag = getFinalTag(tag, isLogHackEnable)
            val logger = java.util.logging.Logger.getLogger(if (isLogHackEnable) finalTag else tag)
            if (type == Platform.INFO) {
                logger.log(java.util.logging.Level.INFO, msg)
            } else {
                logger.log(java.util.logging.Level.WARNING, msg)
            }
        }
    }
}
