/*
 * Routes a click to one of eleven actions chosen by the command code given at construction,
 * casting the stored target to the type that action needs. Codes 0 to 9 each have a branch, and
 * every other value, negative ones included, falls to the last branch, so a target of the wrong
 * type for its code fails with a ClassCastException only when the click arrives.
 */
package app.widget

import android.app.Dialog
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixvivan.common.base.BaseTitleLayout
import com.weldevik.langjing.databinding.DialogTagEditBinding
import com.weldevik.langjing.fragment.AddNzFragment
import com.weldevik.langjing.fragment.Tab1Fragment
import com.weldevik.langjing.fragment.Tab3Fragment
import app.adapter.SelectedImageAdapter

class ClickActionListener(
    @JvmField val target: Any?,
    @JvmField val command: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (command) {
            // Clears the text in place, then refreshState() lets the helper update for the now
            // empty field; a helper with no EditText ignores the click.
            0 -> {
                val helper = target as ClearableInputHelper
                val editText = helper.editText
                if (editText != null) {
                    editText.text?.clear()
                    helper.refreshState()
                }
            }
            1 -> (target as BottomSheetController).toggle()
            2 -> {
                val helper = target as PasswordToggleHelper
                val editText = helper.editText
                if (editText != null) {
                    // The caret offset is captured before the transformation is swapped and set
                    // again afterwards; selectionEnd is -1 when the field has no selection, which
                    // the check below skips.
                    val selectionEnd = editText.selectionEnd
                    val current = helper.editText
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        helper.editText.transformationMethod = null
                    } else {
                        helper.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        helper.editText.setSelection(selectionEnd)
                    }
                    helper.refreshState()
                }
            }
            3 -> (target as SelectedImageAdapter).onAddClick.invoke()
            4 -> {
                val picker = target as MaterialDatePicker<*>
                picker.B.isEnabled = picker.c().q()
                picker.z.toggle()
                // o alternates: 1 becomes 0 and any other value becomes 1.
                picker.o = if (picker.o == 1) 0 else 1
                picker.g(picker.z)
                picker.f()
            }
            5 -> BaseTitleLayout.forwardFinishActivity(target as Context, view)
            6 -> AddNzFragment.onTagClick(target as AddNzFragment, view)
            7 -> (target as DialogTagEditBinding).etTag.setText("")
            // A null target makes this click do nothing.
            8 -> (target as Dialog?)?.dismiss()
            9 -> Tab1Fragment.onAddAlarmClick(target as Tab1Fragment, view)
            else -> Tab3Fragment.onAddNoteClick(target as Tab3Fragment, view)
        }
    }
}
