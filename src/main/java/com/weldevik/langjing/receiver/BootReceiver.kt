/*
 * After the device boots, reads the saved alarm list from shared preferences and schedules each
 * enabled alarm again. The list is stored under "alarm_list" as JSON. It is trimmed, unwrapped if
 * it was saved as a quoted string, and parsed into AlarmItem objects with a Moshi instance taken
 * from Koin. Any parse failure leaves the list null, so nothing is scheduled.
 */
package com.weldevik.langjing.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.ixvivan.common.utils.MyLog
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.model.AlarmItem
import app.util.AlarmScheduler
import org.koin.java.KoinJavaComponent

class BootReceiver : BroadcastReceiver() {
    @OptIn(ExperimentalStdlibApi::class)
    override fun onReceive(context: Context, intent: Intent) {
        // Any other broadcast action is ignored.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        // 重启后重新注册所有开启的闹钟
        var alarms: List<AlarmItem>? = null
        val json = SpHelper.getSp(context).getString("alarm_list", null)
        if (json != null) {
            try {
                val trimmed = json.trim()
                alarms = if (trimmed.isNotEmpty()) {
                    try {
                        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                        var jsonStr = trimmed
                        // A value saved as a JSON string is wrapped in quotes. Stripping them and
                        // turning \" into " recovers the array, e.g. "[{\"a\":1}]" becomes
                        // [{"a":1}]. Other escapes such as \\ are kept as they are.
                        if (jsonStr.startsWith("\"") && jsonStr.endsWith("\"")) {
                            // Manual unescapes if it's double encoded
                            val inner = jsonStr.substring(1, jsonStr.length - 1)
                            jsonStr = inner.replace("\\\"", "\"")
                        }
                        val adapter = moshi.adapter<List<AlarmItem>>()
                        // fromJson can return null as well as throw, and both outcomes end in a
                        // null list.
                        adapter.fromJson(jsonStr)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
            } catch (e: Exception) {
                MyLog.error("SpHelper Get List Error: ${e.message}")
            }
        }

        // A null, empty or unparsable list schedules nothing, and disabled alarms are skipped.
        if (!alarms.isNullOrEmpty()) {
            alarms.filter { it.isEnabled }.forEach { item ->
                AlarmScheduler.scheduleAlarm(context, item)
            }
        }
    }
}
