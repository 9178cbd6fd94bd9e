/*
 * Declares the WeChat login, payment and contract-signing operations that callers use without
 * touching the WeChat SDK. Every operation except isWxInstalled reports its outcome through
 * separate success, cancel and failure callbacks rather than a return value, so results arrive
 * asynchronously.
 */
package com.ixvivan.biz.plugin

import android.content.Context

/**
 * 微信登录、支付插件抽象。
 *
 * 上层模块只依赖本接口，具体 SDK 由实现类封装。
 */
interface IXHWxLoginPayBridge {

    fun init(context: Context, wechatAppId: String)

    fun wxLogin(
        onSuccess: (String) -> Unit,
        onCancel: () -> Unit,
        onFail: (Int, String) -> Unit
    )

    /**
     * Unlike the other failure callbacks, this one receives two strings rather than an integer
     * code and a message.
     */
    fun wxPay(
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timeStamp: String,
        sign: String,
        packageValue: String,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFail: (String, String) -> Unit
    )

    /**
     * On success the callback receives a single string result.
     */
    fun wxSignByWebview(
        preEntrustWebId: String,
        onSuccess: (String) -> Unit,
        onCancel: () -> Unit,
        onFail: (errCode: Int, errMsg: String) -> Unit
    )

    /**
     * Like the webview variant, this reports a string result on success and uses an integer error
     * code on failure.
     */
    fun wxSignByMiniProgram(
        miniProgramUserName: String,
        miniProgramPath: String,
        onSuccess: (String) -> Unit,
        onCancel: () -> Unit,
        onFail: (errCode: Int, errMsg: String) -> Unit
    )

    /**
     * 当前设备是否安装了微信
     */
    fun isWxInstalled(): Boolean
}
