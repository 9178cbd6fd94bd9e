// Plain stand-in for the ad SDK that is not available: the app's privacy switches for the SDK.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUsePermissionRecordAudio();

    public abstract boolean isCanUseMessage();

    public abstract MediationPrivacyConfig getMediationPrivacyConfig();
}
