/*
 * Supplies the picture selector library's hooks for checking and requesting permissions. Both
 * hooks skip WRITE_EXTERNAL_STORAGE on Android 10 and above and check the current grant state of
 * every other permission. requestPermission asks only for the permissions still missing, through
 * PermRequestFragment, but reports to the listener with the full original array. computeAllGranted
 * decides the final outcome.
 */
package com.ixvivan.pictureselector

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener

internal object FixedPermissionInterceptor : OnPermissionsInterceptListener {

    /**
     * The Android 14 branch ignores results entirely. Otherwise every entry must be true, and an
     * empty map counts as all granted.
     */
    fun computeAllGranted(context: Context, results: Map<String, Boolean>): Boolean {
        // Android 14 及以上，用户只授权部分照片/视频时也视为已授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && ContextCompat.checkSelfPermission(
                context,
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        return results.all { it.value }
    }

    override fun requestPermission(
        fragment: Fragment,
        permissionArray: Array<String>,
        call: OnRequestPermissionListener?
    ) {
        val context: Context = fragment.requireContext()

        // 过滤掉 Android 10 及以上不需要的写存储权限和已授予的权限
        val needRequest = permissionArray.filter { permission ->
            !(permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) &&
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        }

        // For example, on Android 10, asking for write and read storage when read is already
        // granted leaves this list empty, so the listener gets true and no dialog is shown.
        if (needRequest.isEmpty()) {
            // 已经有齐全权限，直接回调授权成功
            call?.onCall(permissionArray, true)
            return
        }

        // 由 PermRequestFragment 发起权限请求
        val activity = fragment.requireActivity()

        PermRequestFragment.start(activity, needRequest.toTypedArray()) { results ->
            // 判断是否全部通过
            val allGranted = computeAllGranted(context, results)

            call?.onCall(permissionArray, allGranted)
        }
    }

    override fun hasPermissions(
        fragment: Fragment,
        permissionArray: Array<String>
    ): Boolean {
        val context = fragment.requireContext()
        // Uses the same skip rule as the filter in requestPermission, and the first permission
        // that is not granted ends the loop with false.
        for (permission: String in permissionArray) {
            if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                continue
            }

            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
