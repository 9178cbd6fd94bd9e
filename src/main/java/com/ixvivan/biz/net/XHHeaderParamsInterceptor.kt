/*
 * Adds the common headers to every outgoing OkHttp request and passes the rebuilt copy down the
 * chain. The fixed values come from NetHeaderConfig.instance. Debug builds may override the
 * channel. Device headers are added only when a device id is set, and the stored token is sent as
 * authorization only when one is present.
 */
package com.ixvivan.biz.net

import com.ixvivan.biz.XHLib
import com.ixvivan.biz.data.XHDebugConfig
import com.ixvivan.common.utils.MMKVUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 自定义header参数拦截器
 */
class XHHeaderParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            addHeader(
                chain.request()
            )
        )
    }

    /**
     * addHeader appends rather than replaces, so a header already on the incoming request ends up
     * with a second value.
     */
    private fun addHeader(request: Request): Request {
        val header = NetHeaderConfig.Companion.instance
        val builder = request.newBuilder()
        builder.addHeader(NetHeaderConfig.APP_ID, header.appId)
        // debug模式如果设置了channel则使用配置的channel
        val channel = if (XHLib.isDebug && XHDebugConfig.channelOverride.isNotEmpty()) {
            XHDebugConfig.channelOverride
        } else {
            header.channel
        }
        builder.addHeader(
            NetHeaderConfig.CHANNEL,
            channel
        )
        //仅当device号不为空才添加
        if (header.device.isNotEmpty()) {
            builder.addHeader(NetHeaderConfig.DEVICE, header.device)
            // Always "1", and sent only together with the device id.
            builder.addHeader(NetHeaderConfig.DEVICE_ENCRYPT, "1")
            builder.addHeader(NetHeaderConfig.DEVICE_TYPE, header.deviceType)
        }
        builder.addHeader(NetHeaderConfig.SYSTEM, header.system)
        builder.addHeader(NetHeaderConfig.APP_VERSION, header.appVersion)
        // The token is read from MMKV on every request, so a newly stored token applies to the
        // next call without rebuilding the client; an empty stored value leaves the header off.
        val token = MMKVUtil.mmkv.decodeString(
            "sp_token",
            ""
        ) as String
        if (token.isNotEmpty()) {
            builder.addHeader(NetHeaderConfig.APP_AUTHORIZATION, token)
        }
        return builder.build()
    }
}
