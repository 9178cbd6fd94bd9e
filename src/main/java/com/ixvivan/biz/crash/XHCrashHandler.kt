/*
 * Sends every uncaught exception in the process to a screen that shows its stack trace. The
 * installed handler turns the throwable into text and starts XHCrashLogActivity in a fresh task
 * with that text as an extra.
 */
package com.ixvivan.biz.crash

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.Process
import java.io.PrintWriter
import java.io.StringWriter

object XHCrashHandler {

    /**
     * Call this early, because only crashes after installation are caught. It replaces the current
     * default handler and does not pass crashes on to it.
     */
    fun install(application: Application) {
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleCrash(application, thread, throwable)
        }
    }

    private fun handleCrash(application: Application, thread: Thread, throwable: Throwable) {
        val intent = Intent(application, XHCrashLogActivity::class.java)
        // NEW_TASK is required because an application context, not an activity, starts the screen.
        // CLEAR_TASK removes the activities left in that task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        throwable.printStackTrace(printWriter)
        printWriter.flush()

        intent.putExtra(XHCrashLogActivity.EXTRA_CRASH_LOG, stringWriter.toString())
        application.startActivity(intent)
        // A crash on the main thread leaves the app unusable: give the log screen time to start, then exit
        if (thread == Looper.getMainLooper().thread) {
            Thread.sleep(500)
            Process.killProcess(Process.myPid())
        }
    }
}
