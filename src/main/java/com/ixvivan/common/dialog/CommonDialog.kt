/*
 * Provides a dialog whose content is either a layout resource inflated on demand or a view
 * supplied up front. Each setter also registers the callback through setViewCreate from
 * BaseDialog. If both setters were called, the layout id wins, and a dialog with neither yields no
 * content view.
 */
package com.ixvivan.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

class CommonDialog : BaseDialog() {

    private var mContentView: View? = null
    private var mLayoutId: Int? = null

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View? {
        return when {
            mLayoutId != null -> {
                // With attachToRoot false, the container only supplies layout params and the
                // inflated view is returned unattached.
                inflater.inflate(mLayoutId!!, container, false)
            }

            mContentView != null -> {
                mContentView
            }

            else -> {
                // Reached only when neither setContentView nor setLayoutRes has been called.
                null
            }
        }
    }

    fun setContentView(
        view: View,
        action: (contentView: View, dialog: Dialog?) -> Unit,
    ) = apply {
        mContentView = view
        setViewCreate(action)
    }

    fun setLayoutRes(
        @LayoutRes layoutId: Int,
        action: (contentView: View, dialog: Dialog?) -> Unit,
    ) = apply {
        mLayoutId = layoutId
        setViewCreate(action)
    }
}
