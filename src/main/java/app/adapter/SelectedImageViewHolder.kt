/*
 * Holds a picked-image cell's thumbnail, the add placeholder icon and the remove icon.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.R

class SelectedImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumb: ImageView = view.findViewById(R.id.ivThumb)
    val placeholderIcon: ImageView = view.findViewById(R.id.ivPlaceholderIcon)
    val removeIcon: ImageView = view.findViewById(R.id.ivRemove)
}
