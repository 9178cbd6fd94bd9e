/*
 * Drives the alarm tab through the whole app. It enters through AppTest.enterApp against the
 * replacement backend, adds and toggles alarms, and fires a scheduled alarm through Robolectric's
 * AlarmManager shadow. It then answers the ringing screen's arithmetic question and re-arms alarms
 * on a boot broadcast. Alarms are seeded by writing alarm_list through SpHelper before the app
 * reads it. Scheduling is checked by comparing trigger times with nextDaily and request codes with
 * alarm ids, and the screen qualifier fixes a phone-sized layout.
 */
package com.weldevik.langjing.alarm

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.media.RingtoneManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.base.FragmentContainActivity
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.R
import com.weldevik.langjing.activity.AlarmRingingActivity
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.activity.PermissionActivity
import com.weldevik.langjing.fragment.AddNzFragment
import com.weldevik.langjing.fragment.Tab1Fragment
import com.weldevik.langjing.model.AlarmItem
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The alarm tab, from the main screen: banner, add, switch, firing, ring screen, reboot. */
@Config(qualifiers = "w360dp-h760dp")
class AlarmTabTest : AppTest() {

    /**
     * A getter, so the shadow is taken from the current test's app on each access.
     */
    private val alarms: ShadowAlarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * The alarm tab is the single Tab1Fragment among the main screen's fragments.
     */
    private fun alarmTab(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<Tab1Fragment>().single().requireView()

    /**
     * Advances the main looper's clock by ms, 600 by default, running whatever falls due, not only
     * what is already queued.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The next [hour]:[minute] after now, any day. */
    private fun nextDaily(hour: Int, minute: Int): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        // A time at or before now moves to the next day. At 08:00, nextDaily(7, 30) is tomorrow's
        // 07:30 and nextDaily(9, 0) is today's 09:00.
        if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
    }.timeInMillis

    /**
     * The request code of each scheduled PendingIntent, compared against alarm ids.
     */
    private fun scheduledIds() = alarms.scheduledAlarms.map { shadowOf(it.operation).requestCode }

