/*
 * Saves profile edits and uploads a single avatar image, each inside executeRequest with its own
 * loading text, reporting back only through the caller's onSuccess and onFail callbacks.
 */
package com.ixvivan.biz.viewmodel

import android.app.Application
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.api.XHApi
import com.ixvivan.common.base.BaseViewModel

/**
 * 修改个人资料ViewModel
 *
 * - uploadAvatar(path): 返回图片URL，失败回调错误信息
 * - updateUserInfo(nickname, avatar, sex): 调用后端，成功后刷新用户信息
 */
class UpdateUserInfoViwModel(
    app: Application,
    private val api: XHApi
) : BaseViewModel(app) {

    /**
     * 保存昵称/头像/性别
     */
    fun updateUserInfo(
        nickname: String,
        avatar: String,
        sex: Int,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        executeRequest(showLoading = true, loadingText = "保存中...") {
            api.updateUserInfo(
                mapOf(
                    "nickname" to nickname,
                    "avatar" to avatar,
                    "sex" to sex,
                )
            )
        }.onSuccess {
            // The user held by XHUserManager is refreshed after a successful save and before the
            // caller is told.
            XHUserManager.refreshUserInfo()
            onSuccess()
        }.onError {
            onFail(it.errMsg)
        }
    }

    /**
     * 上传单张头像，成功回调图片URL
     */
    fun uploadAvatar(
        path: String,
        onSuccess: (String) -> Unit,
        onFail: (String) -> Unit
    ) {
        executeRequest(showLoading = true, loadingText = "上传中...") {
            val paths = listOf(path)
            // A null list, an empty list or a null url all become "", which the success branch
            // turns into the 头像上传失败 failure; an empty list, for example, makes firstOrNull()
            // return null.
            XHLib.uploadFile(paths)?.firstOrNull()?.url ?: ""
        }.onSuccess { url ->
            if (url.isEmpty()) onFail("头像上传失败") else onSuccess(url)
        }.onError {
            onFail(it.errMsg)
        }
    }
}
