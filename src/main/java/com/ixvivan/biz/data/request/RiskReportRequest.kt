/*
 * Request body for the risk report, built from a RiskInfoCollector.RiskInfo by from. Every field
 * has a default, so a request can also be constructed empty.
 */
package com.ixvivan.biz.data.request

import com.ixvivan.biz.util.RiskInfoCollector

/**
 * The device environment sent to the risk check, field for field as RiskInfoCollector gathers it.
 */
data class RiskReportRequest(
    val simCount: Int = 0,
    val simCarrier: String = "",
    val simMcc: String = "",
    val simMnc: String = "",
    val simState: Int = 0,
    val isProxyEnabled: Boolean = false,
    val proxyHost: String = "",
    val proxyPort: String = "",
    val isVpnEnabled: Boolean = false,
    val isScreenRecording: Boolean = false,
    val isMicRecording: Boolean = false,
    val isDeveloperMode: Boolean = false,
    val isAdbEnabled: Boolean = false,
    val isEmulator: Boolean = false,
    val emulatorReasons: List<String> = emptyList(),
    val isWifi: Boolean = false,
    val installedPackages: List<InstalledApp> = emptyList(),
    val isPrivacyPolicyClicked: Boolean = false,
    val isUserAgreementClicked: Boolean = false,
    val privacyPolicyReadProgress: Int = 0,
    val userAgreementReadProgress: Int = 0
) {
    /**
     * One installed app, with its install and update times as Long values that default to 0L.
     */
    data class InstalledApp(
        val packageName: String = "",
        val appName: String = "",
        val versionName: String = "",
        val installTime: Long = 0L,
        val updateTime: Long = 0L
    )

    companion object {
        /**
         * Arguments are positional, so their order must match the constructor's parameter order
         * exactly; neighbours such as the four strings, the many Booleans and the two trailing
         * Ints share types, and a swap would still compile while sending wrong values.
         */
        fun from(info: RiskInfoCollector.RiskInfo) = RiskReportRequest(
            info.simCount, info.simCarrier, info.simMcc, info.simMnc, info.simState,
            info.isProxyEnabled, info.proxyHost, info.proxyPort, info.isVpnEnabled,
            info.isScreenRecording, info.isMicRecording, info.isDeveloperMode, info.isAdbEnabled,
            info.isEmulator, info.emulatorReasons, info.isWifi,
            info.installedPackages.map {
                // Each collected package is copied field by field into the request's own
                // InstalledApp type.
                InstalledApp(it.packageName, it.appName, it.versionName, it.installTime, it.updateTime)
            },
            info.isPrivacyPolicyClicked, info.isUserAgreementClicked,
            info.privacyPolicyReadProgress, info.userAgreementReadProgress,
        )
    }
}
