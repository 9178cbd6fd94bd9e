package com.ixvivan.common.utils

import toastlib.ActivityTracker
import toastlib.ClockTicker
import toastlib.FileTextReader
import toastlib.PhotoPickerCompanion
import toaststyle.DefaultToastStyle

import android.app.Application
import android.content.res.Resources
import android.widget.Toast

object MyToast {
    fun init(application: Application) {
        var style = FileTextReader.style
        // Setup runs only while context, handler or style is unset, so repeated init calls do not
        // register the lifecycle callbacks twice.
        if (FileTextReader.context == null || FileTextReader.handler == null || style == null) {
            FileTextReader.context = application
            val tracker = ActivityTracker.instance()
            application.registerActivityLifecycleCallbacks(tracker)
            val handler = ClockTicker()
            FileTextReader.handler = handler
            handler.register(FileTextReader.context)
            // An existing style is kept; DefaultToastStyle(7) is used only when none is set.
            style = if (style != null) style else DefaultToastStyle(7)
            FileTextReader.style = style
        }
    }

    fun show(toastMsg: String) {
        val toast = PhotoPickerCompanion()
        toast.text = toastMsg
        FileTextReader.show(toast)
    }

    /**
     * Throws IllegalStateException before init. An unknown resource id shows the number itself, so
     * id 42 shows "42".
     */
    fun show(id: Int) {
        val context = FileTextReader.context
        if (context == null) {
            throw IllegalStateException("Toaster has not been initialized")
        }
        val text = try {
            context.resources.getText(id)
        } catch (ignored: Resources.NotFoundException) {
            id.toString()
        }
        val toast = PhotoPickerCompanion()
        toast.text = text
        FileTextReader.show(toast)
    }

    fun longToast(toastMsg: String) {
        val toast = PhotoPickerCompanion()
        toast.text = toastMsg
        toast.duration = Toast.LENGTH_LONG
        FileTextReader.show(toast)
    }

    fun longToast(id: Int) {
        val context = FileTextReader.context
        if (context == null) {
            throw IllegalStateException("Toaster has not been initialized")
        }
        val text = try {
            context.resources.getText(id)
        } catch (ignored: Resources.NotFoundException) {
            id.toString()
        }
        val toast = PhotoPickerCompanion()
        toast.text = text
        toast.duration = Toast.LENGTH_LONG
        FileTextReader.show(toast)
    }

}
