/*
 * Builds one log text per call and hands it to I.log with the type and the tag HttpLog. The text
 * holds the request line, headers and body as the level allows, then, after proceeding, the
 * status, final URL, elapsed milliseconds, headers and body. If proceeding throws, what was
 * gathered so far is logged with the error and the exception is rethrown. Bodies are added only
 * when they look like UTF-8 text.
 */
package com.ixvivan.common.net.intercept.logging

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okio.Buffer

/**
 * Logs each request and its response at the chosen [Level]: BASIC gives the request line and the
 * status with the time taken, HEADERS adds the headers, BODY adds text bodies.
 */
class LoggingInterceptor private constructor(private val level: Level, private val type: Int, private val tag: String) :
    Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        val out = StringBuilder("--> ${request.method} ${request.url}\n")
        // Levels are compared by enum order, so both HEADERS and BODY include headers.
        if (level >= Level.HEADERS) request.headers.forEach { (name, value) -> out.append("$name: $value\n") }
        if (level == Level.BODY) request.body?.let { body ->
            val buffer = Buffer().also { body.writeTo(it) }
            if (buffer.isProbablyUtf8()) out.append(buffer.readUtf8()).append('\n')
        }
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            I.log(type, tag, "$out<-- HTTP FAILED: $e", false)
            throw e
        }
        val ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        // response.request.url is the final request's URL, which can differ from the logged
        // request line after redirects.
        out.append("<-- ${response.code} ${response.message} ${response.request.url} (${ms}ms)\n")
        if (level >= Level.HEADERS) response.headers.forEach { (name, value) -> out.append("$name: $value\n") }
        if (level == Level.BODY) {
            val probe = response.body?.source()?.peek()
            if (probe != null) {
                // request(1) pulls at least the first bytes into the peek buffer so the UTF-8
                // check has data. peekBody then copies the body without consuming it for the
                // caller.
                probe.request(1)
                if (probe.buffer.isProbablyUtf8()) {
                    val peeked = response.peekBody(Long.MAX_VALUE)
                    out.append(peeked.string())
                }
            }
        }
        I.log(type, tag, out.toString(), false)
        return response
    }

    class Builder {
        private var level = Level.BASIC
        private var type = Platform.INFO

        fun setLevel(level: Level) = apply { this.level = level }

        fun log(type: Int) = apply { this.type = type }

        fun build() = LoggingInterceptor(level, type, "HttpLog")
    }
}
