package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches [root]'s layouts and calls [listener] with the keyboard's visibility and height each
 * time the visibility changes; the keyboard counts as shown when it covers over 100 dp.
 */
class KeyboardLayoutListener(
    private val activity: Activity,
    private val root: View,
    private val listener: (visible: Boolean, height: Int) -> Boolean,
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var wasVisible: Boolean? = null

    override fun onGlobalLayout() {
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val height = root.rootView.height - frame.height()
        val visible = height > DimensionUtil.dpToPx(activity, 100)
        if (visible != wasVisible) {
            wasVisible = visible
            listener(visible, if (visible) height else 0)
        }
    }
}
