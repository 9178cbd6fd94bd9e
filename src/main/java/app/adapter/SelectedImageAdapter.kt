/*
 * Lists picked images followed by one "add" cell while there are fewer than maxCount. Taps on the
 * add cell call onAddClick. Taps on an image's remove icon go through ItemActionListener, which
 * passes the cell's current position to onRemoveClick. The host replaces the whole list with
 * setImages, which redraws every cell.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.utils.GlideUtils
import com.weldevik.langjing.R

class SelectedImageAdapter(val onAddClick: () -> Unit, val onRemoveClick: (Int) -> Unit) : RecyclerView.Adapter<SelectedImageViewHolder>() {
    private val maxCount: Int = 9
    val images = ArrayList<String>()
    @SuppressLint("NotifyDataSetChanged")
    fun setImages(list: List<String>) {
        // The list is copied into images, so later changes to the caller's list do not reach the
        // adapter.
        images.clear()
        images.addAll(list)
        notifyDataSetChanged()
    }

    // One extra "add" cell at the end while below the limit
    override fun getItemCount(): Int = if (images.size < maxCount) images.size + 1 else images.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedImageViewHolder = SelectedImageViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_selected_image, parent, false)
    )

    override fun onBindViewHolder(holder: SelectedImageViewHolder, position: Int) {
        // With 3 images the count is 4 and position 3 is the add cell. With 9 images the count is
        // 9 and no add cell is shown.
        val showAdd = images.size < maxCount && position == images.size
        if (showAdd) {
            // The thumbnail is cleared so a recycled image cell does not show its old picture
            // behind the placeholder.
            holder.thumb.setImageDrawable(null)
            holder.placeholderIcon.visibility = VISIBLE
            holder.removeIcon.visibility = GONE
            holder.itemView.setOnClickListener { onAddClick() }
        } else {
            images[position].let {
                holder.placeholderIcon.visibility = GONE
                GlideUtils.load(holder.thumb, it, 6, GlideUtils.ScaleType.CENTER_CROP)
                holder.removeIcon.visibility = VISIBLE
                holder.removeIcon.setOnClickListener(ItemActionListener(1, holder, this))
                // This clears a click listener the holder may still hold from when it was bound as
                // the add cell.
                holder.itemView.setOnClickListener(null)
            }
        }
    }
}
