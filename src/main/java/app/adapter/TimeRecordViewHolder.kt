/*
 * Row holder keeping a timer record item's binding; its root is the item view.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.databinding.ItemTimerRecordBinding

class TimeRecordViewHolder(val binding: ItemTimerRecordBinding) : RecyclerView.ViewHolder(binding.root)
