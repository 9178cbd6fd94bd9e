/*
 * Builds and sends simple HTTP calls: a factory picks GET, JSON-body POST or form POST, and the
 * SimpleRequest builder collects headers and parameters in its own maps before request() runs.
 * request() turns the reified T into a reflection Type and passes it to execute(), which looks up
 * Moshi and SimpleRequestApi in Koin, dispatches on the method and decodes the body. execute()
 * signals failures by throwing, and request() maps each one to SimpleResult.Error, rethrowing only
 * cancellation. Headers and params must be added before request(); calling it again reuses the
 * same maps.
 */
package com.ixvivan.common.net

import com.squareup.moshi.Moshi
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.ktx.logJson
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.java.KoinJavaComponent

object SimpleHttpUtil {

    fun get(url: String): SimpleRequest = SimpleRequest(url, SimpleRequestMethod.Get)

    fun postBody(url: String): SimpleRequest = SimpleRequest(url, SimpleRequestMethod.Post, isBody = true)

    fun postFormData(url: String): SimpleRequest = SimpleRequest(url, SimpleRequestMethod.Post, isBody = false)

    class SimpleRequest internal constructor(
        @PublishedApi internal val url: String,
        private val method: SimpleRequestMethod,
        private val isBody: Boolean = false
    ) {
        // Keys are unique, so adding the same header or param twice keeps the last value.
        private val headerMap = mutableMapOf<String, String>()
        private val paramsMap = mutableMapOf<String, Any>()
        
        fun addHeader(key: String, value: String): SimpleRequest = apply {
            headerMap[key] = value
        }
        
        fun addParam(key: String, value: Any): SimpleRequest = apply {
            paramsMap[key] = value
        }
        
        fun connectTimeout(seconds: Int): SimpleRequest = apply {
            // Only stores the seconds as a header value; any effect depends on whatever reads that
            // header.
            addHeader("DYNAMIC-CONNECT-TIMEOUT", seconds.toString())
        }
        
        fun readTimeout(seconds: Int): SimpleRequest = apply {
            addHeader("DYNAMIC-READ-TIMEOUT", seconds.toString())
        }
        
        fun writeTimeout(seconds: Int): SimpleRequest = apply {
            addHeader("DYNAMIC-WRITE-TIMEOUT", seconds.toString())
        }

        // Inline and reified so T survives to execute(); this is why url, execute and both
        // exception classes are @PublishedApi.
        suspend inline fun <reified T> request(): SimpleResult<T>{
            return try {
                execute(typeOf<T>().javaType)
            } catch (e: CancellationException) {
                logError(e)
                throw e
            } catch (e: SimpleHttpException) {
                logError(url, e)
                val code = e.httpCode
                val rawBody = e.body
                SimpleResult.Error(
                    code = code,
                    msg = if (rawBody.isEmpty()) "网络错误 ${e.httpCode}" else rawBody
                )
            } catch (e: SimpleParseException) {
                logError(url, e)
                // The raw response text becomes the message, so callers see what failed to decode.
                SimpleResult.Error(
                    code = -1,
                    msg = e.body
                )
            } catch (e: Exception) {
                logError(url, e)
                // Also receives the Koin lookup failures and the null-body error from execute(),
                // all with code -1.
                SimpleResult.Error(
                    code = -1,
                    msg = e.message ?: "请求失败"
                )
            }
        }

        @PublishedApi
        internal suspend fun <T> execute(type: java.lang.reflect.Type): T {
            logDebug("SimpleHttpUtil Request URL: $url")
            
            val moshi: Moshi = try {
                 KoinJavaComponent.get(Moshi::class.java)
            } catch (e: Exception) {
                // The lookup error is replaced, so request() reports this message with code -1.
                throw IllegalStateException("Moshi not found in Koin. Check AppModule.")
            }

            val api: SimpleRequestApi = try {
                 KoinJavaComponent.get(SimpleRequestApi::class.java)
            } catch (e: Exception) {
                throw IllegalStateException("SimpleRequestApi not found in Koin. Check AppModule.")
            }
            
            val response = when (method) {
                SimpleRequestMethod.Get -> {
                    // Values are stringified, so addParam("page", 2) sends "2".
                    val stringParams = paramsMap.mapValues { it.value.toString() }
                    api.get(url, stringParams, headerMap)
                }
                SimpleRequestMethod.Post -> {
                    if (isBody) {
                        // Moshi serialises the map by runtime value types, so addParam("page", 2)
                        // yields {"page":2} with a numeric value.
                        val json = moshi.adapter<Map<String, Any>>(typeOf<Map<String, Any>>().javaType).toJson(paramsMap)
                        logDebug("SimpleHttpUtil Post Body: $json")
                        val requestBody = json.toRequestBody("application/json; charset=UTF-8".toMediaType())
                        api.postBody(url, requestBody, headerMap)
                    } else {
                        val stringParams = paramsMap.mapValues { it.value.toString() }
                        api.postFormData(url, stringParams, headerMap)
                    }
                }
            }
            
            if (!response.isSuccessful) {
                // A missing error body becomes an empty string, which triggers the fallback
                // message in request().
                val errBody = response.errorBody()?.string() ?: ""
                logError("SimpleHttpUtil Response Failed: ${response.code()}, body: $errBody")
                throw SimpleHttpException(httpCode = response.code(), body = errBody)
            }
            
            // Thrown outside the parse block, so it reaches request() as a plain exception rather
            // than a parse error.
            val body = response.body()?.string() ?: throw IllegalStateException("Response body is null")
            logJson(body)
            
            try {
                val adapter = moshi.adapter<T>(type)
                // A JSON literal null decodes to null; this throw is wrapped below and reported as
                // a parse failure.
                return adapter.fromJson(body) ?: throw IllegalStateException("Parse result is null")
            } catch (e: Exception) {
                throw SimpleParseException(body = body, cause = e)
            }
        }
    }

    enum class SimpleRequestMethod {
        Get,
        Post
    }
}
