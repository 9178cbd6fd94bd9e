/*
 * Runs a WeChat sign-in in two stages: the bridge from XHLib gets an authorization code, then
 * login() posts that code to api.authLogin with the WeChat login type. The view state stays
 * loading from the bridge call until a cancel, a failure or the server's answer sets it back to
 * normal.
 */
package com.ixvivan.biz.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.LoginType
import com.ixvivan.common.base.BaseViewModel
import com.ixvivan.common.ktx.toast

class WeChatLoginViewModel(
        app: Application,
        private val api: XHApi
) : BaseViewModel(app) {

    var isAgreePrivacy: MutableLiveData<Boolean> = MutableLiveData()

    fun weChatLogin(successCallBack: () -> Unit) {
        val wxLoginPayBridge = XHLib.getWxLoginPayBridge()
        // When no bridge is set, only a toast is shown. The state was never set to loading, so
        // there is nothing to reset.
        if (wxLoginPayBridge == null) {
            toast("未接入微信登录能力")
            return
        }
        setStateLoading()
        wxLoginPayBridge.wxLogin(
            onSuccess = {
                login(it, successCallBack)
            },
            onCancel = { setStateNormal() },
            onFail = { _, msg ->
                setStateNormal()
                toast(msg ?: "微信登录失败")
            }
        )
    }

    private fun login(code: String, successCallBack: () -> Unit) {
        executeRequest { api.authLogin(mapOf("type" to LoginType.WECHAT.value, "code" to code)) }
                .onSuccess {
                    setStateNormal()
                    successCallBack.invoke()
                }
                .onError {
                    setStateNormal()
                    toast(it.errMsg)
                }
    }
}
