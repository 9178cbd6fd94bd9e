package com.ixvivan.common.net.intercept

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Applies the per-request timeouts that SimpleHttpUtil writes as DYNAMIC-*-TIMEOUT headers (in
 * seconds) and strips those headers before the request goes out.
 */
class DynamicTimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var next = chain
        request.header(CONNECT)?.toIntOrNull()?.let { next = next.withConnectTimeout(it, TimeUnit.SECONDS) }
        request.header(READ)?.toIntOrNull()?.let { next = next.withReadTimeout(it, TimeUnit.SECONDS) }
        request.header(WRITE)?.toIntOrNull()?.let { next = next.withWriteTimeout(it, TimeUnit.SECONDS) }
        val stripped = request.newBuilder().removeHeader(CONNECT).removeHeader(READ).removeHeader(WRITE).build()
        return next.proceed(stripped)
    }

    companion object {
        const val CONNECT = "DYNAMIC-CONNECT-TIMEOUT"
        const val READ = "DYNAMIC-READ-TIMEOUT"
        const val WRITE = "DYNAMIC-WRITE-TIMEOUT"
    }
}
