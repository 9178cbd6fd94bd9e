/*
 * Sends a click on a permission row to PermissionActivity, chosen by type: 0 calls
 * onNotifyRowClick, 1 onAlarmRowClick, 2 onBatteryRowClick. Any other type opens the auto-start
 * settings. Every branch first ignores clicks that CommonUtil.isFastClick(v, 500) reports as fast.
 */
package com.weldevik.langjing.activity

import android.view.View
import app.autostart.AutoStartHelper
import com.ixvivan.common.utils.CommonUtil

class PermissionClickListener(val activity: PermissionActivity, val type: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when(type) {
            0 -> {
                if (!CommonUtil.isFastClick(v, 500)) {
                    activity.onNotifyRowClick()
                }
            }
            1 -> {
                if (!CommonUtil.isFastClick(v, 500)) {
                    activity.onAlarmRowClick()
                }
            }
            2 -> {
                if (!CommonUtil.isFastClick(v, 500)) {
                    activity.onBatteryRowClick()
                }
            }
            else -> {
                if (!CommonUtil.isFastClick(v, 500)) {
                    // The activity is told of the change before the settings screen is launched.
                    activity.onAutoStartChanged(true)
                    AutoStartHelper.openAutoStartSettings(activity)
                }
            }
        }
    }
}
