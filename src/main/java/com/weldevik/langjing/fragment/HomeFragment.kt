/*
 * Shows the user's saved world clocks from WorldClockStore and refreshes them once per second.
 * onFragmentCreated loads the list into the adapter and starts the ticker. Each tick rewrites the
 * title with the local zone and date, then tells the adapter its data changed. Adding a zone
 * through TimeZoneActivity and deleting one through the dialog both write to the store first and
 * then reload the whole list. formatClock and describeTimeDifference format a target zone against
 * the same timestamp.
 */
package com.weldevik.langjing.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import com.ixvivan.common.base.BaseFragment
import com.ixvivan.common.ktx.collectWhenStarted
import com.ixvivan.common.utils.CommonUtil
import com.weldevik.langjing.activity.TimeZoneActivity
import com.weldevik.langjing.data.WorldClockStore
import com.weldevik.langjing.databinding.FragmentHomeBinding
import com.weldevik.langjing.databinding.ItemHomeBinding
import com.weldevik.langjing.model.WorldClockItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    /**
     * Built lazily on its first use in loadItems, after the view binding exists.
     */
    private val adapter by lazy {
        WorldClockDelegate(this, mViewBinding.recycler, ItemHomeBinding::inflate)
    }
    /**
     * Formats the title date with Chinese month, day and weekday names.
     */
    private val dateFormat = SimpleDateFormat("M月d日 EEEE", Locale.CHINA)

    override val statusBarInsetView: View? get() = mViewBinding.llTitle

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        loadItems()
        startClockTicker()
        mViewBinding.ivAdd.setOnClickListener {
            // isFastClick guards the button so rapid taps do not open the picker more than once.
            if (!CommonUtil.isFastClick(it, 500)) startActivityWithCallBack<TimeZoneActivity>(onReturn = ::addZone)
        }
    }

    private fun loadItems() = adapter.setData(WorldClockStore.loadList(requireContext()))

    /**
     * Adds the zone the picker returned, unless one with that zoneId is listed already; display
     * names fall back to the city and region.
     */
    private fun addZone(result: ActivityResult) {
        // If the result has no data, or any of zoneId, city or region is missing, nothing is
        // added.
        val data = result.data ?: return
        val zoneId = data.getStringExtra("zoneId") ?: return
        val city = data.getStringExtra("city") ?: return
        val region = data.getStringExtra("region") ?: return
        val item = WorldClockItem(
            zoneId, city, region,
            data.getStringExtra("displayCity") ?: city,
            data.getStringExtra("displayRegion") ?: region,
        )
        WorldClockStore.add(requireContext(), item)
        loadItems()
    }

    /** Asks first; 删除 removes the row's zone from the list, 取消 keeps it. */
    internal fun showDeleteDialog(binding: ItemHomeBinding, item: WorldClockItem) {
        AlertDialog.Builder(requireContext())
            .setMessage("删除该城市？")
            .setPositiveButton("删除") { _, _ ->
                // Closes the swiped row first, so the row bound next in its place does not stay open.
                binding.slideView.isOpen = false
                binding.slideView.smoothScrollTo(0, 0)
                WorldClockStore.remove(requireContext(), item.zoneId)
                loadItems()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun startClockTicker() {
        // Emits the current time once per second while the fragment is started
        flow { while (true) { emit(System.currentTimeMillis()); delay(1000) } }.collectWhenStarted(this) {
            updateTitle(it)
            // Rebinds the rows on every tick so each clock advances with the title.
            adapter.notifyDataChanged()
        }
    }

    private fun updateTitle(now: Long) {
        mViewBinding.tvTime.text =
            "${TimeZone.getDefault().getDisplayName(false, TimeZone.LONG, Locale.CHINA)} | ${dateFormat.format(Date(now))}"
    }

    internal fun formatClock(targetTz: TimeZone, now: Long): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = targetTz }.format(Date(now))

    internal fun describeTimeDifference(targetTz: TimeZone, now: Long): String {
        val local = TimeZone.getDefault()
        val targetOffset = targetTz.getOffset(now)
        val localOffset = local.getOffset(now)

        // Compares the calendar day numbers of both wall clocks. At 23:00 UTC with local UTC+8
        // (07:00, day D+1) and target UTC-5 (18:00, day D), dayDiff is -1, giving 昨天. floorDiv
        // keeps the day numbers correct for negative values.
        val dayDiff = Math.floorDiv(now + targetOffset, DAY_MS) - Math.floorDiv(now + localOffset, DAY_MS)
        val dayLabel = when {
            dayDiff == 0L -> "今天"
            dayDiff == 1L -> "明天"
            dayDiff == -1L -> "昨天"
            dayDiff > 0 -> "+${dayDiff}天"
            else -> "${dayDiff}天"
        }

        // Offsets are in milliseconds. With target +5:30 (19,800,000) and local +8 (28,800,000),
        // diffMinutes is -150, which gives "-2小时30分".
        val diffMinutes = (targetOffset - localOffset) / 60_000
        val sign = if (diffMinutes < 0) "-" else "+"
        val hours = abs(diffMinutes) / 60
        val minutes = abs(diffMinutes) % 60
        val diffText = if (minutes == 0) "${sign}${hours}小时" else "${sign}${hours}小时${minutes}分"

        return "$dayLabel，$diffText"
    }

    private companion object {
        /**
         * The L suffix makes this a Long, so floorDiv uses its Long overload.
         */
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
