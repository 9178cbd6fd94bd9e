/*
 * Handles two buttons by kind. The alarm delete button clears swipedPosition and then calls
 * onDelete. The image remove button reads the holder's current position at click time and skips
 * NO_POSITION or any index not below images.size.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.model.AlarmItem

// kind 0: delete button of an alarm row; otherwise: remove button of a selected image
internal class ItemActionListener(val kind: Int, val owner: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> with(owner as AlarmAdapter) { val item = payload as AlarmItem; swipedPosition = RecyclerView.NO_POSITION; onDelete(item) }
            else -> {
                val holder = owner as SelectedImageViewHolder
                val adapter = payload as SelectedImageAdapter
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION && it < adapter.images.size }?.let { adapter.onRemoveClick(it) }
            }
        }
    }
}
