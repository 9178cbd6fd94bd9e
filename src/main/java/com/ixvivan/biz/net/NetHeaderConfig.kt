/*
 * Holds the values sent as common request headers in mutable fields of one shared instance, along
 * with the header names they are written under.
 */
package com.ixvivan.biz.net

data class NetHeaderConfig(
    var appId: String = "",
    var channel: String = "",
    var device: String = "",
    var deviceType: String = "",
    var system: String = "",
    var appVersion: String = "",
) {
    companion object {
        /**
         * Shared mutable instance that XHHeaderParamsInterceptor reads on each request; every
         * field is an empty string until something assigns it.
         */
        val instance = NetHeaderConfig()

        const val APP_ID = "X-App-Id"
        const val CHANNEL = "X-Channel"
        const val DEVICE = "X-Device"
        const val DEVICE_ENCRYPT = "X-Device-Encrypt"
        const val DEVICE_TYPE = "X-Device-Type"
        const val SYSTEM = "X-System"
        const val APP_AUTHORIZATION = "App-Authorization"
        const val APP_VERSION = "X-App-Version"
    }
}