    @Test
    fun permissionBanner_opensThePermissionPage() {
        backend()
        val main = enterApp().get()
        val tab = alarmTab(main)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.flPermission).visibility)
        tab.findViewById<View>(R.id.tvGoPermission).performClick()
        // open asserts that the started intent targets PermissionActivity, then builds it.
        open(main, PermissionActivity::class.java)
    }

    @Test
    fun newAlarm_firstSaveOpensAutoStartSettings_isScheduled_andSwitchingItOffCancelsIt() {
        backend()
        val controller = enterApp()
        val main = controller.get()
        alarmTab(main).findViewById<View>(R.id.btnAddAlarm).performClick()
        val add = open(main, FragmentContainActivity::class.java)
        val page = add.supportFragmentManager.fragments.filterIsInstance<AddNzFragment>().single().mViewBinding
        // A new alarm starts with vibration and snooze both on.
        assertTrue(page.switchVibration.isChecked && page.switchSnooze.isChecked)
        // All seven weekday buttons fit on the phone's width.
        assertTrue(page.tvDay7.right <= (page.tvDay7.parent as View).width)
        page.wheelViewHour.value = 7
        page.wheelViewMinute.value = 30
        // With these two days also ticked, the saved alarm's row later reads 每日 and its trigger
        // matches nextDaily.
        page.tvDay6.performClick()
        page.tvDay7.performClick()
        // The title bar's right action saves. The dialog appears only after the reward ad, hence
        // the wait that follows.
        page.titleView.findViewById<View>(R.id.flCustomRight).performClick()

        // The reward ad, then the first-time auto-start dialog; its confirm opens the settings.
        assertTrue(idleUntil { shownDialog(add) != null })
        shownDialog(add)!!.findViewById<View>(R.id.btnConfirm).performClick()
        // No maker's auto-start page on this device: the general settings.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(add).nextStartedActivity.action)
        // Confirming finishes the add page, and by then the alarm is scheduled for the next 7:30.
        assertTrue(add.isFinishing)
        val scheduled = alarms.scheduledAlarms.single()
        assertEquals(nextDaily(7, 30), scheduled.triggerAtTime)

        // Back on the list, the row's switch turns it off.
        controller.pause().resume()
        idle()
        val rows = alarmTab(main).findViewById<RecyclerView>(R.id.rvAlarms)
        val row = rows.getChildAt(0)
        assertEquals("7:30", row.findViewById<TextView>(R.id.tvAlarmTime).text.toString())
        assertEquals("每日", row.findViewById<TextView>(R.id.tvAlarmDays).text.toString())
        // Turning the row's switch off removes its scheduled alarm, leaving none.
        row.findViewById<CompoundButton>(R.id.switchAlarm).performClick()
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun afternoonAndMidnightAlarms_showTwelveHourTimesBesideAmPm() {
        // Seeded before enterApp so the tab reads these two. The arguments are the id, hour,
        // minute, label, days text and enabled flag.
        SpHelper.put(app, "alarm_list", listOf(AlarmItem(1, 14, 30, "午睡", "每日", true), AlarmItem(2, 0, 5, "值班", "每日", true)))
        backend()
        val main = enterApp().get()
        idle()
        val rows = alarmTab(main).findViewById<RecyclerView>(R.id.rvAlarms)
        val shown = (0 until rows.childCount).map { rows.getChildAt(it) }.associate { it.text(R.id.tvAlarmLabel) to "${it.text(R.id.tvAlarmTime)} ${it.text(R.id.tvAmPm)}" }
        // 14:30 shows as 2:30 PM, and 00:05 as 12:05 AM: hour 0 reads as 12.
        assertEquals(mapOf("午睡" to "2:30 PM", "值班" to "12:05 AM"), shown)
    }

    @Test
    fun firedAlarm_postsTheNotification_andRingsUntilTheQuestionIsAnswered() {
        val alarm = AlarmItem(3, 6, 45, "起床", "每日", true)
        SpHelper.put(app, "alarm_list", listOf(alarm))
        // The boot broadcast schedules the seeded alarm, giving exactly one alarm to fire.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        idle()
        // Robolectric's MediaPlayer needs media info registered for the default alarm ringtone's
        // URI before it can play it.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
            ShadowMediaPlayer.MediaInfo(),
        )
        // The phone is locked when the alarm goes off.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // Firing runs the alarm's PendingIntent as though its time had come.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()

        // The notification is posted under the alarm's id, 3.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(3)
        assertEquals("alarm_channel", posted.channelId)
        // The started intent opens the ringing screen, which is built by hand from it.
        val ringing = Robolectric.buildActivity(AlarmRingingActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        assertEquals("起床", ringing.findViewById<TextView>(R.id.tvAlarmLabel).text.toString())
        ringing.findViewById<View>(R.id.tvDismiss).performClick()
        idle()
        val dialog = shownDialog(ringing)!!
        val answerBox = dialog.findViewById<EditText>(R.id.etAnswer)
        val confirm = dialog.findViewById<View>(R.id.tvConfirm)
        // An answer of -1 is rejected: the error shows and the screen stays open.
        answerBox.setText("-1")
        confirm.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvError).visibility)
        assertTrue(!ringing.isFinishing)

        // The question is operand, operator, operand separated by spaces. Any operator other than
        // +, - and × is treated as division.
        val (a, op, b) = dialog.findViewById<TextView>(R.id.tvQuestion).text.split(" ")
        val answer = when (op) {
            "+" -> a.toInt() + b.toInt()
            "-" -> a.toInt() - b.toInt()
            "×" -> a.toInt() * b.toInt()
            else -> a.toInt() / b.toInt()
        }
        Thread.sleep(500) // the button ignores a second tap within 500 ms (of the wall clock)
        answerBox.setText(answer.toString())
        confirm.performClick()
        // The right answer finishes the screen and schedules the daily alarm again for its next
        // 6:45.
        assertTrue(ringing.isFinishing)
        assertEquals(nextDaily(6, 45), alarms.scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun bootCompleted_rearmsOnlyTheEnabledAlarms() {
        SpHelper.put(app, "alarm_list", listOf(
            AlarmItem(1, 8, 0, "开", "周一至周五", true),
            AlarmItem(2, 9, 0, "关", "每日", false),
        ))
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        idle()
        // Only the enabled alarm, id 1, is scheduled again; the disabled one is skipped.
        assertEquals(listOf(1), scheduledIds())
    }
}
