/*
 * Wraps the default MMKV store as a typed key-value helper. put picks an MMKV encode overload from
 * the runtime type of the value, and get picks the matching decode from the runtime type of the
 * default. Any other type is stored as a JSON string made by the Moshi instance taken from Koin,
 * and is read back through that same Moshi. init must run before mmkv is first touched, because
 * MMKV has to be initialized before defaultMMKV is opened.
 */
package com.ixvivan.common.utils

import android.content.Context
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import org.koin.java.KoinJavaComponent

object MMKVUtil {

    /**
     * PublishedApi lets the public inline functions below read this internal property, since their
     * bodies are inlined into callers.
     */
    @PublishedApi
    internal val mmkv by lazy { MMKV.defaultMMKV() }

    fun getMMKV(): MMKV = mmkv

    fun init(context: Context) {
        MMKV.initialize(context)
    }

    fun clearAll() = mmkv.clearAll()

    inline fun <reified T> put(key: String, value: T) {
        when (value) {
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            else -> {
                // 对象类型转 JSON 存储
                val adapter = KoinJavaComponent.get<Moshi>(Moshi::class.java).adapter(T::class.java)
                mmkv.encode(key, adapter.toJson(value))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> get(key: String, defaultValue: T): T {
        // The branch follows the runtime type of defaultValue, so a null default always takes the
        // JSON path.
        return when (defaultValue) {
            is String -> mmkv.decodeString(key, defaultValue) as T
            is Int -> mmkv.decodeInt(key, defaultValue) as T
            is Long -> mmkv.decodeLong(key, defaultValue) as T
            is Float -> mmkv.decodeFloat(key, defaultValue) as T
            is Double -> mmkv.decodeDouble(key, defaultValue) as T
            is Boolean -> mmkv.decodeBool(key, defaultValue) as T
            is ByteArray -> mmkv.decodeBytes(key, defaultValue) as T
            else -> {
                val json = mmkv.decodeString(key, "")
                if (json.isNullOrEmpty() || json.trim().isEmpty()) defaultValue
                else
                    return try {
                        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                        // One pair of surrounding quotes is stripped and inner quotes are
                        // unescaped, so a value saved as a JSON string literal such as "{\"a\":1}"
                        // is parsed as {"a":1}.
                        val cleaned = json.trim().let { str ->
                            if (str.startsWith("\"") && str.endsWith("\"")) {
                                str.substring(1, str.length - 1).replace("\\\"", "\"")
                            } else {
                                str
                            }
                        }
                        val adapter = moshi.adapter(T::class.java)
                        adapter.fromJson(cleaned) ?: defaultValue
                    } catch (e: Exception) {
                        // A parse or adapter failure is printed, and the default is returned
                        // instead of the exception being thrown.
                        e.printStackTrace()
                        defaultValue
                    }
            }
        }
    }


    // 不带默认值（要求非null）
    inline fun <reified T> get(key: String): T {
        val type = T::class.java
        val moshi = Moshi.Builder().build()
        // The fallback comes from parsing "{}" with a fresh Moshi, not the one from Koin; the !!
        // throws if that adapter yields null.
        return get(key, moshi.adapter(type).fromJson("{}")!!) // 兜底
    }

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
