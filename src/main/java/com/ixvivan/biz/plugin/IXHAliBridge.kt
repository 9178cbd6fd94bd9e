package com.ixvivan.biz.plugin

import android.app.Activity
import android.content.Context

/**
 * 支付宝插件能力抽象
 *
 * 上层模块只面向本接口编程，不直接依赖具体插件 SDK。
 */
interface IXHAliBridge {

    /**
     * 支付宝授权
     *
     * @param activity 启动授权所在的 Activity
     * @param signParams 服务端返回的授权串
     * @param onSuccess 授权成功回调（authCode）
     * @param onFail 授权失败回调（resultCode, resultMsg）
     */
    fun aliSign(
        activity: Activity,
        signParams: String,
        onSuccess: (authCode: String) -> Unit,
        onFail: (resultCode: Int, resultMsg: String) -> Unit
    )

    /**
     * 初始化
     */
    fun init(context: Context, alipayAppId: String)

    /**
     * 支付宝支付
     *
     * @param orderInfo 服务端返回的支付串
     */
    fun aliPay(
        activity: Activity,
        orderInfo: String,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFail: (resultStatus: String, memo: String) -> Unit
    )
}
