/*
 * Loads one page of VIP transaction records through XHApi inside executeRequest with loading
 * shown, and returns the RequestAction so the caller attaches its own success and error handlers.
 */
package com.ixvivan.biz.viewmodel

import android.app.Application
import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.OrderData
import com.ixvivan.biz.data.OrderListData
import com.ixvivan.biz.data.request.VipTransactionRequest
import com.ixvivan.common.base.BaseViewModel
import com.ixvivan.common.base.RequestAction

/**
 * 订单列表ViewModel
 * 负责加载VIP交易记录
 */
class OrderListViewModel(
    app: Application,
    private val api: XHApi
) : BaseViewModel(app) {

    /**
     * 请求VIP交易记录
     * @param page 页码
     * @param size 每页大小
     */
    fun fetchRecords(
        page: Int,
        size: Int
    ): RequestAction<OrderListData<OrderData>> = executeRequest(showLoading = true) {
        // page and size pass unchanged into VipTransactionRequest.
        api.getVipTransactionRecords(
            VipTransactionRequest(page, size)
        )
    }
}
