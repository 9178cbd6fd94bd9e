package com.ixvivan.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DevicesUtils {
    /**
     * The device's ANDROID_ID, or "" when the system gives none.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
