/*
 * Builds a SimpleRequestApi against a base URL read from XHServiceProvider's system property, or a
 * fixed fallback when that property is unset.
 */
package com.ixvivan.biz.net

import com.ixvivan.common.net.BaseRetrofitServiceProvider
import com.ixvivan.common.net.SimpleRequestApi

open class SimpleRequestServiceProvider : BaseRetrofitServiceProvider() {
    open fun getBaseUrl(): String =
        System.getProperty(XHServiceProvider.BASE_URL_PROPERTY) ?: "https://placeholder.com/"

    fun getSimpleRequestApi(): SimpleRequestApi =
        genRetrofitClient(getBaseUrl()).create(SimpleRequestApi::class.java)
}
