/*
 * Top-level logging shortcuts that pass each message, JSON string or throwable unchanged to the
 * matching MyLog method, so callers need no MyLog reference.
 */
package com.ixvivan.common.ktx

import com.ixvivan.common.utils.MyLog

fun logDebug(message: String) {
    MyLog.debug(message)
}

fun logInfo(message: String) {
    MyLog.info(message)
}

fun logWarn(message: String) {
    MyLog.w(message)
}

fun logError(message: String) {
    MyLog.error(message)
}

fun logJson(json: String) {
    MyLog.json(json)
}

fun logError(t: Throwable) {
    MyLog.error(t)
}

fun logWarn(message: String, t: Throwable) {
    MyLog.w(message, t)
}

fun logError(message: String, t: Throwable) {
    MyLog.error(message, t)
}
