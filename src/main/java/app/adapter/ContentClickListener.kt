/*
 * Handles clicks for two kinds of cell, using untyped slots that are cast by kind. On an alarm
 * row, a click on a revealed row closes it, and a click on any other row calls onItemClick. If the
 * row was not revealed but both positions are NO_POSITION, nothing happens. On a photo cell, the
 * slots hold the picker adapter, the path and the view holder. The selection only flips when
 * onSelectionChange returns true.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.model.AlarmItem

// kind 0: alarm row content (closes a revealed row or opens the alarm); otherwise: photo picker selection toggle
internal class ContentClickListener(val kind: Int, val holder: Any, val adapter: Any, val item: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> with(holder as AlarmViewHolder) { adapter as AlarmAdapter; item as AlarmItem; if (adapterPosition == adapter.swipedPosition) adapter.swipedPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { adapter.swipedPosition = RecyclerView.NO_POSITION; adapter.notifyItemChanged(it) } else adapter.onItemClick(item) }
            else -> with(holder as PhotoPickerAdapter) {
                adapter as String; item as PhotoViewHolder; val selected = !selectedPaths.contains(adapter)
                if (onSelectionChange(adapter, selected)) { if (selected) selectedPaths.add(adapter) else selectedPaths.remove(adapter); PhotoPickerAdapter.updateCheckIcon(item, selected) }
            }
        }
    }
}
