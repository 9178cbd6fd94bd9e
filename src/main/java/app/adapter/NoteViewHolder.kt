/*
 * Row holder that keeps a note item's binding, rooted at the item view, and its adapter.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.adapter.NoteAdapter
import com.weldevik.langjing.databinding.ItemNoteBinding

class NoteViewHolder(val adapter: NoteAdapter, val binding: ItemNoteBinding) : RecyclerView.ViewHolder(binding.root)
