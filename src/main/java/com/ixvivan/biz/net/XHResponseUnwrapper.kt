/*
 * Decodes each response body as an XHResponse envelope around the requested type and returns its
 * data. Any code other than 200 becomes a CommonException carrying the server's code and message.
 * On 401, XHUserManager.tokenExpired() is called first, then the exception is thrown.
 */
package com.ixvivan.biz.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.ixvivan.biz.XHUserManager
import com.ixvivan.common.net.convert.ResponseUnwrapper
import com.ixvivan.common.net.exception.CommonException
import java.lang.reflect.Type

/**
 * @Description: 封装的统一 [XHResponse<T>] 解包处理
 */
class XHResponseUnwrapper : ResponseUnwrapper {
    override fun <T> unwrap(reader: JsonReader, moshi: Moshi, type: Type): T? {
        // 使用ParameterizedType包装XHResponse
        val parameterizedType = Types.newParameterizedType(
            XHResponse::class.java, type
        )
        val adapter: JsonAdapter<XHResponse<T?>> =
            moshi.adapter<XHResponse<T?>>(parameterizedType)
        // A JSON null body yields no envelope and is reported as code -1.
        val response = adapter.fromJson(reader) ?: throw CommonException(-1, "数据解析异常")

        when (response.code) {
            CODE_SUCCESS -> {
                // Unit callers get Unit even when data is absent; otherwise the possibly null data
                // would be returned.
                if (type == Unit::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    return Unit as T
                }
                return response.data
            }

            CODE_TOKEN_EXPIRED -> {
                XHUserManager.tokenExpired()
                throw CommonException(response.code, response.msg)
            }

            else -> {
                throw CommonException(response.code, response.msg)
            }
        }
    }

    companion object {
        private const val CODE_SUCCESS = 200
        private const val CODE_TOKEN_EXPIRED = 401
    }
}
