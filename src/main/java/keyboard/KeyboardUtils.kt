/*
 * Opens the soft keyboard for an EditText after a delay, through a task posted on that view.
 */
package keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {
    /**
     * Shows the soft keyboard for [view] after [delayMs] milliseconds.
     */
    fun showSoftInput(view: EditText, delayMs: Int) {
        view.postDelayed({
            // Focus is requested first, because the keyboard is shown for the view that holds
            // input focus.
            view.requestFocus()
            // The safe cast yields null instead of throwing, and the show call is then skipped.
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, delayMs.toLong())
    }
}
