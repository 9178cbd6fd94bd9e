package com.weldevik.langjing.fragment

import listener.DismissClickListener
import handler.ItemLongClickListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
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
    callback: TimerAdapterCallback
) : RecyclerListDelegate(recyclerView, callback) {

    override fun onBind(binding: ViewBinding, position: Int, item: Any?) {
        binding as ItemTimerBinding
        (item as TimerItem?)?.let {
            binding.tvName.text = it.name
            // The 60L makes the sum a Long. For example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723
            // seconds.
            val totalSeconds = it.hour * 60 * 60L+ it.minute * 60 + it.second
            binding.tvDuration.text = totalSeconds.secondsToHMS()
            binding.flContent.setOnClickListener(DismissClickListener(fragment, it, 6, false))
            binding.llContent.setOnLongClickListener(ItemLongClickListener(2, fragment, it))
        }
    }
}
