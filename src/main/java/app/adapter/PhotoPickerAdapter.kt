/*
 * Shows a grid of photo paths and tracks which ones the user has picked. The host fills photos and
 * reads selectedPaths. selectedPaths keeps paths in the order they were picked and holds each path
 * at most once. A tap on a cell or its check icon goes to a ContentClickListener. That listener
 * asks onSelectionChange and changes the set and the icon only when the callback returns true, so
 * the host can refuse a pick.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.utils.GlideUtils
import com.weldevik.langjing.R

class PhotoPickerAdapter(val onSelectionChange: (String, Boolean) -> Boolean) : RecyclerView.Adapter<PhotoViewHolder>() {
    val photos = ArrayList<String>()
    val selectedPaths = LinkedHashSet<String>()
    override fun getItemCount(): Int = photos.size

    /**
     * Only the cell height is set here: on a 1080-pixel-wide screen each cell is 1080 / 4 = 270
     * pixels tall.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder = PhotoViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_photo_picker, parent, false)
    ).also { holder ->
        // Square-ish cells: four per screen width
        parent.context.resources.displayMetrics.widthPixels.div(4).let { holder.itemView.layoutParams = holder.itemView.layoutParams.apply { height = it } }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        photos[position].let {
            GlideUtils.load(holder.photo, it, GlideUtils.ScaleType.CENTER_CROP)
            // The icon and mask are redrawn from selectedPaths on every bind, so recycled cells do
            // not keep another photo's check.
            updateCheckIcon(holder, selectedPaths.contains(it))
            // The argument slots hold the adapter, the path and the holder, which is the order
            // ContentClickListener expects for a non-zero kind.
            ContentClickListener(1, this, it, holder).also { listener ->
                holder.itemView.setOnClickListener(listener)
                holder.checkIcon.setOnClickListener(listener)
            }
        }
    }

    companion object {
        /**
         * Bind and the click listener both use this, so the checked icon and the visible mask
         * always change together.
         */
        fun updateCheckIcon(holder: PhotoViewHolder, checked: Boolean) {
            if (checked) {
                holder.checkIcon.setImageResource(R.drawable.bg_photo_check_checked)
                holder.mask.visibility = android.view.View.VISIBLE
            } else {
                holder.checkIcon.setImageResource(R.drawable.bg_photo_check_unchecked)
                holder.mask.visibility = android.view.View.GONE
            }
        }
    }
}
