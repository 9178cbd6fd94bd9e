package com.weldevik.langjing.activity

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixvivan.common.base.RecyclerListDelegate
import com.ixvivan.common.ktx.getDp
import com.weldevik.langjing.databinding.ItemTimeZoneBinding
import kotlin.jvm.functions.Function3

class TimeZoneDelegate(
    recyclerView: RecyclerView,
    click: Function3<ViewBinding?, Int, Any?, Unit?>?,
    layoutManager: RecyclerView.LayoutManager?
) : RecyclerListDelegate(recyclerView, click, layoutManager) {
    override fun onBind(v: ViewBinding?, position: Int, item: Any?) {
        // Both casts throw if the delegate is bound to another layout or item type; a null item
        // matches neither branch.
        val binding = v as ItemTimeZoneBinding
        val timeZoneItem = item as AlarmRingingBase?
        val textView: TextView = binding.tvTimeZoneItem
        // Views are recycled between headers and rows, so each branch sets its own text,
        // background and height.
        when(timeZoneItem) {
            is HeaderItem -> {
                textView.text = timeZoneItem.letter
                textView.setBackgroundColor(Color.parseColor("#F5F5F5"))
                val layoutParams: ViewGroup.LayoutParams = textView.layoutParams
                // Headers are 31 dp tall, rows 42 dp.
                layoutParams.height = getDp(31)
                textView.layoutParams = layoutParams
            }
            is ZoneRowItem -> {
                // City and region are joined by a full-width comma '，'.
                textView.text = "${timeZoneItem.displayCity}，${timeZoneItem.displayRegion}"
                textView.setBackgroundColor(Color.parseColor("#F9F4F0"))
                val layoutParams: ViewGroup.LayoutParams = textView.layoutParams
                layoutParams.height = getDp(42)
                textView.layoutParams = layoutParams
            }
        }
    }
}
