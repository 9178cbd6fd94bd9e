/*
 * Lets the user swipe an alarm row left to reveal its delete button, with no dragging. Only the
 * row's content layer moves, and never further than revealWidth. A completed swipe records the row
 * in the adapter's swipedPosition and rebinds it, which closes any row revealed before it. When
 * the gesture ends, each row settles either open or closed, depending on that shared position.
 */
package app.adapter

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeToDeleteCallback(context: Context, val adapter: AlarmAdapter) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false
    /**
     * A row counts as swiped once it has moved 18% of its width.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.18f
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
            val previous = adapter.swipedPosition
            adapter.swipedPosition = it
            // Swiping row 5 while row 2 is open sets swipedPosition to 5 and rebinds both rows.
            // Swiping row 5 again only rebinds row 5.
            if (previous != RecyclerView.NO_POSITION && previous != it) adapter.notifyItemChanged(previous)
            adapter.notifyItemChanged(it)
        }
    }

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Swipe only as far as the delete button is wide
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder is AlarmViewHolder) {
            // With revealWidth 80, a drag of -200 is held at -80, while a drag of -30 stays at
            // -30.
            viewHolder.contentLayout.translationX = dX.coerceAtLeast(-viewHolder.revealWidth)
        } else super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * A row released before the threshold snaps back to 0, while the recorded row stays at
     * -revealWidth.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? AlarmViewHolder)?.let { it.contentLayout.translationX = if (it.bindingAdapterPosition == adapter.swipedPosition) -it.revealWidth else 0f }
        super.clearView(recyclerView, viewHolder)
    }
}
