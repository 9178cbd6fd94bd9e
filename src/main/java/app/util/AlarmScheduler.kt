/*
 * Schedules and cancels alarms through AlarmManager. scheduleAlarm asks getNextTriggerTime for the
 * next instant, then registers it with setAlarmClock using the broadcast built by
 * createAlarmIntent and a PendingIntent that opens MainActivity. cancelAlarm rebuilds the same
 * broadcast PendingIntent, with the alarm id as its request code, so that it matches the one
 * scheduled. getNextTriggerTime turns the days text into weekday indices and scans forward from
 * today.
 */
package app.util

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.model.AlarmItem
import com.weldevik.langjing.receiver.AlarmReceiver
import java.util.Calendar

object AlarmScheduler {
    /********************************** Alarm *************************************/

    @JvmStatic
    fun scheduleAlarm(context: Context, alarm: AlarmItem) {
        // A disabled alarm returns here without cancelling anything already scheduled for it.
        if (!alarm.isEnabled) {
            return
        }
        val triggerTime = getNextTriggerTime(alarm)
        // Null means the day scan found no later moment, so nothing is scheduled.
        if (triggerTime != null) {
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = createAlarmIntent(context, alarm)
            val showIntent = Intent(context, MainActivity::class.java)
            showIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Request code 0 is shared by every alarm, so each call updates the same activity
            // PendingIntent.
            val activity = PendingIntent.getActivity(context, 0, showIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // The alarm-clock info carries the trigger time and the activity intent the system can
            // open for it. The broadcast intent is the one that fires at that time.
            manager.setAlarmClock(AlarmManager.AlarmClockInfo(triggerTime, activity), intent)
        }
    }

    @JvmStatic
    fun cancelAlarm(context: Application, alarm: AlarmItem) {
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = createAlarmIntent(context, alarm)
        // Cancelling matches on request code, component and action, not extras. intent.cancel()
        // then voids the PendingIntent itself.
        manager.cancel(intent)
        intent.cancel()
    }

    @JvmStatic
    fun createAlarmIntent(context: Context, item: AlarmItem): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("alarm_id", item.id)
        intent.putExtra("alarm_label", item.label)
        intent.putExtra("alarm_hour", item.hour)
        intent.putExtra("alarm_minute", item.minute)
        intent.putExtra("alarm_snooze_enabled", item.isSnoozeEnabled)
        intent.putExtra("alarm_vibration_enabled", item.isVibrationEnabled)
        intent.action = "com.weldevik.langjing.ALARM_TRIGGER"
        // Using item.id as the request code keeps each alarm's PendingIntent apart.
        // FLAG_UPDATE_CURRENT refreshes the extras when an alarm is rescheduled.
        return PendingIntent.getBroadcast(context, item.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * 计算下一次响铃时间，没有可用日期时返回 null
     */
    @JvmStatic
    fun getNextTriggerTime(item: AlarmItem): Long? {
        val now = Calendar.getInstance()
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, item.hour)
        today.set(Calendar.MINUTE, item.minute)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        val days = item.days
        // 0 表示周一，6 表示周日
        val weekdays: Set<Int> = if (days.contains("\u6bcf\u65e5")) {
            setOf(0, 1, 2, 3, 4, 5, 6)
        } else if (days.contains("\u5468\u4e00\u81f3\u5468\u4e94")) {
            setOf(0, 1, 2, 3, 4)
        } else if (days.contains("\u5468\u672b")) {
            setOf(5, 6)
        } else {
            val selected = LinkedHashSet<Int>()
            if (days.contains("\u5468\u4e00")) {
                selected.add(0)
            }
            if (days.contains("\u5468\u4e8c")) {
                selected.add(1)
            }
            if (days.contains("\u5468\u4e09")) {
                selected.add(2)
            }
            if (days.contains("\u5468\u56db")) {
                selected.add(3)
            }
            if (days.contains("\u5468\u4e94")) {
                selected.add(4)
            }
            if (days.contains("\u5468\u516d")) {
                selected.add(5)
            }
            if (days.contains("\u5468\u65e5")) {
                selected.add(6)
            }
            selected
        }
        // An empty set means a one-off alarm. For example, with now at 08:00 and the alarm at
        // 07:30, it rings tomorrow at 07:30.
        if (weekdays.isEmpty()) {
            if (today.before(now)) {
                today.add(Calendar.DAY_OF_YEAR, 1)
            }
            return today.timeInMillis
        }
        // Offsets 0 through 7 include today's weekday one week on, for when today's time has
        // already passed.
        for (i in 0 until 8) {
            val day = Calendar.getInstance()
            day.add(Calendar.DAY_OF_YEAR, i)
            // Calendar counts from Sunday; this maps it to the Monday-first indices.
            val weekday = when (day.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> 6
                Calendar.MONDAY -> 0
                Calendar.TUESDAY -> 1
                Calendar.WEDNESDAY -> 2
                Calendar.THURSDAY -> 3
                Calendar.FRIDAY -> 4
                Calendar.SATURDAY -> 5
                else -> -1
            }
            if (weekdays.contains(weekday)) {
                val candidate = Calendar.getInstance()
                candidate.add(Calendar.DAY_OF_YEAR, i)
                candidate.set(Calendar.HOUR_OF_DAY, item.hour)
                candidate.set(Calendar.MINUTE, item.minute)
                candidate.set(Calendar.SECOND, 0)
                candidate.set(Calendar.MILLISECOND, 0)
                // The test is strictly after, so a time equal to now is skipped.
                if (candidate.after(now)) {
                    return candidate.timeInMillis
                }
            }
        }
        return null
    }
}
