/*
 * Base for unwrappers of a project-wide envelope type. unwrap builds W<T> from the target type,
 * lets Moshi stream-decode the whole envelope, and hands it to the subclass's extractData to pull
 * out the payload.
 */
package com.ixvivan.common.net.convert

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.ixvivan.common.net.exception.CommonException
import java.lang.reflect.Type

abstract class GenericResponseUnwrapper<W>(
    private val wrapperClass: Class<W>
) : ResponseUnwrapper {

    final override fun <T> unwrap(reader: JsonReader, moshi: Moshi, type: Type): T? {
        // 1. 组合外壳与业务内层，命中 W<T>
        val wrapType = Types.newParameterizedType(wrapperClass, type)
        // 2. 获取该泛型的 Adapter 委托进行流式解析
        val adapter = moshi.adapter<W>(wrapType)
        // A JSON null envelope fails with code -1.
        val wrapper = adapter.fromJson(reader) ?: throw CommonException(-1, "数据解析异常")
        return extractData(wrapper)
    }

    /**
     * 供子类提供提取逻辑，如果执行异常应 throw CommonException(code, msg)
     * 返回 T
     */
    abstract fun <T> extractData(wrapper: W): T?
}
