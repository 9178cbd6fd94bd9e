package com.ixvivan.biz.data

/**
 * appStatus "ONLINE" leaves audit mode; any other value, the empty default included, is audit.
 */
data class AppConfigData(
    var appStatus: String? = "",
    val adSwitches: List<AdSwitches> = emptyList(),
    val dynamicConfig: List<ExtraData> = emptyList(),
    val versionInfo: VersionInfo? = null
)
