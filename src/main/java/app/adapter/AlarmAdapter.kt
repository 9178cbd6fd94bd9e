/*
 * Shows alarms in a RecyclerView list. Each row gets a 12-hour time, a label, its days and a
 * switch, and rows whose alarm is off are greyed. The host passes in three callbacks, and the
 * listeners created at bind time call them with the bound item. swipedPosition is shared state:
 * SwipeToDeleteCallback sets it when a row is swiped, bind reads it to keep that row shifted left,
 * and the click listeners reset it. ListAdapter diffs submitted lists with AlarmDiffCallback.
 */
package app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.R
import com.weldevik.langjing.databinding.ItemAlarmBinding
import com.weldevik.langjing.model.AlarmItem

class AlarmAdapter(
    val onToggle: (AlarmItem, Boolean) -> Unit,
    val onDelete: (AlarmItem) -> Unit,
    val onItemClick: (AlarmItem) -> Unit,
) : ListAdapter<AlarmItem, AlarmViewHolder>(AlarmDiffCallback()) {
    // Row whose delete button is currently revealed, or NO_POSITION
    var swipedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder = AlarmViewHolder(
        this,
        ItemAlarmBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        // The let block returns the item, so the listeners attached below get the same AlarmItem
        // the views were filled from.
        val item = getItem(position).let {
            holder.binding.alarm = it
            holder.binding.position = holder.adapterPosition
            // Minutes are zero-padded and hours are not, so 7:05 shows as "7:05" and 14:30 as
            // "2:30" beside "PM".
            val hour12 = if (it.hour % 12 == 0) 12 else it.hour % 12
            holder.binding.tvAlarmTime.text = if (it.minute < 10) "${hour12}:0${it.minute}" else "${hour12}:${it.minute}"
            // Midnight (hour 0) shows as "12" "AM", and noon (hour 12) as "12" "PM".
            holder.binding.tvAmPm.text = if (it.hour < 12) "AM" else "PM"
            holder.binding.tvAlarmLabel.text = it.label
            holder.binding.tvAlarmDays.text = it.days
            // The old listener is detached first, so setting isChecked on a recycled row does not
            // call onToggle for that row's previous alarm.
            holder.binding.switchAlarm.setOnCheckedChangeListener(null)
            holder.binding.switchAlarm.isChecked = it.isEnabled
            // Enabled rows show the divider line, the "on" background and black text. Disabled
            // rows hide the line and use grey text.
            if (it.isEnabled) {
                holder.binding.ivLine.visibility = View.VISIBLE
                holder.binding.clContent.setBackgroundResource(R.drawable.ic_clock_on)
                holder.binding.tvAlarmTime.setTextColor(Color.parseColor("#000000"))
                holder.binding.tvAmPm.setTextColor(Color.parseColor("#000000"))
                holder.binding.tvAlarmLabel.setTextColor(Color.parseColor("#000000"))
                holder.binding.tvAlarmDays.setTextColor(Color.parseColor("#000000"))
            } else {
                holder.binding.clContent.setBackgroundResource(R.drawable.ic_clock_un)
                holder.binding.ivLine.visibility = View.GONE
                holder.binding.tvAlarmTime.setTextColor(Color.parseColor("#999999"))
                holder.binding.tvAmPm.setTextColor(Color.parseColor("#999999"))
                holder.binding.tvAlarmLabel.setTextColor(Color.parseColor("#999999"))
                holder.binding.tvAlarmDays.setTextColor(Color.parseColor("#999999"))
            }
            it
        }
        with(holder) {
            binding.switchAlarm.setOnCheckedChangeListener(AlarmSwitchListener(adapter, item))
            // The revealed offset is restored on every bind, so a recycled holder does not carry
            // another row's shift.
            val isSwiped = holder.adapterPosition == adapter.swipedPosition
            binding.clContent.translationX = if (isSwiped) -revealWidth else 0f
            // Kind 0 makes the listener clear swipedPosition before calling onDelete with this
            // item.
            binding.ivDelete.setOnClickListener(ItemActionListener(0, adapter, item))
            binding.clContent.setOnClickListener(ContentClickListener(0, this, adapter, item))
        }
    }
}
