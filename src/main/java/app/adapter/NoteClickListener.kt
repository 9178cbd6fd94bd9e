package app.adapter

import android.view.View
import com.ixvivan.common.utils.CommonUtil
import com.weldevik.langjing.adapter.NoteAdapter
import com.weldevik.langjing.model.NoteItem

/**
 * The constructor's argument order picks the action: (holder, adapter, note) deletes and (adapter,
 * note, holder) opens the note.
 */
internal class NoteClickListener private constructor(
    val kind: Int,
    val holder: NoteViewHolder,
    val noteCallbacks: NoteAdapter,
    val note: NoteItem
) : View.OnClickListener {
    constructor(
        holder: NoteViewHolder,
        noteCallbacks: NoteAdapter,
        note: NoteItem
    ) : this(1, holder, noteCallbacks, note)
    constructor(
        noteCallbacks: NoteAdapter,
        note: NoteItem,
        holder: NoteViewHolder
    ) : this(0, holder, noteCallbacks, note)
    override fun onClick(v: View) {
        when (kind) {
            // Clicks that CommonUtil.isFastClick flags with a window of 500 are ignored.
            0 -> if (!CommonUtil.isFastClick(v, 500)) {
                noteCallbacks.onItemClick(note)
                holder.binding.slideView.isOpen = false
                holder.binding.slideView.smoothScrollTo(0, 0)
            }

            else -> if (!CommonUtil.isFastClick(v, 500)) {
                // Here the slide view closes before the delete callback runs, while the open
                // action calls back first.
                holder.binding.slideView.isOpen = false
                holder.binding.slideView.smoothScrollTo(0, 0)
                noteCallbacks.onDeleteClick(note)
            }
        }
    }
}
