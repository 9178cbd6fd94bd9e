/*
 * Lists the notification, exact-alarm and battery-optimization permissions, shows whether each is
 * granted, and sends the user to the matching system settings screen. Each request method tries
 * the most specific Intent first. If startActivity fails, it falls back to the app settings page
 * through CommonUtil.launchAppSettings. The status is read again in onResume, so the rows update
 * after the user returns from settings. The auto-start row only sets a stored flag and opens the
 * auto-start screen; its status is not shown.
 */
package com.weldevik.langjing.activity

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.autostart.AutoStartHelper
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.base.BaseActivity
import com.ixvivan.common.ktx.mmkv
import com.ixvivan.common.utils.CommonUtil
import com.weldevik.langjing.databinding.ActivityPermissionBinding

/**
 * 权限引导页：提醒、精确闹钟、后台运行、自启动。
 */
class PermissionActivity : BaseActivity<ActivityPermissionBinding>() {

    /**
     * Read and written through the mmkv property delegate under this key. It starts false and is
     * set true when the auto-start row is tapped.
     */
    private var autoStartPermissionHandled by mmkv("auto_start_permission_handled", false)

    /**
     * 请求忽略电池优化。
     */
    private fun requestIgnoreBatteryOptimization() {
        // 首选请求忽略电池优化的系统弹窗 Intent。
        val dialogIntent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.fromParts("package", packageName, null))

        // runCatching turns an exception from startActivity into a failure, so a device without
        // this dialog moves on to the next Intent instead of crashing.
        if (runCatching { startActivity(dialogIntent) }.isSuccess) return

        // Fallback：打开电池优化列表，让用户手动找到本应用并忽略优化。
        val fallbackIntent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        // Reached only when the dialog cannot start. If the list screen also fails, the general
        // app settings page is the last resort.
        if (runCatching { startActivity(fallbackIntent) }.isSuccess) return

        CommonUtil.launchAppSettings(this)
    }

    /**
     * Android 12+ 跳转精确闹钟系统授权页。
     */
    private fun requestExactAlarmPermission() {
        // Below Android 12 exact alarms need no grant, so the method does nothing there.
        if (SDK_INT < Build.VERSION_CODES.S) return

        val requestIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            .setData(Uri.fromParts("package", packageName, null))

        if (runCatching { startActivity(requestIntent) }.isSuccess) return

        CommonUtil.launchAppSettings(this)
    }

    /**
     * 打开当前应用通知管理页。
     */
    private fun openNotificationSettings() {
        // The per-app notification settings action exists from Android 8.0. Older versions get the
        // app details page instead.
        val notificationIntent = if (SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", packageName, null))
        }

        if (runCatching { startActivity(notificationIntent) }.isSuccess) return

        CommonUtil.launchAppSettings(this)
    }

    /**
     * 从系统查询各权限当前状态并刷新页面。
     */
    private fun refreshPermissionStatus() {
        val notificationGranted = NotificationManagerCompat.from(this).areNotificationsEnabled()
        updatePermissionRow(notificationGranted, mViewBinding.tvNotifyBadge, mViewBinding.tvNotifySetting)

        val needsExactAlarmPermission = SDK_INT >= Build.VERSION_CODES.S
        val alarmManager = if (needsExactAlarmPermission) getSystemService(AlarmManager::class.java) else null
        // A device below Android 12, or one with no AlarmManager, counts as granted, so the row
        // shows the badge rather than the setting button.
        val exactGranted = if (needsExactAlarmPermission && alarmManager != null) {
            alarmManager.canScheduleExactAlarms()
        } else true
        updatePermissionRow(exactGranted, mViewBinding.tvAlarmBadge, mViewBinding.tvAlarmSetting)

        // If PowerManager is unavailable, the null turns into true and the battery row is treated
        // as granted.
        val ignorePowerGranted = getSystemService(PowerManager::class.java)
            ?.isIgnoringBatteryOptimizations(packageName) ?: true
        updatePermissionRow(ignorePowerGranted, mViewBinding.tvBatteryBadge, mViewBinding.tvBatterySetting)
    }

    /**
     * 更新权限行 UI：已授予仅显示徽标，未授予仅显示「设置」按钮。
     */
    private fun updatePermissionRow(granted: Boolean, badge: View, settingButton: View) {
        // Exactly one of the two views is visible at a time, and GONE also removes the hidden one
        // from layout.
        badge.visibility = if (granted) View.VISIBLE else View.GONE
        settingButton.visibility = if (granted) View.GONE else View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AdUtils.showInterAd(this)
        with(mViewBinding) {
            // Each row ignores a repeat tap within 500 ms.
            tvNotifySetting.setOnClickListener { if (!CommonUtil.isFastClick(it, 500)) openNotificationSettings() }
            tvAlarmSetting.setOnClickListener { if (!CommonUtil.isFastClick(it, 500)) requestExactAlarmPermission() }
            tvBatterySetting.setOnClickListener { if (!CommonUtil.isFastClick(it, 500)) requestIgnoreBatteryOptimization() }
            tvAutoStartSetting.setOnClickListener {
                // A repeat tap within 500 ms returns early, so neither the flag nor the settings
                // screen is touched.
                if (CommonUtil.isFastClick(it, 500)) return@setOnClickListener
                // The flag is set before the screen opens, so it stays true even if the user
                // leaves without changing anything.
                autoStartPermissionHandled = true
                // When AutoStartHelper returns false, the general app settings page opens instead.
                if (!AutoStartHelper.openAutoStartSettings(this@PermissionActivity)) {
                    CommonUtil.launchAppSettings(this@PermissionActivity)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and after returning from any settings screen, so the rows reflect
        // changes made there.
        refreshPermissionStatus()
    }
}
