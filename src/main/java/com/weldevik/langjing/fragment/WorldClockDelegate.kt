/*
 * Binds each WorldClockItem to a RecyclerView row: city, offset text and current time come from
 * HomeFragment helpers for the item's time zone, and the delete icon opens the fragment's
 * confirmation dialog.
 */
package com.weldevik.langjing.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.base.RecyclerListDelegate
import com.ixvivan.common.utils.CommonUtil
import com.weldevik.langjing.databinding.ItemHomeBinding
import com.weldevik.langjing.model.WorldClockItem
import java.util.TimeZone

class WorldClockDelegate(
    private val fragment: HomeFragment,
    recyclerView: RecyclerView,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> ItemHomeBinding
) : RecyclerListDelegate<WorldClockItem, ItemHomeBinding>(recyclerView, inflate) {

    override fun onBind(binding: ItemHomeBinding, position: Int, item: WorldClockItem?) {
        item ?: return
        // Both texts use this single instant so they agree.
        val now = System.currentTimeMillis()
        // TimeZone.getTimeZone falls back to GMT for an unknown zoneId rather than failing.
        val tz = TimeZone.getTimeZone(item.zoneId)
        binding.tvHomeCity.text = item.displayCity
        binding.tvHomeOffset.text = fragment.describeTimeDifference(tz, now)
        binding.tvHomeTime.text = fragment.formatClock(tz, now)
        binding.ivDelete.setOnClickListener {
            if (!CommonUtil.isFastClick(it, 500)) fragment.showDeleteDialog(binding, item)
        }
    }
}
