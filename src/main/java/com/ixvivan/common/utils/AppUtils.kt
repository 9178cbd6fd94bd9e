/*
 * Static helpers that read this app's package metadata through PackageManager and device details
 * from Build constants. The name, version name and version code getters share getPackageInfo,
 * which turns a NameNotFoundException into null, so they return an empty string or zero instead of
 * throwing. The icon, label and install-time getters query PackageManager themselves.
 * isAppInstalled checks any package name by whether its lookup throws.
 */
package com.ixvivan.common.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build

object AppUtils {

    /**
     * 获取 Context 中的 PackageInfo。
     */
    private fun getPackageInfo(context: Context): PackageInfo? {
        // Flag 0 requests only the basic fields read by the getters below. When the package is
        // missing, the trace is printed and null is returned.
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    fun getAppIcon(context: Context): Drawable {
        // Reads from the context's ApplicationInfo directly, with no not-found handling.
        return   context.packageManager.getApplicationIcon(context.applicationInfo)
    }

  fun getAppLabel(context: Context): String {
        return  context.packageManager.getApplicationLabel(context.applicationInfo).toString()
    }
    /**
     * 获取应用的包名。
     */
    fun getPackageName(context: Context): String {
        return getPackageInfo(context)?.packageName ?: ""
    }

    /**
     * 获取应用的版本名 (versionName)。
     */
    fun getVersionName(context: Context): String {
        return getPackageInfo(context)?.versionName ?: ""
    }

    /**
     * 获取应用的版本号 (versionCode)。
     */
    fun getVersionCode(context: Context): Int {
        return getPackageInfo(context)?.versionCode ?: 0
    }

    /**
     * 获取应用的首次安装时间。
     */
    fun getFirstInstallTime(context: Context): Long {
        return try {
            // Repeats the own-package lookup instead of calling getPackageInfo. It returns the
            // install time in epoch milliseconds, or 0L when the package is not found.
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * 获取 Android 系统版本号 (例如："11", "12")。
     */
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 获取 Android 系统 API 版本号 (例如：30, 31)。
     */
    fun getAndroidVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    /**
     * 获取手机品牌 (例如："Samsung", "Google", "Xiaomi")。
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取手机制造商 (例如："Samsung", "Google", "Xiaomi")。
     */
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    /**
     * 获取设备型号 (例如："SM-G998B", "Pixel 6")。
     */
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     * 检查指定包名的应用是否已安装。
     *
     * @param context Context 对象。
     * @param packageName 要检查的应用程序包名。
     * @return 如果应用已安装，则返回 true；否则返回 false。
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Only whether this call throws matters, and the PackageInfo is discarded. On Android
            // 11 and later it finds only packages visible to this app.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
