/*
 * Routes app logging through Timber, where init plants a debug tree only in debug builds. With no
 * tree planted, Timber drops every call, so release builds log nothing through these helpers. json
 * pretty-prints objects and arrays before logging them.
 */
package com.ixvivan.common.utils

import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

object MyLog {

    fun init(isDebug: Boolean) {
        if (isDebug) {
            Timber.plant(Timber.DebugTree())
            Timber.d("✅ Timber 初始化成功，当前是 Debug 模式")
        }
    }


    fun debug(message: String) {
        Timber.d(message)
    }

    fun info(message: String) {
        Timber.i(message)
    }

    fun w(error: String) {
        Timber.w(error)
    }

    fun error(error: String) {
        Timber.e(error)
    }

    fun error(t: Throwable) {
        Timber.e(t)
    }

    /**
     * The throwable is joined into the message through toString, so only its class and message are
     * logged, not its stack trace; w with a message does the same.
     */
    fun error(message: String, t: Throwable) {
        Timber.e("$message  $t")
    }

    fun w(message: String, t: Throwable) {
        Timber.w("$message  $t")
    }

    fun w(t: Throwable) {
        Timber.w(t)
    }

    fun json(json: String) {
        if (json.isBlank()) {
            Timber.d("Empty/Blank JSON content")
            return
        }
        try {
            // Only the first character is checked, so input with leading whitespace is logged
            // unformatted; objects and arrays are re-indented by four spaces.
            val formatted = when {
                json.startsWith("{") -> JSONObject(json).toString(4)
                json.startsWith("[") -> JSONArray(json).toString(4)
                else -> json
            }
            Timber.d(formatted)
        } catch (e: Exception) {
            Timber.e("Invalid JSON format: $json")
        }
    }
}
