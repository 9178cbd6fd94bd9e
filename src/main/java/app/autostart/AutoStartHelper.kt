/*
 * Tries to open a device maker's auto-start or background-launch settings screen and falls back to
 * the general system Settings. Manufacturer and brand are matched against the keys of
 * manufacturerComponents, and that key's explicit activity components are launched in order until
 * one starts. If none starts, or nothing matches, the general Settings screen is tried.
 */
package app.autostart

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

object AutoStartHelper {
    /**
     * Keys are lowercase fragments matched by substring, and each value is an ordered list of
     * package to activity-class pairs. Some brands list the same component under more than one
     * key, sometimes in a different order.
     */
    val manufacturerComponents = mapOf(
        "xiaomi" to listOf(
            "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity"
        ),
        "redmi" to listOf(
            "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity"
        ),
        "huawei" to listOf(
            "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.optimize.process.ProtectActivity"
        ),
        "honor" to listOf(
            "com.hihonor.systemmanager" to "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
        ),
        "oppo" to listOf(
            "com.coloros.safecenter" to "com.coloros.safecenter.startupapp.StartupAppListActivity",
            "com.oppo.safe" to "com.oppo.safe.permission.startup.StartupAppListActivity"
        ),
        "vivo" to listOf(
            "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
            "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
        ),
        "iqoo" to listOf(
            "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity",
            "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
        ),
        "meizu" to listOf(
            "com.meizu.safe" to "com.meizu.safe.permission.SmartBGActivity"
        ),
        "letv" to listOf(
            "com.letv.android.letvsafe" to "com.letv.android.letvsafe.AutoStartManagerActivity"
        ),
        "asus" to listOf(
            "com.asus.mobilemanager" to "com.asus.mobilemanager.autostart.AutoStartActivity"
        ),
        "samsung" to listOf(
            "com.samsung.android.lool" to "com.samsung.android.sm.battery.ui.BatteryActivity"
        )
    )

    /** Whether some settings page opened. */
    fun openAutoStartSettings(context: Context): Boolean {
        // Joining both fields lets a key match either one; a device whose manufacturer and brand
        // differ still matches through the brand.
        val manufacturer = "${Build.MANUFACTURER} ${Build.BRAND}".lowercase()
        // mapOf keeps insertion order, so when more than one key is contained in the string, the
        // earliest entry in the map wins. No match gives an empty list, and the loop is skipped.
        val matched = manufacturerComponents.entries.firstOrNull { (key, _) ->
            manufacturer.contains(key)
        }?.value.orEmpty()

        for ((pkg, cls) in matched) {
            // startActivity throws when the component is absent or cannot be launched; the
            // exception is swallowed and the next pair is tried.
            try {
                val intent = Intent()
                intent.setClassName(pkg, cls)
                // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such as
                // an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return true
            } catch (_: Exception) {
            }
        }

        // If even general Settings cannot open, false tells the caller.
        try {
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (_: Exception) {
        }
        return false
    }
}
