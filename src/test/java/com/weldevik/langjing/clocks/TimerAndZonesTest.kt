/*
 * Checks the world clock rows and header against text worked out separately with java.time, then
 * the time zone picker's index strip and search, then the timer page's countdown, presets and
 * delete dialog. World clock checks change the JVM default TimeZone, which restoreZone puts back
 * after each test. Each reading is accepted if it matches the expected text at the instant before
 * or after a one-second looper run, so a minute turning in between still passes. Countdown ticks
 * are delayed off the main thread, so waitReal and idleUntil mix real waiting with looper runs.
 * The ring check draws the CircleProgressView into a bitmap and samples one pixel on it.
 */
package com.weldevik.langjing.clocks

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.R
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.activity.TimeZoneActivity
import com.weldevik.langjing.activity.TimerAddActivity
import com.weldevik.langjing.data.WorldClockStore
import com.weldevik.langjing.fragment.TabsFragment
import com.weldevik.langjing.fragment.TimerFragment
import com.weldevik.langjing.model.TimerItem
import com.weldevik.langjing.model.WorldClockItem
import com.weldevik.langjing.view.CircleProgressView
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The world clock tab, and the timer page of the timer|stopwatch tab. */
@Config(qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimerAndZonesTest : AppTest() {

    /**
     * Captured when the test instance is built, before any test body calls TimeZone.setDefault, so
     * restoreZone returns the JVM to the zone it started with.
     */
    private val defaultZone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /**
     * Runs the main looper for ms of Robolectric time, so idle(1000) lets a once-a-second tick
     * fire; the default of 0 only runs tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))


    /**
     * Only the laid-out children, in screen order, not every adapter item.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    // ---- world clock ----

    /** What a row for [zone] should show at [now], worked out with java.time: city, day/offset, HH:mm. */
    private fun expectedRow(city: String, zone: String, now: Instant): List<String> {
        // here uses the zone last set by TimeZone.setDefault at the time of the call.
        val here = now.atZone(ZoneId.systemDefault())
        val there = now.atZone(ZoneId.of(zone))
        // This is a calendar-day difference between the two local dates, not a count of 24-hour
        // periods. For example, 23:30 in Shanghai (+8) is 05:30 the next day in Kiritimati (+14),
        // which gives 1.
        val days = ChronoUnit.DAYS.between(here.toLocalDate(), there.toLocalDate())
        // Past one day either way the count is written with its own sign, as +2天 or -2天.
        val day = when (days) { 0L -> "今天"; 1L -> "明天"; -1L -> "昨天"; else -> if (days > 0) "+${days}天" else "${days}天" }
        // Offset difference in minutes, there minus here; Kolkata at +5:30 against Shanghai at
        // +8:00 gives -150.
        val minutes = (there.offset.totalSeconds - here.offset.totalSeconds) / 60
        // The result is the sign, then whole hours, then minutes only when they are not zero: -150
        // becomes -2小时30分, and 360 becomes +6小时. abs is applied to each part so a negative total
        // does not give negative parts.
        val diff = (if (minutes < 0) "-" else "+") + "${abs(minutes) / 60}小时" + (if (minutes % 60 != 0) "${abs(minutes) % 60}分" else "")
        return listOf(city, "$day，$diff", DateTimeFormatter.ofPattern("HH:mm").format(there))
    }

    /**
     * The header text: the local zone's long name, a bar, then month, day and weekday, all in
     * Locale.CHINA. withMonth(1) is used only for the name; the date is formatted from the
     * unchanged here.
     */
    private fun expectedHeader(now: Instant): String {
        val here = now.atZone(ZoneId.systemDefault())
        // The zone's standard-time name (January is standard time in the northern zones used here).
        return DateTimeFormatter.ofPattern("zzzz", Locale.CHINA).format(here.withMonth(1)) + " | " +
            DateTimeFormatter.ofPattern("M月d日 EEEE", Locale.CHINA).format(here)
    }

    @Test
    fun worldClock_showsEachCitysTimeAndOffset_andTheLocalHeader_tickingEverySecond() {
        backend()
        // Zones far ahead, far behind and on a half hour (local: Shanghai, then New York, then Kathmandu at +5:45).
        val cities = listOf("Pacific/Kiritimati" to "基里地马地岛", "America/Los_Angeles" to "洛杉矶", "Asia/Kolkata" to "加尔各答")
        // The stored order is the shown order, since rows are compared with cities position by
        // position; each item's fourth field is the city the row must show.
        SpHelper.put(app, "world_clock_list", cities.map { (zone, city) -> WorldClockItem(zone, zone, "", city, "") })
        // The default zone is set before the app starts, so the first rows and header are computed
        // against Shanghai.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        val page = enterApp().get().tab(1)
        val rows = page.findViewById<RecyclerView>(R.id.recycler)

        // Lets one tick run, reads every row and the header, and passes if they match the expected
        // text at either the instant before or the instant after the run.
        fun assertShowsNow(withHeader: Boolean = false) {
            val before = Instant.now()
            idle(1000)
            val shown = rows.rows().map { listOf(it.text(R.id.tvHomeCity), it.text(R.id.tvHomeOffset), it.text(R.id.tvHomeTime)) }
            val header = page.text(R.id.tvTime)
            val after = Instant.now()
            // A minute (or day) may turn between the tick and the reading.
            assertTrue("$shown", listOf(before, after).any { t -> shown == cities.map { (zone, city) -> expectedRow(city, zone, t) } })
            if (withHeader) assertTrue(header, listOf(before, after).any { header == expectedHeader(it) })
        }
        assertShowsNow(withHeader = true)
        // The phone moves to other zones: within a second every row follows.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // Only one second of looper time passes after each zone change, so the rows must follow
        // the new default zone on the next tick.
        assertShowsNow()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"))
        assertShowsNow()
    }

    @Test
    fun addingACity_throughThePickersIndexAndSearch_listsItOnce() {
        backend()
        val main = enterApp().get()
        val page = main.tab(1)
        val rows = page.findViewById<RecyclerView>(R.id.recycler)

        // Opens the picker from the add icon and lets check inspect it. It then searches tokyo,
        // taps the one result, and passes the picker's result code and intent back to MainActivity
        // through receiveResult.
        fun pickTokyo(check: (TimeZoneActivity) -> Unit = {}) {
            page.findViewById<View>(R.id.ivAdd).performClick()
            val picker = open(main, TimeZoneActivity::class.java)
            check(picker)
            picker.findViewById<EditText>(R.id.etTimeZoneSearch).setText("tokyo")
            idle()
            val found = picker.findViewById<RecyclerView>(R.id.rvTimeZone)
            // The search must leave exactly one row.
            assertEquals(listOf("东京，亚洲"), found.rows().map { (it as TextView).text.toString() })
            found.getChildAt(0).performClick()
            // The tap must finish the picker with its result already set, since receiveResult
            // reads that result next.
            assertTrue(picker.isFinishing)
            shadowOf(main).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            idle()
        }

        pickTokyo { picker ->
            val list = picker.findViewById<RecyclerView>(R.id.rvTimeZone)
            val index = picker.findViewById<ViewGroup>(R.id.llTimeZoneIndex)
            // The strip's letters are its TextView children in order, and they must already be
            // sorted.
            val letters = (0 until index.childCount).map { (index.getChildAt(it) as TextView).text.toString() }
            assertEquals(letters.sorted(), letters)
            assertEquals("A", (list.getChildAt(0) as TextView).text.toString())
            // Touching T on the index strip brings the T header to the top.
            val y = (letters.indexOf("T") + 0.5f) * index.height / letters.size
            // A down event at x 5 inside the strip; no up event is sent.
            index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, y, 0))
            idle()
            assertEquals("T", (list.getChildAt(0) as TextView).text.toString())
            // A search hides the strip; clearing it brings back the whole list.
            picker.findViewById<EditText>(R.id.etTimeZoneSearch).setText("伦敦")
            idle()
            assertEquals(listOf("伦敦，欧洲"), list.rows().map { (it as TextView).text.toString() })
            assertEquals(View.GONE, index.visibility)
            picker.findViewById<View>(R.id.ivTimeZoneClear).performClick()
            idle()
            assertEquals("", picker.findViewById<EditText>(R.id.etTimeZoneSearch).text.toString())
            assertEquals(View.VISIBLE, index.visibility)
            // More than two rows means the search filter is gone, not just a single match left.
            assertTrue(list.rows().size > 2)
        }
        assertEquals(listOf("东京"), rows.rows().map { it.text(R.id.tvHomeCity) })
        // Picking a listed city again adds no second row.
        Thread.sleep(500)
        pickTokyo()
        // Both the shown rows and the stored list must still hold Tokyo exactly once.
        assertEquals(listOf("东京"), rows.rows().map { it.text(R.id.tvHomeCity) })
        assertEquals(listOf("Asia/Tokyo"), WorldClockStore.loadList(app).map { it.zoneId })
    }

    // ---- timer ----

    private fun timer(main: MainActivity): TimerFragment {
        // tab(2) is called only to show the timer|stopwatch tab; its return value is not used, and
        // the fragment comes from timerTabPage.
        main.tab(2)
        return main.timerTabPage()
    }

    private fun timerPage(main: MainActivity): View = timer(main).requireView()

    /** Turns the hour, minute and second wheels (NumberPickers whose index is the value) under this view. */
    private fun View.pick(h: Int, m: Int, s: Int) {
        findViewById<NumberPicker>(R.id.wheel_view_hour).value = h
        findViewById<NumberPicker>(R.id.wheel_view_minute).value = m
        findViewById<NumberPicker>(R.id.wheel_view_second).value = s
    }

    /** Whether the ring is drawn in its progress colour at [degrees] clockwise from twelve o'clock. */
    private fun CircleProgressView.filledAt(degrees: Double): Boolean {
        // Draws the view into a fresh ARGB bitmap of its laid-out size; real pixels need the
        // class's native graphics mode.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        // For example, width 200 at density 2 gives 100 - (16 * 2 / 2 + 8) = 76 px from the
        // centre.
        val radius = width / 2.0 - (16 * resources.displayMetrics.density / 2 + 8)
        val a = Math.toRadians(degrees)
        // Measured clockwise from twelve o'clock: x grows with sin, and y shrinks with cos because
        // screen y runs downward, so 90 degrees lands right of centre at the same height.
        val pixel = bitmap.getPixel((width / 2.0 + radius * sin(a)).toInt(), (height / 2.0 - radius * cos(a)).toInt())
        // This needs an exact ARGB match, so a blended edge pixel reads as unfilled.
        return pixel == 0xFFFF8D28.toInt()
    }

    /** Runs the main looper for [ms] of real time (the countdown delays on Dispatchers.Default). */
    private fun waitReal(ms: Long) {
        // Loops by wall clock time. Each turn runs 50 ms of looper time, then sleeps 50 ms so the
        // background delay can really elapse and post its tick.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { idle(50); Thread.sleep(50) }
    }

    @Test
    fun countdown_startsFromTheWheels_pausesResumesCancels_andFinishes_butNotFromZero() {
        backend()
        val page = timerPage(enterApp().get())
        val wheel = page.findViewById<View>(R.id.llWheel)
        val timer = page.findViewById<View>(R.id.llTimer)
        val status = page.findViewById<TextView>(R.id.tvTimerStatus)
        val ring = page.findViewById<CircleProgressView>(R.id.circleProgress)
        val start = page.findViewById<View>(R.id.flStart)
        val pauseResume = page.findViewById<ImageView>(R.id.btnStart)

        // With all wheels at zero, start is refused with a toast and the page stays on the wheels.
        start.performClick()
        assertEquals("请选择计时时长", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, wheel.visibility)
        assertEquals(View.GONE, timer.visibility)

        // 1 h 2 m 3 s must show as zero-padded fields joined by " : ".
        page.pick(1, 2, 3)
        // Spaces this start tap 500 ms of real time from the refused one.
        Thread.sleep(500)
        start.performClick()
        idle()
        assertEquals(View.GONE, wheel.visibility)
        assertEquals("01 : 02 : 03", status.text.toString())
        // Cancel returns to the wheels and hides the countdown view.
        page.findViewById<View>(R.id.btnCancel).performClick()
        idle()
        assertEquals(View.VISIBLE, wheel.visibility)
        assertEquals(View.GONE, timer.visibility)

        page.pick(0, 0, 3)
        Thread.sleep(500)
        start.performClick()
        idle()
        assertEquals("00 : 00 : 03", status.text.toString())
        // At the full three seconds the ring is filled even at 270 degrees.
        assertTrue(ring.filledAt(270.0))
        // idleUntil waits for the first one-second step, because the ticks come from a background
        // delay that one idle alone may not reach.
        assertTrue(idleUntil { status.text.toString() == "00 : 00 : 02" })
        // Two thirds left: the ring runs from twelve o'clock round to eight.
        assertTrue(ring.filledAt(90.0) && ring.filledAt(225.0) && !ring.filledAt(270.0))
        // Pausing swaps the button image to the start icon, checked through the drawable's
        // resource id.
        pauseResume.performClick()
        assertEquals(R.drawable.ic_time_start, shadowOf(pauseResume.drawable).createdFromResId)
        // 1.5 s of real time with no change shows that the pause also holds the background
        // countdown.
        waitReal(1500)
        assertEquals("00 : 00 : 02", status.text.toString())
        pauseResume.performClick()
        assertEquals(R.drawable.ic_time_pause, shadowOf(pauseResume.drawable).createdFromResId)
        // Resuming must continue from 2, not restart from 3.
        assertTrue(idleUntil { status.text.toString() == "00 : 00 : 01" })
        // At the end the wheels come back.
        assertTrue(idleUntil { wheel.visibility == View.VISIBLE })
        assertEquals(View.GONE, timer.visibility)
    }

    @Test
    fun addingAPreset_listsItWithItsNameOrTheDefault_butNotAZeroOne() {
        backend()
        val controller = enterApp()
        val main = controller.get()
        val page = timerPage(main)
        // The add button sits on the single TabsFragment's view, not on the timer page.
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<TabsFragment>().single().requireView()

        // Opens the add screen, fills the name and wheels, and taps the right title action. It
        // returns the screen so the caller can check whether it finished.
        fun add(name: String, h: Int, m: Int, s: Int): Activity {
            tabs.findViewById<View>(R.id.btnAddAlarm).performClick()
            val add = open(main, TimerAddActivity::class.java)
            add.findViewById<EditText>(R.id.etName).setText(name)
            // The wheels are in the add screen's window, so pick searches from its decor view.
            add.window.decorView.pick(h, m, s)
            add.findViewById<View>(R.id.flCustomRight).performClick()
            idle()
            return add
        }

        // A zero length is refused with a toast and the screen stays open; the test then finishes
        // it by hand.
        val refused = add("泡茶", 0, 0, 0)
        assertEquals("请选择计时时长", ShadowToast.getTextOfLatestToast())
        assertTrue(!refused.isFinishing)
        refused.finish()
        Thread.sleep(500)
        val saved = add("泡茶", 0, 3, 0)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertTrue(saved.isFinishing)
        Thread.sleep(500)
        // A blank name is saved under the default name, as the row check below shows.
        add("  ", 1, 0, 5)
        // The list is read only after the main activity has been paused and resumed.
        controller.pause().resume()
        idle()
        val rows = page.findViewById<RecyclerView>(R.id.rvRecords).rows()
        // Rows appear in save order, with zero-padded durations.
        assertEquals(listOf("泡茶" to "00 : 03 : 00", "计时器" to "01 : 00 : 05"),
            rows.map { it.text(R.id.tvName) to it.text(R.id.tvDuration) })
    }

    @Test
    fun presetRow_startsItsCountdown_andLongPressDeletesItAfterConfirming() {
        backend()
        // The middle three numbers are hours, minutes and seconds, as the 00 : 08 : 30 check for
        // egg shows.
        val tea = TimerItem(1, "泡茶", 0, 3, 0, 1)
        val egg = TimerItem(2, "煮蛋", 0, 8, 30, 2)
        SpHelper.put(app, "timer_list", listOf(tea, egg))
        val controller = enterApp()
        val fragment = timer(controller.get())
        val page = fragment.requireView()
        val list = page.findViewById<RecyclerView>(R.id.rvRecords)

        // Child 1 is the second stored item, so its tap starts an 8 min 30 s countdown.
        list.getChildAt(1).findViewById<View>(R.id.flContent).performClick()
        idle()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llTimer).visibility)
        assertEquals("00 : 08 : 30", page.text(R.id.tvTimerStatus))
        // Cancelled, as its ticks run on a background thread that would outlive the test.
        page.findViewById<View>(R.id.btnCancel).performClick()

        // Long-presses row 0, idles, then takes the one DialogFragment in the timer fragment's
        // child manager; single() fails if there is none or more than one.
        fun askToDelete() = list.getChildAt(0).findViewById<View>(R.id.llContent).performLongClick()
            .let { idle(); fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog() }
        // Cancel in that dialog must leave both rows.
        askToDelete().findViewById<View>(R.id.btnCancel).performClick()
        idle()
        assertEquals(2, list.childCount)
        askToDelete().findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        assertEquals(listOf("煮蛋"), list.rows().map { it.text(R.id.tvName) })
        // It stays deleted when the list is read back.
        controller.pause().resume()
        idle()
        assertEquals(listOf("煮蛋"), list.rows().map { it.text(R.id.tvName) })
    }
}
