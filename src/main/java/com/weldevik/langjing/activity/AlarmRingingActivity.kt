/*
 * Full-screen alarm screen that shows over the lock screen, loops the default alarm ringtone,
 * optionally vibrates and ignores Back, so the user has to snooze or dismiss. On creation it
 * copies the alarm's id, label, time and flags from the launch intent and starts sound and
 * vibration. It then sets a system alarm clock 30 s out that targets AlarmReceiver again, and
 * posts timeoutRunnable for 15 s later. Snooze moves that pending alarm to 3 minutes out; dismiss
 * cancels it and re-arms the alarm's next regular occurrence from the list saved in preferences.
 * Both clear the timeout, sound, vibration and notification before finishing.
 */
package com.weldevik.langjing.activity

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import apicompat.LockScreenCompat
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.ixvivan.common.base.BaseActivity
import com.ixvivan.common.utils.MyLog
import com.ixvivan.common.utils.SpHelper
import com.ixvivan.common.utils.VibrationHelper
import com.weldevik.langjing.R
import com.weldevik.langjing.databinding.ActivityAlarmRingingBinding
import com.weldevik.langjing.dialog.ReceiveNzSxDialog
import com.weldevik.langjing.model.AlarmItem
import com.weldevik.langjing.receiver.AlarmReceiver
import app.util.AlarmScheduler
import org.koin.java.KoinJavaComponent

class AlarmRingingActivity : BaseActivity<ActivityAlarmRingingBinding>() {

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Copied from the launch intent in onActivityCreated. alarmId also serves as the request code
     * of the broadcast PendingIntent and as the id of the notification that gets cancelled.
     */
    private var alarmId = 0
    private var alarmLabel = "闹钟"
    private var alarmHour = 0
    private var alarmMinute = 0
    private var snoozeEnabled = true
    private var vibrationEnabled = true
    /**
     * Both handlers use the main looper, so the runnables and the click handlers never run
     * concurrently.
     */
    private val vibrationHandler = Handler(Looper.getMainLooper())
    private val vibrationRunnable = AlarmVibrateRunnable(this)
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = AlarmRepeatRunnable(this)

    companion object {
        private const val EXTRA_ALARM_ID = "alarm_id"
        private const val EXTRA_ALARM_LABEL = "alarm_label"
        private const val EXTRA_ALARM_HOUR = "alarm_hour"
        private const val EXTRA_ALARM_MINUTE = "alarm_minute"
        private const val EXTRA_SNOOZE_ENABLED = "alarm_snooze_enabled"
        private const val EXTRA_VIBRATION_ENABLED = "alarm_vibration_enabled"
        private const val ALARM_TRIGGER_ACTION = "com.weldevik.langjing.ALARM_TRIGGER"
        private const val SNOOZE_DELAY_MS = 180_000L // 3分钟后再次提醒
        private const val RETRIGGER_DELAY_MS = 30_000L // 30秒后自动重新触发
        private const val AUTO_DISMISS_DELAY_MS = 15_000L
        private const val ALARM_LIST_KEY = "alarm_list"
        private const val RING_INTERVAL_MS = 1300L
        private val VIBRATION_PATTERN = longArrayOf(0, 500, 300, 500) // 延迟-震动-静止-震动

        // Read by AlarmVibrateRunnable and AlarmRepeatRunnable.
        @JvmStatic
        fun getVibrationPattern(): LongArray = VIBRATION_PATTERN

        @JvmStatic
        fun getVibrationHandler(activity: AlarmRingingActivity): Handler = activity.vibrationHandler

        @JvmStatic
        fun getRepeatHandler(activity: AlarmRingingActivity): Handler = activity.timeoutHandler

        /** While the screen rings, keeps pushing the safety re-trigger [delayMs] ahead. */
        @JvmStatic
        fun onRepeatTick(activity: AlarmRingingActivity, delayMs: Long) = activity.scheduleAlarmClock(delayMs)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // 锁屏上显示并点亮屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LockScreenCompat.showWhenLocked(this)
            LockScreenCompat.turnScreenOn(this)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }

