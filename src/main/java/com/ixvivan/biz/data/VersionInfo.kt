package com.ixvivan.biz.data

/**
 * versionCode is text; parse it before comparing with the installed version.
 */
data class VersionInfo(
    val versionName: String? = "",
    val versionCode: String? = ""
)
