/*
 * Context extensions over SpHelper for reading, writing and removing SharedPreferences entries.
 * Lists are kept as JSON text and read back through a Moshi instance from Koin, and typeOf carries
 * the element type so that generic arguments survive.
 */
package com.ixvivan.common.ktx

import android.content.Context
import com.squareup.moshi.Moshi
import com.ixvivan.common.utils.MyLog
import com.ixvivan.common.utils.SpHelper
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.koin.java.KoinJavaComponent

// ---------------------- sp 的增删改查 ----------------------//
inline fun <reified T> Context.getSp(key: String, defaultValue: T? = null): T? {
    return SpHelper.get(this, key, defaultValue)
}

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> Context.getSpList(key: String): List<T>? {
    // A missing key gives null before any parsing starts.
    return SpHelper.getSp(this).getString(key, null)?.let { jsonStr ->
        try {
            val cleanJson = jsonStr.trim()
            // This return exits getSpList itself, so whitespace-only text yields null.
            if (cleanJson.isEmpty()) return null

            try {
                // 直接使用 Moshi 解析
                val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)

                // 3. 使用 Moshi 进行最稳妥解析
                val moshiCleanJson = cleanJson.let {
                    // 整体被双引号包裹时
                    if (it.startsWith("\"") && it.endsWith("\"")) {
                        // 移除首尾引号，并将内部所有 \" 还原回 "
                        it.substring(1, it.length - 1).replace("\\\"", "\"")
                    } else {
                        // 否则原样解析
                        it
                    }
                }

                // typeOf<List<T>>() keeps the reified element type, so the adapter builds a
                // List<T> rather than untyped maps. This call is why the ExperimentalStdlibApi
                // opt-in is needed.
                val adapter = moshi.adapter<List<T>>(typeOf<List<T>>().javaType)

                adapter.fromJson(moshiCleanJson)
            } catch (e: Exception) {
                // Failures from Koin or Moshi end here as null, and the outer catch logs through
                // MyLog only for errors raised outside this block.
                e.printStackTrace()
                null
            }
        } catch (e: Exception) {
            MyLog.error("SpHelper Get List Error: ${e.message}")
            null
        }
    }
}

/**
 * SpHelper multi-put
 */
fun <T> Context.putSp(vararg args: T) {
    SpHelper.put(this, *args)
}

/**
 * SpHelper remove
 */
fun <T> Context.remove(key: String) {
    SpHelper.remove(this, key)
}
