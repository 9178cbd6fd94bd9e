/*
 * Configures the Retrofit base for the main backend. It installs the envelope unwrapper, adds the
 * header and logging interceptors, and builds API interfaces against a base URL that the
 * xh.base.url system property can replace. createApi lets a caller choose the host and timeouts
 * for each interface.
 */
package com.ixvivan.biz.net

import com.ixvivan.biz.api.XHApi
import com.ixvivan.common.net.BaseRetrofitServiceProvider
import okhttp3.OkHttpClient

open class XHServiceProvider : BaseRetrofitServiceProvider() {
    override fun responseUnwrapper(): XHResponseUnwrapper = XHResponseUnwrapper()

    override fun addInterceptors(builder: OkHttpClient.Builder) {
        super.addInterceptors(builder)
        // Added before the log interceptor, so that interceptor receives the request with the
        // headers already added.
        builder.addInterceptor(XHHeaderParamsInterceptor()) //自定义header参数拦截器
        builder.addInterceptor(getNetLogInterceptor()) //日志拦截器
    }

    /**
     * The backend's address: the `xh.base.url` system property when it is set, which runs and
     * tests point at a local server.
     */
    open fun getBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: "https://api.example/"

    /**
     * Defaults to getBaseUrl() and 10_000 for each timeout, all passed through to
     * genRetrofitClient.
     */
    fun <T> createApi(
        serviceClass: Class<T>,
        host: String = getBaseUrl(),
        connectTimeout: Long = 10_000L,
        readTimeout: Long = 10_000L,
        writeTimeout: Long = 10_000L,
    ): T = genRetrofitClient(host, connectTimeout, readTimeout, writeTimeout).create(serviceClass)

    fun getXHApi(): XHApi = createApi(XHApi::class.java)

    companion object {
        const val BASE_URL_PROPERTY = "xh.base.url"
    }
}
