/*
 * Calls the adapter's onImageClick with the position captured when the cell was bound.
 */
package app.adapter

import android.view.View

internal class ImageRemoveListener(val adapter: NoteImageAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onImageClick(position)
    }
}
