/*
 * Drives the stopwatch page and the world clock list through Robolectric by moving the shadow
 * system clock by set amounts and then running the main looper, so the page's pending ticks see
 * the new time. The stopwatch checks compare the shown mm:ss:cc text with elapsed-realtime
 * differences measured around each start and stop click. The lap check reads the RecyclerView's
 * laid-out children in screen order. The delete check seeds the stored city list through SpHelper,
 * then reads it back through WorldClockStore after each dialog button.
 */
package com.weldevik.langjing.clocks

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.R
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.data.WorldClockStore
import com.weldevik.langjing.fragment.StopwatchFragment
import com.weldevik.langjing.model.WorldClockItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock

/** The world clock tab and the timer|stopwatch tab. */
@Config(qualifiers = "w360dp-h760dp")
class ClocksTest : AppTest() {


    /**
     * Runs every task already due on the main looper without moving the clock; time only moves
     * through the ShadowSystemClock.advanceBy calls made before it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the timer|stopwatch tab on its stopwatch page. */
    private fun stopwatch(main: MainActivity): View {
        // Tab index 2 is the timer|stopwatch tab; the click on llTab2 switches its inner page, and
        // idle() lets that switch finish before the fragment's view is fetched.
        main.tab(2).findViewById<View>(R.id.llTab2).performClick()
        idle()
        return main.timerTabPage<StopwatchFragment>().requireView()
    }

    /**
     * Elapsed realtime is the clock that ShadowSystemClock.advanceBy moves, so a difference of two
     * now() readings is exactly the time the test let pass.
     */
    private fun now() = SystemClock.elapsedRealtime()

    /** The stopwatch's mm:ss:cc as milliseconds. */
    private fun TextView.shownMs() = text.split(":").map { it.toLong() }.let { (m, s, c) -> m * 60_000 + s * 1000 + c * 10 }

    @Test
    fun stopwatch_showsTheClocksElapsedTime_acrossStopAndResume() {
        backend()
        val page = stopwatch(enterApp().get())
        val time = page.findViewById<TextView>(R.id.tvTime)
        val startStop = page.findViewById<View>(R.id.btnStart)
        assertEquals("00:00:00", time.text.toString())
        // What the clock counts, to within a couple of frames (Robolectric moves the clock on as
        // it draws, after the tick that set the text).
        fun assertShows(elapsed: Long) = assertTrue("${time.text} for $elapsed ms", elapsed - time.shownMs() in 0..50)

        // Read just before the start click, so now() - startedAt covers the whole run.
        var startedAt = now()
        startStop.performClick()
        // A busy main thread: 3.47 s pass before the next tick runs.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3470))
        idle()
        assertShows(now() - startedAt)
        // This click stops the stopwatch. counted is the whole run so far, and the 5 s that pass
        // after it must not change the text.
        startStop.performClick()
        val counted = now() - startedAt
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        idle()
        // A stopped stopwatch keeps showing counted: with 3470 ms counted the text reads 00:03:47.
        assertShows(counted)
        // Resuming adds the second run to counted. With no drawing drift that is 3470 + 62530 =
        // 66000 ms, shown as 01:06:00.
        startedAt = now()
        startStop.performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(62_530))
        idle()
        assertShows(counted + now() - startedAt)
    }

    @Test
    fun stopwatch_listsLapsNewestFirstWithTheirCount_andResetClearsThem() {
        backend()
        val page = stopwatch(enterApp().get())
        val laps = page.findViewById<RecyclerView>(R.id.rvLaps)
        // Laps fall at 1250 ms and 2250 ms of run time; only the second one's run time, lapAt, is
        // kept to check the newest row.
        val startedAt = now()
        page.findViewById<View>(R.id.btnStart).performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(1250))
        page.findViewById<View>(R.id.btnLap).performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        val lapAt = now() - startedAt
        page.findViewById<View>(R.id.btnLap).performClick()
        idle()
        // tvLapCount holds the count as plain text, and the list has one child per lap.
        assertEquals("2", page.findViewById<TextView>(R.id.tvLapCount).text.toString())
        assertEquals(2, laps.childCount)
        // Child 0 is the newest lap, so its record label carries the higher number.
        val newest = laps.getChildAt(0)
        assertEquals("2计数", newest.findViewById<TextView>(R.id.tvRecord).text.toString())
        // Both sides are divided by 10 to compare whole centiseconds, the finest unit the text
        // shows; lapAt 2250 ms gives 225, against 00:02:25 read back as 2250 / 10.
        assertEquals(lapAt / 10, newest.findViewById<TextView>(R.id.tvTime).shownMs() / 10)
        assertEquals("1计数", laps.getChildAt(1).findViewById<TextView>(R.id.tvRecord).text.toString())

        // Reset must empty the list and put both the count and the time back to zero.
        page.findViewById<View>(R.id.btnReset).performClick()
        idle()
        assertEquals(0, laps.childCount)
        assertEquals("0", page.findViewById<TextView>(R.id.tvLapCount).text.toString())
        assertEquals("00:00:00", page.findViewById<TextView>(R.id.tvTime).text.toString())
    }

    @Test
    fun deletingACity_asksFirst_andCancelKeepsIt() {
        backend()
        // One stored city under the key the store reads, so the list shows exactly one row, at
        // child 0.
        SpHelper.put(app, "world_clock_list", listOf(WorldClockItem("Asia/Tokyo", "Tokyo", "Japan", "东京", "日本")))
        val rows = enterApp().get().tab(1).findViewById<RecyclerView>(R.id.recycler)
        // Taps the first row's delete icon and returns the dialog it raised, which is the latest
        // one Robolectric tracked.
        fun askToDelete(): AlertDialog {
            rows.getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
            return ShadowAlertDialog.getLatestAlertDialog()
        }

        // Negative button: the stored list must still hold the one zone.
        askToDelete().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf("Asia/Tokyo"), WorldClockStore.loadList(app).map { it.zoneId })
        Thread.sleep(500) // the delete button ignores a second tap within 500 ms (of the wall clock)
        // Positive button: after idle, both the stored list and the shown rows must be empty.
        askToDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(emptyList<WorldClockItem>(), WorldClockStore.loadList(app))
        assertEquals(0, rows.childCount)
    }
}