        setContentView(R.layout.activity_alarm_ringing)

        alarmId = intent.getIntExtra(EXTRA_ALARM_ID, 0)
        alarmLabel = intent.getStringExtra(EXTRA_ALARM_LABEL) ?: "闹钟"
        alarmHour = intent.getIntExtra(EXTRA_ALARM_HOUR, 0)
        alarmMinute = intent.getIntExtra(EXTRA_ALARM_MINUTE, 0)
        snoozeEnabled = intent.getBooleanExtra(EXTRA_SNOOZE_ENABLED, true)
        vibrationEnabled = intent.getBooleanExtra(EXTRA_VIBRATION_ENABLED, true)

        // 显示时间 H:mm
        val timeStr = if (alarmMinute < 10) "$alarmHour:0$alarmMinute" else "$alarmHour:$alarmMinute"
        findViewById<TextView>(R.id.tvAlarmLabel).setText(alarmLabel)
        findViewById<TextView>(R.id.tvAlarmTime).setText(timeStr)
        findViewById<TextView>(R.id.tvSnooze).setVisibility(if (snoozeEnabled) View.VISIBLE else View.GONE)

        startRingtone()
        startVibration()
        // Armed right away, so a system alarm is already pending while the screen rings; snooze
        // later replaces it and dismiss cancels it.
        scheduleAlarmClock(RETRIGGER_DELAY_MS)
        timeoutHandler.postDelayed(timeoutRunnable, AUTO_DISMISS_DELAY_MS)

        findViewById<TextView>(R.id.tvDismiss).setOnClickListener {
            showDismissDialog()
        }

