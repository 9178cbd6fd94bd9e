/*
 * Wraps one private SharedPreferences file for simple reads and writes. get picks a typed getter
 * from the class of its default value, and getList decodes a stored JSON string through a Moshi
 * instance taken from Koin. put writes key and value pairs in one editor, and remove deletes a
 * single key. All four methods go through getSp, so they share the same file.
 */
package com.ixvivan.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import org.koin.java.KoinJavaComponent
import java.io.Serializable

/**
 * 简易版本的 SharedPreferences，用来存储少量数据
 */
object SpHelper {

    /**
     * The application context and package name are used, so every caller, from any Activity,
     * reaches the same file.
     */
    fun getSp(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(
            context.packageName, Context.MODE_PRIVATE
        )

    /**
     * 从本地存储中取得数据
     *
     * [key]: key
     * [defaultValue]: 默认值，如果没存储传一个默认值，用来判断存储的类型，无默认值时返回类型就只能采用强制转换
     */
    inline fun <reified T> get(context: Context, key: String, defaultValue: T? = null): T? {
        val sp = getSp(context)
        // The default value's runtime type chooses the getter. With a null default or another
        // type, the raw stored value is read from sp.all.
        val value: Any? = when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            else -> sp.all[key]
        }
        // Because T is reified, a type mismatch gives null instead of throwing. For example,
        // get<Int> with no default on a stored "5" returns null.
        return value as? T
    }

    /**
     * 从本地存储中取得 List 数据
     *
     * [key]: key
     */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T : Any> getList(context: Context, key: String): List<T>? {
        // A missing key returns null. A blank or undecodable value does too, through the branches
        // below.
        val json = getSp(context).getString(key, null) ?: return null
        return try { // 先判断
            val trimJson = json.trim()
            if (trimJson.isNotEmpty()) {
                try {
                    val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
                    var realJson: String = trimJson
                    // This handles JSON that was itself stored as a quoted string. For example,
                    // "[{\"a\":1}]" becomes [{"a":1}].
                    if (trimJson.startsWith("\"") && trimJson.endsWith("\"")) {
                        realJson =
                            trimJson.substring(1, trimJson.length - 1).replace("\\\"", "\"")
                    }
                    // 按 List<T> 的完整类型取得 adapter
                    val resultAdapter: JsonAdapter<List<T>> = moshi.adapter<List<T>>()
                    // fromJson can itself return null, for example when the stored text is the
                    // literal null.
                    resultAdapter.fromJson(realJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Any other exception is logged through MyLog.error and also yields null.
            MyLog.error("SpHelper Get List Error: ${e.message}")
            null
        }
    }

    /**
     * 向本地存储写入数据
     * 接收多个参数【Key, Value】，Key 为空或 Value 为 null 时跳过：
     * String、Int、Boolean、Float、Long 直接存储，
     * Parcelable、Serializable、List 由 moshi 序列化为 JSON 存储，
     * 其它类型存储 toString() 的结果
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun put(context: Context, vararg args: Any?) {
        val edit = getSp(context).edit()
        // Arguments are read as key, value, key, value. An odd last key has no value, so getOrNull
        // returns null and the key is skipped.
        for (i in args.indices step 2) {
            val key = args[i]?.toString().orEmpty()
            val value = args.getOrNull(i + 1)
            // For example, put(ctx, "a", 1, "b", null) writes only a.
            if (key.isNotEmpty() && value != null) {
                // The String and boxed number checks come before the Serializable branch. Those
                // types are also Serializable, so this order keeps them stored natively.
                if (value is String) edit.putString(key, value)
                else if (value is Int) edit.putInt(key, value)
                else if (value is Boolean) edit.putBoolean(key, value)
                else if (value is Float) edit.putFloat(key, value)
                else if (value is Long) edit.putLong(key, value)
                else if (value is Parcelable || value is Serializable || value is List<*>) {
                    // If serialization fails, the error is logged and this key is not written,
                    // while the other pairs still are.
                    try {
                        val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
                        val adapterVal: JsonAdapter<Any> = moshi.adapter<Any>()
                        val json = adapterVal.toJson(value)
                        edit.putString(key, json)
                    } catch (e: Exception) {
                        MyLog.error("SpHelper Save Json Error: ${e.message}")
                    }
                } else {
                    edit.putString(key, value.toString())
                }
            }
        }
        // One apply writes all the pairs together and returns without waiting for the disk.
        edit.apply()
    }

    /**
     * 从本地存储中删除数据
     *
     * [key]: key
     */
    fun remove(context: Context, key: String) {
        // The first apply is Kotlin's scope function. The trailing apply() is the Editor's write.
        getSp(context).edit().apply {
            remove(key)
        }.apply()
    }
}
