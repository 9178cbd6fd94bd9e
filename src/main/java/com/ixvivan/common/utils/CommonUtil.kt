/*
 * Stateless UI and system helpers: clipboard copy with a toast for the outcome, per-view click
 * debouncing, tablet detection from screen configuration, HTTP proxy detection from JVM system
 * properties, and opening this app's system settings page.
 */
package com.ixvivan.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat

object CommonUtil {
    /**
     * View tag key under which isFastClick stores the last accepted click time.
     */
    private const val TAG_LAST_CLICK_TIME = -101

    fun copyText(context: Context, text: String) {
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        clipboard?.let {
            val clip = ClipData.newPlainText("label", text)
            it.setPrimaryClip(clip)
            MyToast.show("已复制到剪切板")
        } ?: run {
            MyToast.show("复制失败")
        }
    }

    fun isFastClick(target: View, intervalMillis: Long = 500): Boolean {
        val now = System.currentTimeMillis()
        val last = target.getTag(TAG_LAST_CLICK_TIME) as? Long ?: 0L
        // A rejected click leaves the tag unchanged, so the interval counts from the last accepted
        // click. With the default 500 ms, a click accepted at 1000 ms makes one at 1300 return
        // true, and one at 1600 return false and be stored. The first click reads 0 and is
        // accepted.
        return if (now - last < intervalMillis) {
            true
        } else {
            target.setTag(TAG_LAST_CLICK_TIME, now)
            false
        }
    }

    fun isTablet(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE || context.resources.configuration.smallestScreenWidthDp >= 600
    }

    fun isWifiProxy(): Boolean {
        try {
            val proxyHost = System.getProperty("http.proxyHost")
            val proxyPort = System.getProperty("http.proxyPort")
            // A non-numeric port throws NumberFormatException, which is logged and yields false.
            val port = proxyPort?.toInt() ?: -1
            return !TextUtils.isEmpty(proxyHost) && port != -1
        } catch (e: Exception) {
            MyLog.error(e)
        }
        return false
    }

    fun launchAppSettings(context: Context) {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            // Required when starting an activity from a non-Activity context such as the
            // application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

}
