/*
 * Shows a full-width, centered exit confirmation that the back key can cancel but a touch outside
 * cannot. Confirm calls onConfirm before dismissing, so the callback runs while the dialog is
 * still showing; cancel only dismisses. Both buttons ignore clicks that CommonUtil.isFastClick
 * flags within 500L.
 */
package com.ixvivan.biz.dialog

import android.content.Context
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.ixvivan.biz.R
import com.ixvivan.biz.databinding.DialogExitConfirmBinding
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.utils.CommonUtil

class ExitConfirmDialog(private val mContext: Context) {

    /**
     * mContext has to be a FragmentActivity, because show casts it and the cast throws otherwise.
     */
    fun show(onConfirm: () -> Unit) {
        bindDialog<DialogExitConfirmBinding> {
            setLayout(R.layout.dialog_exit_confirm)
            setWidthScale(1f)
            setGravity(Gravity.CENTER)
            setCanceledOnBackPressed(true)
            setCanceledOnTouchOutside(false)
            setAction { mViewBinding, dialog ->
                mViewBinding.tvConfirm.setOnClickListener {
                    if (!CommonUtil.isFastClick(it, 500L)) {
                        onConfirm.invoke()
                        dialog?.dismiss()
                    }
                }
                mViewBinding.tvCancel.setOnClickListener {
                    if (!CommonUtil.isFastClick(it, 500L)) {
                        dialog?.dismiss()
                    }
                }
            }
        }.show(mContext as FragmentActivity)
    }
}
