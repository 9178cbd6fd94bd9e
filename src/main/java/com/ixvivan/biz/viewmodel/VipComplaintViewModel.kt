/*
 * Submits a VIP complaint as a field map through XHApi inside executeRequest with a loading text,
 * then reports the result through the caller's onSuccess or, with the error's errMsg, onFail.
 */
package com.ixvivan.biz.viewmodel

import android.app.Application
import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.VipComplaintType
import com.ixvivan.common.base.BaseViewModel

/**
 * VIP投诉提交 ViewModel
 */
class VipComplaintViewModel(
    app: Application,
    private val api: XHApi
) : BaseViewModel(app) {

    fun submitComplaint(
        type: VipComplaintType,
        orderNo: String,
        content: String,
        contact: String,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        executeRequest(
            showLoading = true,
            loadingText = "提交中..."
        ) {
            // type is sent as the enum constant's name, not its ordinal.
            api.submitVipComplaint(
                mapOf(
                    "orderNo" to orderNo,
                    "type" to type.name,
                    "content" to content,
                    "contact" to contact
                )
            )
        }.onSuccess {
            onSuccess()
        }.onError {
            onFail(it.errMsg)
        }
    }
}
