/*
 * Runs one of two layout reactions chosen by kind: kind 0 restyles a group's children to match the
 * group after every layout, and any other kind sets the view's pivot once and then detaches
 * itself.
 */
package ui.layout

import android.view.View
import android.view.ViewGroup

class LayoutChangeListener(@JvmField val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> {
                // Apply the parent's style to every child whose style differs from it.
                val group = view as? ViewGroup ?: return
                val childCount = group.childCount
                // An empty group, or one with no style of its own, is left alone.
                if (childCount <= 0) return

                val bgDrawableHelper = ViewStyles.find(group) ?: return
                for (i in 0 until childCount) {
                    val child = group.getChildAt(i)
                    if (bgDrawableHelper != ViewStyles.find(child)) {
                        val name = bgDrawableHelper.name
                        ViewStyles.resolve(child.context, name).applyTo(child, bgDrawableHelper.value)
                    }
                }
            }
            else -> {
                // Removed first so the pivot is set only on the first layout pass. A view 200
                // pixels wide in a parent 600 pixels high gets pivot (100, 300), in the view's own
                // coordinates.
                view!!.removeOnLayoutChangeListener(this)
                val parentHeight = (view.parent as View).height

                // Pivot horizontally on the view's center and vertically on the parent's center.
                view.pivotX = view.width / 2.0f
                view.pivotY = parentHeight / 2.0f
            }
        }
    }
}
