/*
 * Serialises a request object through its Moshi adapter into a buffer and sends the bytes as a
 * UTF-8 JSON body.
 */
package com.ixvivan.common.net.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

internal class MoshiRequestBodyConverter<T>(
    private val adapter: JsonAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        adapter.toJson(JsonWriter.of(buffer), value)
        // Reading the buffer into a ByteString gives a body that can be written more than once.
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
