/*
 * Holds a photo cell's image, check icon and the mask shown while the photo is selected.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.weldevik.langjing.R

class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val photo: ImageView = view.findViewById(R.id.ivPhoto)
    val checkIcon: ImageView = view.findViewById(R.id.ivCheck)
    val mask: View = view.findViewById(R.id.viewMask)
}
