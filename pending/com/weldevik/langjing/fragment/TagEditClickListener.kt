/*
 * Handles the confirm tap of a tag-edit dialog by writing the trimmed input into the fragment's
 * tag label and dismissing dismissDialog; blank input only shows a toast.
 */
package com.weldevik.langjing.fragment

import android.app.Dialog
import android.view.View
import android.widget.Toast
import com.ixvivan.common.dialog.CommonBindDialog
import com.weldevik.langjing.databinding.DialogTagEditBinding

class TagEditClickListener(
    private val binding: DialogTagEditBinding,
    private val dialog: CommonBindDialog,
    private val fragment: AddNzFragment,
    private val dismissDialog: Dialog?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Trimming means input of only spaces counts as empty and leaves the dialog open.
        val tag = binding.etTag.text.toString().trim()
        if (tag.isEmpty()) {
            Toast.makeText(dialog.context, "请输入标签", Toast.LENGTH_SHORT).show()
        } else {
            fragment.mViewBinding.tvTagValue.text = tag
            dismissDialog?.dismiss()
        }
    }
}
