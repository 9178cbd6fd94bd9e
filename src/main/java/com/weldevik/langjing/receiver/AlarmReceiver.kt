/*
 * Turns an alarm broadcast into a high-priority notification and an on-screen ringing activity.
 * onReceive reads the alarm id, label, hour, minute and the snooze and vibration flags from the
 * extras, and copies the same six extras into two intents: one wrapped in a PendingIntent for the
 * notification, one started directly. The alarm id is both the PendingIntent request code and the
 * notification id, so each alarm gets its own slot.
 */
package com.weldevik.langjing.receiver

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.weldevik.langjing.R
import com.weldevik.langjing.activity.AlarmRingingActivity

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra("alarm_id", 0)
        val label = intent.getStringExtra("alarm_label") ?: "闹钟"
        val h = intent.getIntExtra("alarm_hour", 0)
        val m = intent.getIntExtra("alarm_minute", 0)
        val snooze = intent.getBooleanExtra("alarm_snooze_enabled", true)
        val vib = intent.getBooleanExtra("alarm_vibration_enabled", true)

        // Only the minute is zero-padded: hour 7, minute 5 gives "7:05", and hour 0, minute 30
        // gives "0:30".
        val timeStr = if (m < 10) "$h:0$m" else "$h:$m"

        // 点击通知打开 AlarmRingingActivity
        val openIntent = Intent(context, AlarmRingingActivity::class.java).apply {
            putExtra("alarm_id", id)
            putExtra("alarm_label", label)
            putExtra("alarm_hour", h)
            putExtra("alarm_minute", m)
            putExtra("alarm_snooze_enabled", snooze)
            putExtra("alarm_vibration_enabled", vib)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Different alarm ids keep their PendingIntents apart, while FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing one with the same id.
        val openPi = PendingIntent.getActivity(
            context, id, openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 使用 RemoteViews 自定义通知布局
        val bannerView = RemoteViews(context.packageName, R.layout.notification_alarm_banner).apply {
            setTextViewText(R.id.tvAlarmLabel, label)
            setTextViewText(R.id.tvAlarmTime, timeStr)
        }

        // On Android 8 and later the "alarm_channel" channel must already exist, or this
        // notification is not shown.
        val notification = NotificationCompat.Builder(context, "alarm_channel")
            .setSmallIcon(R.drawable.ic_delete_red)
            .setContentTitle(label)
            .setContentText("闹钟响了 - $timeStr")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setAutoCancel(true)
            .setCustomContentView(bannerView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(openPi)
            .setFullScreenIntent(openPi, true)
            .build()

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reusing the alarm id means a repeat firing of one alarm replaces its notification
        // instead of adding another.
        nm.notify(id, notification)

        // 直接启动 Activity
        val startIntent = Intent(context, AlarmRingingActivity::class.java).apply {
            putExtra("alarm_id", id)
            putExtra("alarm_label", label)
            putExtra("alarm_hour", h)
            putExtra("alarm_minute", m)
            putExtra("alarm_snooze_enabled", snooze)
            putExtra("alarm_vibration_enabled", vib)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The ringing screen is also opened right away; FLAG_ACTIVITY_NEW_TASK is required because
        // a receiver's context has no task.
        context.startActivity(startIntent)
    }
}
