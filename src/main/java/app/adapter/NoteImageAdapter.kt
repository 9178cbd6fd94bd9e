/*
 * Shows a fixed list of image paths, one cell each, loaded with GlideUtils at center-crop scale.
 * Tapping an image calls onImageClick with that cell's position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.common.utils.GlideUtils
import com.weldevik.langjing.R

class NoteImageAdapter(val images: List<String>, val onImageClick: (Int) -> Unit) : RecyclerView.Adapter<NoteImageViewHolder>() {
    override fun getItemCount(): Int = images.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteImageViewHolder = NoteImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_note_image, parent, false))

    override fun onBindViewHolder(holder: NoteImageViewHolder, position: Int) {
        images[position].let {
            GlideUtils.load(holder.imageView, it, 6, GlideUtils.ScaleType.CENTER_CROP)
            holder.imageView.setOnClickListener(ImageRemoveListener(this, position))
        }
    }
}
