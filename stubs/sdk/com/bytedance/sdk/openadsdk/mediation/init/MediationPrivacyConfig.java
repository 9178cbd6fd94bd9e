// Plain stand-in for the ad SDK that is not available: the app's privacy switches for mediation.
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {
    public abstract boolean isCanUseOaid();

    public abstract boolean isLimitPersonalAds();

    public abstract boolean isProgrammaticRecommend();
}
