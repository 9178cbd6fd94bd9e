/*
 * Checks that the client from BaseRetrofitServiceProvider turns the DYNAMIC-READ-TIMEOUT and
 * DYNAMIC-WRITE-TIMEOUT request headers, given in seconds, into that call's timeouts. It also
 * checks that both headers are removed before the request goes on.
 */
package com.ixvivan.common.net

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DynamicTimeoutInterceptorTest {

    @Test
    fun dynamicTimeoutHeaders_setTheCallsTimeouts_andAreStripped() {
        var seen: Interceptor.Chain? = null
        // The added interceptor runs after the provider's own and answers without any network,
        // keeping the chain it was handed.
        val client = BaseRetrofitServiceProvider().genOkHttpClient(10_000, 10_000, 10_000).newBuilder()
            .addInterceptor { chain ->
                seen = chain
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body("{}".toResponseBody()).build()
            }.build()
        val request = Request.Builder().url("http://localhost/")
            .header("DYNAMIC-READ-TIMEOUT", "3").header("DYNAMIC-WRITE-TIMEOUT", "4").build()

        client.newCall(request).execute().close()

        val chain = seen!!
        // Headers of 3 and 4 seconds become 3000 and 4000 ms. The connect timeout keeps the
        // client's 10000 ms because no header set it.
        assertEquals(3_000, chain.readTimeoutMillis())
        assertEquals(4_000, chain.writeTimeoutMillis())
        assertEquals(10_000, chain.connectTimeoutMillis())
        assertNull(chain.request().header("DYNAMIC-READ-TIMEOUT"))
        assertNull(chain.request().header("DYNAMIC-WRITE-TIMEOUT"))
    }
}
