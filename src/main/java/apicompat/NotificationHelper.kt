package apicompat

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the alarm notification channel ("alarm_channel", which AlarmReceiver posts to).
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationHelper {
    fun prepare() {}

    fun createChannel(): NotificationChannel =
        NotificationChannel("alarm_channel", "闹钟提醒", NotificationManager.IMPORTANCE_HIGH)

    fun configureChannel(channel: NotificationChannel) {
        channel.description = "闹钟响铃通知"
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    /** The ring screen plays the ringtone and vibrates itself, so the channel stays silent. */
    fun applyChannelSettings(channel: NotificationChannel) {
        channel.setSound(null, null)
        channel.enableVibration(false)
    }
}
