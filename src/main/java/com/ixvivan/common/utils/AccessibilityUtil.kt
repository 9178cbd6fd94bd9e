/*
 * Checks whether one of this app's accessibility services is switched on by scanning the system's
 * colon-separated list of enabled services, and opens the system accessibility settings screen.
 */
package com.ixvivan.common.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils

object AccessibilityUtil {
    fun isAccessibilityEnabled(context: Context, clazz: Class<*>): Boolean {
        // Entries in the setting have the form package/class, and the loop below compares them
        // with this name ignoring case.
        val componentName = "${context.packageName}/${clazz.name}"
        val settings = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )
        if (settings.isNullOrEmpty()) return false
        val splitter = TextUtils.SimpleStringSplitter(':')
        splitter.setString(settings)
        while (splitter.hasNext()) {
            if (splitter.next().equals(componentName, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun jumpToAccessibilitySetting(context: Context) {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
