/*
 * Converts objects to and from JSON through a Moshi instance fetched from Koin on every call;
 * parsing returns null instead of throwing.
 */
package com.ixvivan.common.ktx

import com.squareup.moshi.Moshi
import org.koin.java.KoinJavaComponent
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 对象json化。
 */
inline fun <reified T> T.toJson(): String {
    val moshi:Moshi = KoinJavaComponent.get(Moshi::class.java)
    val adapter = moshi.adapter(T::class.java)
    return adapter.toJson(this)
}

/**
 * json转对象。
 */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> String.toObj(): T? {
    val s = trim()
    if(s.isEmpty()) return null
    return try {
        val moshi:Moshi = KoinJavaComponent.get(Moshi::class.java)
        // 去掉外层引号并还原转义的引号
        val json = if (s.startsWith("\"") && s.endsWith("\"")) {
            // Only escaped quotes are restored, so a wrapped text like "{\"a\":1}" becomes
            // {"a":1}; other escapes stay as they are.
            s.substring(1, s.length - 1).replace("\\\"", "\"")
        } else s
        moshi.adapter<T>(typeOf<T>().javaType).fromJson(json)
    }catch (e:Exception){
        e.printStackTrace()
        null
    }
}
