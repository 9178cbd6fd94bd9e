/*
 * Matches notes by id for row identity and uses equals to decide whether a row must be redrawn.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.weldevik.langjing.model.NoteItem

class NoteDiffCallback : DiffUtil.ItemCallback<NoteItem>() {
    override fun areItemsTheSame(oldItem: NoteItem, newItem: NoteItem): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: NoteItem, newItem: NoteItem): Boolean = oldItem == newItem
}
