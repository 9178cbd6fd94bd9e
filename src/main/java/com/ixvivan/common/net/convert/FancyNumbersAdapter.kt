/*
 * Replaces Moshi's handling of untyped Any values so that JSON numbers keep integer types. FACTORY
 * intercepts only unqualified Any and wraps the adapter Moshi would otherwise use. fromJson
 * decodes numbers itself, while every other token and all encoding go to that delegate.
 */
package com.ixvivan.common.net.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.math.BigDecimal

/**
 * 默认情况下，java.lang.Object 中的数字统统解析为double。于是只能手工去处理这部分，
 * 参数为Any, 类型为JsonReader的peek方法得到的JsonReader.Token.NUMBER时，
 * 小数位数不大于0时尝试按integer->long解析，
 * 出现异常则按double解析
 */
internal class FancyNumbersAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? {
        return if (reader.peek() != JsonReader.Token.NUMBER) {
            delegate.fromJson(reader)
        } else {
            // Reading the token as a string keeps every digit. For example, 12 has scale 0 and
            // becomes Int 12; 3000000000 overflows Int and becomes Long; 1.50 has scale 2 and
            // becomes Double 1.5; 1e20 has negative scale, fits neither Int nor Long, and becomes
            // Double.
            val number = BigDecimal(reader.nextString())
            if (number.scale() > 0) {
                number.toDouble()
            } else {
                try {
                    number.intValueExact()
                } catch (_: ArithmeticException) {
                    try {
                        number.longValueExact()
                    } catch (_: ArithmeticException) {
                        number.toDouble()
                    }
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        delegate.toJson(writer, value)
    }

    companion object {
        val FACTORY: Factory = object : Factory {
            override fun create(
                type: Type,
                annotations: Set<Annotation>,
                moshi: Moshi
            ): JsonAdapter<*>? {
                if (type !== Any::class.java) return null
                if (annotations.isNotEmpty()) return null
                val delegate = moshi.nextAdapter<Any>(this, Any::class.java, annotations)
                return FancyNumbersAdapter(delegate)
            }
        }
    }
}
