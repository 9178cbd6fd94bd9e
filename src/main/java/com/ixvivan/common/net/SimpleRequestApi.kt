/*
 * Declares generic Retrofit calls where each request supplies its full URL, so one service can
 * reach any endpoint. Every call suspends and returns the raw Response with an unparsed
 * ResponseBody, leaving status checks and decoding to the caller.
 */
package com.ixvivan.common.net

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SimpleRequestApi {
    @GET
    suspend fun get(
        @Url url: String,
        @QueryMap queryParams: Map<String, String>? = mapOf(),
        @HeaderMap headers: Map<String, String> = mapOf()
    ): Response<ResponseBody>

    /**
     * The field map is sent URL-encoded as the request body, unlike the query map of get.
     */
    @FormUrlEncoded
    @POST
    suspend fun postFormData(
        @Url url: String,
        @FieldMap formData: Map<String, String>? = mapOf(),
        @HeaderMap headers: Map<String, String> = mapOf()
    ): Response<ResponseBody>

    @POST
    suspend fun postBody(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String> = mapOf()
    ): Response<ResponseBody>
}
