package com.ixvivan.biz.data.request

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
    data class InstalledApp(
        val packageName: String = "",
        val appName: String = "",
        val versionName: String = "",
        val installTime: Long = 0L,
        val updateTime: Long = 0L
    )
}
