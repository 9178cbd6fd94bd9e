/*
 * Decodes a Retrofit response body into T, either through the project's ResponseUnwrapper or
 * directly with the Moshi adapter for T. The unwrapper is used only when one is set and the method
 * lacks WithoutStepParse. Every exception leaves as CommonException, so callers handle one
 * exception type.
 */
package com.ixvivan.common.net.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.ixvivan.common.net.exception.CommonException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

internal class MoshiResponseBodyConverter<T>(
    private val dataAdapter: JsonAdapter<T>,
    private val moshi: Moshi,
    private val type: Type,
    private val unwrapper: ResponseUnwrapper?,
    private val withOutParse: Boolean
) : Converter<ResponseBody, T> {
    companion object {
        fun <T> create(
            moshi: Moshi, type: Type,
            unwrapper: ResponseUnwrapper?,
            withOutParse: Boolean
        ): MoshiResponseBodyConverter<T> {
            return MoshiResponseBodyConverter(
                moshi.adapter(type),
                moshi,
                type,
                unwrapper,
                withOutParse
            )
        }
    }

    // 此处原数据带有ResponseBody载体，具体应在业务中由ResponseUnwrapper进行去皮
    override fun convert(value: ResponseBody): T? {
        // use closes the body after decoding, including when decoding throws.
        value.use {
            return try {
                val reader = JsonReader.of(it.source())
                if (!withOutParse) {
                    // 需要解码的请求
                    if (unwrapper != null) {
                        // 如果外部传了解码器
                        unwrapper.unwrap<T>(reader, moshi, type)
                    } else {
                        // 未传解码器则使用原生流程
                        dataAdapter.fromJson(reader)
                    }
                } else {
                    dataAdapter.fromJson(reader)
                }
            } catch (e: CommonException) {
                // Rethrown unchanged so the code and message set by the unwrapper reach the
                // caller; other exceptions become code -1 with their message appended.
                throw e
            } catch (e: Exception) {
                throw CommonException(-1, "数据解析异常: ${e.message}")
            }
        }
    }
}
