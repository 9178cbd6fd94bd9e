/*
 * Shows each TimeRecordBean in records as one row. onCreateViewHolder inflates
 * ItemTimerRecordBinding without attaching it to the parent and wraps it in TimeRecordViewHolder.
 * onBindViewHolder writes the record's name and time into that row's two text views.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.data.TimeRecordBean
import com.weldevik.langjing.databinding.ItemTimerRecordBinding

/**
 * getItemCount and every bind read records directly, so after the list changes the caller must
 * send the notification.
 */
class TimeRecordAdapter(val records: List<TimeRecordBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only source of holders for this
        // adapter.
        val viewHolder = holder as TimeRecordViewHolder
        val record = records[position]
        viewHolder.binding.apply {
            tvRecord.text = record.name
            tvTime.text=record.time
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemTimerRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeRecordViewHolder(binding)
    }
}
