/*
 * Treats two alarms as the same row when their ids match, and as unchanged when they compare equal
 * with equals.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.weldevik.langjing.model.AlarmItem

class AlarmDiffCallback : DiffUtil.ItemCallback<AlarmItem>() {
    override fun areItemsTheSame(oldItem: AlarmItem, newItem: AlarmItem): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: AlarmItem, newItem: AlarmItem): Boolean = oldItem == newItem
}