        findViewById<TextView>(R.id.tvSnooze).setOnClickListener { snooze() }
    }

    override fun onDestroy() {
        super.onDestroy()
        timeoutHandler.removeCallbacks(timeoutRunnable)
        stopPlayer()
        stopVibration()
    }

    override fun onBackPressed() {
        // Don't allow back button to dismiss alarm
    }

    private fun startRingtone() {
        val uri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        // The attributes are set before the data source and prepare, so playback uses the alarm
        // stream and follows the alarm volume.
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            setDataSource(this@AlarmRingingActivity, uri)
            isLooping = true
            setOnPreparedListener { player ->
                player.start()
            }
            // Preparation is asynchronous and playback starts in the prepared listener. If
            // stopPlayer runs first, isPlaying is false and the player is only released.
            prepareAsync()
        }

        // Volume keys control the alarm stream
        setVolumeControlStream(AudioManager.STREAM_ALARM)
    }

    private fun startVibration() {
        if (vibrationEnabled) {
            // Posts the first vibrationRunnable tick; stopVibration removes any pending tick and
            // cancels the vibrator through VibrationHelper.
            vibrationHandler.post(vibrationRunnable)
        }
    }

    private fun stopPlayer() {
        mediaPlayer?.apply {
            if (isPlaying) stop()
            release()
        }
        // Clearing the reference makes the second call, from onDestroy after snooze or dismiss, do
        // nothing.
        mediaPlayer = null
    }

    private fun stopVibration() {
        vibrationHandler.removeCallbacks(vibrationRunnable)
        VibrationHelper.cancel(this)
    }

    /**
     * AlarmManager replaces an alarm already set with an equal PendingIntent, so each call moves
     * the single pending alarm. For example, it is set to t+30 000 ms on creation, and a snooze at
     * t+10 000 moves it to t+190 000. showIntent is what the system offers for viewing the alarm,
     * here MainActivity.
     */
    private fun scheduleAlarmClock(delayMs: Long) {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val triggerTime = System.currentTimeMillis() + delayMs

        val alarmIntent = createAlarmPendingIntent()
        val showIntent = createContentPendingIntent()

        val alarmClockInfo = AlarmManager.AlarmClockInfo(triggerTime, showIntent)
        alarmManager.setAlarmClock(alarmClockInfo, alarmIntent)
    }

    private fun showDismissDialog() {
        // The dialog's callback is the only path to dismiss().
        ReceiveNzSxDialog(this).show { dismiss() }
    }

    private fun snooze() {
        // Removed first, so no pending tick runs while the activity finishes.
        timeoutHandler.removeCallbacks(timeoutRunnable)
        stopPlayer()
        stopVibration()
        cancelNotification()

        // 调度稍后提醒
        scheduleAlarmClock(SNOOZE_DELAY_MS)

        android.widget.Toast.makeText(this, "3分钟后再次提醒", android.widget.Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun dismiss() {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        // Cancels the pending re-trigger or snooze alarm before the regular occurrence is re-armed
        // below.
        cancelAlarmClock()
        stopPlayer()
        stopVibration()
        cancelNotification()
        rescheduleAlarmFromPrefs()
        finish()
    }

    /**
     * Reads the saved alarm list and re-arms this alarm through AlarmScheduler. A missing, blank
     * or unparsable list, an unknown id or a disabled alarm schedules nothing.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun rescheduleAlarmFromPrefs() {
        val json = SpHelper.getSp(this).getString(ALARM_LIST_KEY, null)
        // The outer catch logs failures while reading the stored value itself. Parse failures are
        // caught inside and only print a stack trace, giving an empty list.
        val alarms: List<AlarmItem> = try {
            if (json != null) {
                var cleanJson = json.trim()
                if (cleanJson.isNotEmpty()) {
                    try {
                        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                        // Handles a list stored as a JSON string literal: "[{\"id\":1}]" has its
                        // outer quotes stripped and \" unescaped, giving [{"id":1}] before
                        // parsing.
                        if (cleanJson.startsWith("\"") && cleanJson.endsWith("\"")) {
                            cleanJson = cleanJson.substring(1, cleanJson.length - 1).replace("\\\"", "\"")
                        }
                        moshi.adapter<List<AlarmItem>>().fromJson(cleanJson) ?: emptyList()
                    } catch (e: Exception) { e.printStackTrace(); emptyList() }
                } else emptyList()
            } else emptyList()
        } catch (e: Exception) {
            MyLog.error("SpHelper Get List Error: ${e.message}")
            emptyList()
        }

        // Matching is by id only; if ids repeat, the first entry wins.
        val alarm = alarms.find { it.id == alarmId }
        if (alarm != null && alarm.isEnabled) {
            AlarmScheduler.scheduleAlarm(this, alarm)
        }
    }

    /**
     * Android matches this PendingIntent by action, component and request code alarmId, not by
     * extras. That lets cancelAlarmClock's rebuilt intent find the pending one, and
     * FLAG_UPDATE_CURRENT refreshes the extras on an existing match.
     */
    private fun createAlarmPendingIntent(): PendingIntent {
        val intent = Intent(this, AlarmReceiver::class.java).apply {
            putExtra(EXTRA_ALARM_ID, alarmId)
            putExtra(EXTRA_ALARM_LABEL, alarmLabel)
            putExtra(EXTRA_ALARM_HOUR, alarmHour)
            putExtra(EXTRA_ALARM_MINUTE, alarmMinute)
            putExtra(EXTRA_SNOOZE_ENABLED, snoozeEnabled)
            action = ALARM_TRIGGER_ACTION
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getBroadcast(this, alarmId, intent, flags)
    }

    private fun createContentPendingIntent(): PendingIntent {
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Every alarm shares request code 0 here. The intent opens MainActivity and clears
        // activities above an existing instance.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun cancelNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes the notification posted under the alarm's id, if one exists.
        notificationManager.cancel(alarmId)
    }

    private fun cancelAlarmClock() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(createAlarmPendingIntent())
    }
}
