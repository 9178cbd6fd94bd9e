/*
 * Builds Retrofit instances whose OkHttp client and Moshi converter subclasses can reshape through
 * open hooks. genRetrofitClient drives the flow: it calls genOkHttpClient, which sets millisecond
 * timeouts and then calls addInterceptors, and it pairs provideMoshi with responseUnwrapper to
 * create the converter factory. The companion holds the shared isDebug flag, which is read each
 * time a client is built. It also holds the base Moshi builder that subclasses can extend before
 * building.
 */
package com.ixvivan.common.net

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.ixvivan.common.net.convert.ConcreteCollectionAdapterFactory
import com.ixvivan.common.net.convert.FancyNumbersAdapter
import com.ixvivan.common.net.convert.MoshiConverterFactory
import com.ixvivan.common.net.convert.ResponseUnwrapper
import com.ixvivan.common.net.intercept.DynamicTimeoutInterceptor
import com.ixvivan.common.net.intercept.logging.LoggingInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit

/**
 * 创建retrofit的接口，用于创建接口类
 * 子类可以扩展它
 */
open class BaseRetrofitServiceProvider {
    /**
     * Logs at BASIC level through Platform.INFO, and addInterceptors installs it only when isDebug
     * is true.
     */
    open fun getNetLogInterceptor(): Interceptor {
        return LoggingInterceptor.Builder()
            .setLevel(LoggingInterceptor.Level.BASIC)
            .log(Platform.INFO)
            .build()
    }

    open fun addInterceptors(builder: OkHttpClient.Builder) {
        // This interceptor is added before the logging one, so OkHttp runs it first among the
        // application interceptors.
        builder.addInterceptor(DynamicTimeoutInterceptor())
        if (isDebug) {
            builder.addInterceptor(getNetLogInterceptor())
        }
    }

    open fun genOkHttpClient(
        connectTimeout: Long,
        readTimeout: Long,
        writeTimeout: Long,
    ): OkHttpClient {
        // All three timeouts are in milliseconds, so the companion default of 10_000L means ten
        // seconds each.
        val builder =
            OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)

        // Overrides of addInterceptors receive the builder after the timeouts are set and before
        // build, so they can add or drop interceptors.
        addInterceptors(builder)
        return builder.build()
    }

    /**
     * 创建 Retrofit 实例
     *
     * @param baseUrl 基础地址
     * @param connectTimeout 连接超时时间（毫秒）
     * @param readTimeout 读取超时时间（毫秒）
     * @param writeTimeout 写入超时时间（毫秒）
     * @return Retrofit 实例
     */
    open fun genRetrofitClient(
        baseUrl: String,
        connectTimeout: Long = CONNECT_TIMEOUT,
        readTimeout: Long = READ_TIMEOUT,
        writeTimeout: Long = WRITE_TIMEOUT,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(genOkHttpClient(connectTimeout, readTimeout, writeTimeout))
            .addConverterFactory(
                MoshiConverterFactory.create(provideMoshi(), responseUnwrapper())
            )
            .build()

    /**
     * 提供 [Moshi] 实例
     *
     * 默认使用 [baseMoshiBuilder]
     */
    open fun provideMoshi(): Moshi = baseMoshiBuilder().build()

    /**
     * @return 业务方成功响应统一解包器；`null` 表示不启用（默认）。
     */
    open fun responseUnwrapper(): ResponseUnwrapper? = null

    companion object {
        private const val CONNECT_TIMEOUT = 10_000L
        private const val READ_TIMEOUT = 10_000L
        private const val WRITE_TIMEOUT = 10_000L

        /**
         * Read only when a client is built, so set it before calling genRetrofitClient; changing
         * it later leaves existing clients as they are.
         */
        var isDebug: Boolean = false

        /**
         * 基础的Moshi
         *
         * @return [Moshi.Builder]
         */
        fun baseMoshiBuilder(): Moshi.Builder = Moshi.Builder()
            .add(ConcreteCollectionAdapterFactory())
            .add(FancyNumbersAdapter.FACTORY)
            .add(KotlinJsonAdapterFactory())
            .add(Date::class.java, Rfc3339DateJsonAdapter())
    }
}
