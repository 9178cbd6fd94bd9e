/*
 * Holds the settings for one multi-permission request along with the callbacks set through onFail,
 * onPermanentlyDenied and onSuccess, and exposes those callbacks internally as nullable lambdas.
 */
package com.ixvivan.permission

/**
 * 多权限请求配置
 */
class PermissionRequest {
    var permissions: List<String> = emptyList()
    var description: String = ""
    var failMsg: String = ""

    /**
     * 说明弹窗开关。
     */
    var needTipsDialog: Boolean = false

    private var onFail: (() -> Unit)? = null
    private var onPermanentlyDenied: (() -> Unit)? = null
    private var onSuccess: (() -> Unit)? = null

    fun onFail(block: () -> Unit) {
        onFail = block
    }

    fun onPermanentlyDenied(block: () -> Unit) {
        onPermanentlyDenied = block
    }

    fun onSuccess(block: () -> Unit) {
        onSuccess = block
    }

    /**
     * Wraps the permanently-denied callback so that it runs and then returns true, and stays null
     * when no such callback was set.
     */
    internal val doNotAskAgainCallback: (() -> Boolean)?
        get() = onPermanentlyDenied?.let { fail -> { fail(); true } }

    internal val failCallback: (() -> Unit)?
        get() = onFail

    internal val successCallback: (() -> Unit)?
        get() = onSuccess
}
