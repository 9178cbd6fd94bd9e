// Plain stand-in for the ad SDK that is not available: the start-up settings, kept as given.
package com.bytedance.sdk.openadsdk

class TTAdConfig {
    var appId: String? = null
    var useTextureView = false
    var isDebug = false
    var supportMultiProcess = false
    var customController: TTCustomController? = null
    var directDownloadNetworkType = 0
    var useMediation = false
    var extras: MutableMap<String, Any>? = null
}
