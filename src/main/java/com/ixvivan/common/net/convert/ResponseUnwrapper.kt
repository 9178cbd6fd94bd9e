/*
 * Single hook that decodes a project's shared outer JSON structure and returns the inner T.
 */
package com.ixvivan.common.net.convert

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * 响应解码器
 * 项目中往往有特定的外层json结构，利用此接口一次性处理后续所有请求，方便管理
 */
interface ResponseUnwrapper {
    fun <T> unwrap(reader: JsonReader, moshi: Moshi, type: Type): T?
}
