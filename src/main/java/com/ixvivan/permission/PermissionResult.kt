package com.ixvivan.permission

/**
 * 权限结果
 */
sealed class PermissionResult {
    /**
     * 权限被拒绝
     * @param doNotAskAgain true 表示用户勾选了「不再询问」
     */
    data class Denied(val doNotAskAgain: Boolean) : PermissionResult()

    /**
     * 权限已授予
     */
    object Granted : PermissionResult()
}
