package com.ixvivan.biz.viewmodel

import android.app.Application
import com.ixvivan.biz.XHUserManager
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
        // The session is cleared the way a 401 from the backend clears it: token and user.
        XHUserManager.tokenExpired()
        logOutCall()
    }
}
