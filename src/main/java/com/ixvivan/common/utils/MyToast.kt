/*
 * Shows toasts through Toaster and keeps the Application passed to init so that resource ids can
 * be turned into text. The id overloads throw IllegalStateException until init has run, while the
 * string overloads go straight to Toaster.
 */
package com.ixvivan.common.utils

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.hjq.toast.Toaster

object MyToast {
    fun init(application: Application) {
        // Repeated init calls keep the first application.
        if (!Toaster.isInit()) {
            context = application
            Toaster.init(application)
        }
    }

    private var context: Context? = null

    fun show(toastMsg: String) {
        Toaster.show(toastMsg)
    }

    fun show(id: Int) {
        val context = this.context
        if (context == null) {
            throw IllegalStateException("Toaster has not been initialized")
        }
        // A missing resource does not fail the toast; the id's number is shown instead, so id
        // 12345 with no resource displays "12345".
        val text = try {
            context.resources.getText(id)
        } catch (ignored: Resources.NotFoundException) {
            id.toString()
        }
        Toaster.show(text)
    }

    fun longToast(toastMsg: String) {
        Toaster.showLong(toastMsg)
    }

    fun longToast(id: Int) {
        val context = this.context
        if (context == null) {
            throw IllegalStateException("Toaster has not been initialized")
        }
        // Same fallback as show(id), but the toast uses the long duration.
        val text = try {
            context.resources.getText(id)
        } catch (ignored: Resources.NotFoundException) {
            id.toString()
        }
        Toaster.showLong(text)
    }

}
