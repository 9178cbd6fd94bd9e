/*
 * Shows a full-width, centered confirmation dialog that can only be closed through its two
 * buttons, because back press and outside touch are both turned off. The sure button runs
 * cancelCall and then dismisses the dialog, while the cancel button only dismisses it.
 */
package com.ixvivan.biz.dialog

import android.content.Context
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.ixvivan.biz.R
import com.ixvivan.biz.databinding.DialogAccountDestroyBinding
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.utils.CommonUtil

class AccountDestroyDialog(private val mContext: Context) {

    /**
     * mContext must be a FragmentActivity, because the built dialog is shown through an `as` cast
     * that throws ClassCastException otherwise.
     */
    fun show(cancelCall: () -> Unit) {
        bindDialog<DialogAccountDestroyBinding> {
            setLayout(R.layout.dialog_account_destroy)
            setWidthScale(1f)
            setGravity(Gravity.CENTER)
            setCanceledOnBackPressed(false)
            setCanceledOnTouchOutside(false)
            setAction { mViewBinding, dialog ->
                mViewBinding.tvSure.setOnClickListener {
                    // A click that CommonUtil.isFastClick flags for the 500L window is ignored, so
                    // a quick double tap cannot run cancelCall twice.
                    if (!CommonUtil.isFastClick(it, 500L)) {
                        cancelCall.invoke()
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
