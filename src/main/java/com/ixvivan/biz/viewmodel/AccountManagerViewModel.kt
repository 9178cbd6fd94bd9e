package com.ixvivan.biz.viewmodel

import android.app.Application
import com.ixvivan.common.base.BaseViewModel

/**
 * 账号管理ViewModel
 * 处理账号管理相关的业务逻辑
 */
class AccountManagerViewModel(app: Application) : BaseViewModel(app) {
    
    /**
     * 退出登录
     */
    fun logOut(logOutCall: () -> Unit) {

    }
}
