/*
 * Binds each TimerItem row in TimerFragment's list by showing the name and the total duration. A
 * tap starts the timer with the item's hour, minute and second, and a long press asks to delete
 * the item.
 */
package com.weldevik.langjing.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.base.RecyclerListDelegate
import com.ixvivan.common.ktx.secondsToHMS
import com.weldevik.langjing.databinding.ItemTimerBinding
import com.weldevik.langjing.model.TimerItem

/**
 * 显示倒计时数据
 */
internal class TimerItemDelegate(
    private val fragment: TimerFragment,
    recyclerView: RecyclerView,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> ItemTimerBinding
) : RecyclerListDelegate<TimerItem, ItemTimerBinding>(recyclerView, inflate) {

    override fun onBind(binding: ItemTimerBinding, position: Int, item: TimerItem?) {
        item?.let {
            binding.tvName.text = it.name
            // 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725 seconds; the 60L makes the sum a Long.
            val totalSeconds = it.hour * 60 * 60L+ it.minute * 60 + it.second
            binding.tvDuration.text = totalSeconds.secondsToHMS()
            binding.flContent.setOnClickListener { _ -> fragment.startTimer(it.hour, it.minute, it.second) }
            // Returning true marks the long press as handled.
            binding.llContent.setOnLongClickListener { _ -> fragment.showDeleteConfirm(it); true }
        }
    }
}
