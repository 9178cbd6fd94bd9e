/*
 * Holds an alarm row's binding and the adapter, so listeners can reach swipedPosition. revealWidth
 * is the delete-button dimension, in pixels.
 */
package app.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.R
import com.weldevik.langjing.databinding.ItemAlarmBinding

class AlarmViewHolder(val adapter: AlarmAdapter, val binding: ItemAlarmBinding) : RecyclerView.ViewHolder(binding.root) {
    val contentLayout: LinearLayout = binding.clContent
    val revealWidth: Float = binding.root.resources.getDimension(R.dimen.alarm_delete_reveal_width)
}
