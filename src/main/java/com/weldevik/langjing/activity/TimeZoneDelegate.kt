/*
 * Binds the one TextView of an ItemTimeZoneBinding row through RecyclerListDelegate, for a list
 * that mixes HeaderItem and ZoneRowItem entries. A header shows its letter on #F5F5F5 at 31 dp
 * high. A zone row shows displayCity and displayRegion joined by a full-width comma on #F9F4F0 at
 * 42 dp high.
 */
package com.weldevik.langjing.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.base.RecyclerListDelegate
import com.ixvivan.common.ktx.dp
import com.weldevik.langjing.databinding.ItemTimeZoneBinding

class TimeZoneDelegate(
    recyclerView: RecyclerView,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> ItemTimeZoneBinding,
) : RecyclerListDelegate<AlarmRingingBase, ItemTimeZoneBinding>(recyclerView, inflate) {
    override fun onBind(binding: ItemTimeZoneBinding, position: Int, item: AlarmRingingBase?) {
        // A null item matches neither branch.
        val textView: TextView = binding.tvTimeZoneItem
        when(item) {
            is HeaderItem -> {
                textView.text = item.letter
                textView.setBackgroundColor(Color.parseColor("#F5F5F5"))
                // The height is set on every bind because a recycled view may last have held the
                // other kind of item and would keep its height.
                val layoutParams: ViewGroup.LayoutParams = textView.layoutParams
                layoutParams.height = 31.dp
                textView.layoutParams = layoutParams
            }
            is ZoneRowItem -> {
                textView.text = "${item.displayCity}，${item.displayRegion}"
                textView.setBackgroundColor(Color.parseColor("#F9F4F0"))
                val layoutParams: ViewGroup.LayoutParams = textView.layoutParams
                layoutParams.height = 42.dp
                textView.layoutParams = layoutParams
            }
        }
    }
}
