/*
 * Stores and reads key-value data through the MMKV instance from MMKVUtil.getMMKV(). String, Int,
 * Long, Float, Double, Boolean and ByteArray go straight to MMKV's typed encode and decode calls.
 * Any other type is turned into JSON by a Moshi instance taken from Koin and stored as a string. A
 * key must be read with the same kind of type it was written with, because the stored value
 * carries no type tag. The mmkv delegate routes a property's reads and writes through getMMKV and
 * putMMKV.
 */
package com.ixvivan.common.ktx

import com.squareup.moshi.Moshi
import com.ixvivan.common.utils.MMKVUtil
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.java.KoinJavaComponent

/**
 * 基本类型存储和读取
 */
/**
 * 清空所有数据
 */
fun clearAllMMKV() {
    MMKVUtil.clearAll()
}

/**
 * 判断Key是否存在
 */
fun containsMMKV(key: String): Boolean {
    return MMKVUtil.getMMKV().containsKey(key)
}

/**
 * 取出数据
 */
inline fun <reified T> getMMKV(key: String, defaultValue: T): T {
    // The branch depends on the runtime type of defaultValue, not on T, so a null default always
    // takes the JSON branch.
    return when (defaultValue) {
        is String -> MMKVUtil.getMMKV().decodeString(key, defaultValue) as T
        is Int -> MMKVUtil.getMMKV().decodeInt(key, defaultValue) as T
        is Long -> MMKVUtil.getMMKV().decodeLong(key, defaultValue) as T
        is Float -> MMKVUtil.getMMKV().decodeFloat(key, defaultValue) as T
        is Double -> MMKVUtil.getMMKV().decodeDouble(key, defaultValue) as T
        is Boolean -> MMKVUtil.getMMKV().decodeBool(key, defaultValue) as T
        is ByteArray -> MMKVUtil.getMMKV().decodeBytes(key, defaultValue) as T
        else -> {
            val jsonStr = MMKVUtil.getMMKV().decodeString(key, "")

            if (!jsonStr.isNullOrEmpty() && jsonStr.trim().isNotEmpty()) {
                // Inside the try, a value held as a quoted JSON string literal, such as
                // "{\"a\":1}" with its outer quotes, is unwrapped to {"a":1} before parsing.
                try {
                    // 通过 Koin 获取 Moshi 实例
                    val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
                    // 3. 使用 Moshi 进行最稳妥解析
                    val moshiCleanJson = jsonStr.trim().let {
                        // 整体被双引号包裹时
                        if (it.startsWith("\"") && it.endsWith("\"")) {
                            // 移除首尾引号，并将内部所有 \" 还原回 "
                            it.substring(1, it.length - 1).replace("\\\"", "\"")
                        } else {
                            // 否则原样解析
                            it
                        }
                    }
                    val adapter = moshi.adapter(T::class.java)
                    adapter.fromJson(moshiCleanJson) as T
                } catch (e: Exception) {
                    // A Koin lookup failure or a parse failure is printed and swallowed, so the
                    // caller gets defaultValue instead of an exception.
                    e.printStackTrace()
                    defaultValue
                }
            } else {
                // 如果清洗后的字符串无效，返回 defaultValue
                defaultValue
            }
        }
    }
}

/**
 * 存储数据
 */
inline fun <reified T> putMMKV(key: String, value: T) {
    when (value) {
        is String -> MMKVUtil.getMMKV().encode(key, value)
        is Int -> MMKVUtil.getMMKV().encode(key, value)
        is Long -> MMKVUtil.getMMKV().encode(key, value)
        is Float -> MMKVUtil.getMMKV().encode(key, value)
        is Double -> MMKVUtil.getMMKV().encode(key, value)
        is Boolean -> MMKVUtil.getMMKV().encode(key, value)
        is ByteArray -> MMKVUtil.getMMKV().encode(key, value)
        else -> {
            // 通过 Koin 获取 Moshi 实例
            val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)

            val adapter = moshi.adapter(T::class.java)

            val jsonString = adapter.toJson(value)
            // 3. 存储纯净的 JSON 字符串
            MMKVUtil.getMMKV().encode(key, jsonString)
        }
    }
}

/**
 * 删除存储的key相关数据
 */
fun removeMMKV(key: String) {
    MMKVUtil.remove(key)
}

inline fun <reified T> getMMKV(key: String): T? {
    // Because the default is null, this overload always reads the key back through Moshi as JSON
    // and returns null when the key is missing or blank.
    return getMMKV(key, null)
}

/**
 * 属性委托实现 (Property Delegate)
 * 支持 read/write
 */
inline fun <reified T> mmkv(key: String, defaultValue: T) = object : ReadWriteProperty<Any?, T> {
    // Storage is read on every access, and the delegate caches nothing.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getMMKV(key, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putMMKV(key, value)
    }
}
