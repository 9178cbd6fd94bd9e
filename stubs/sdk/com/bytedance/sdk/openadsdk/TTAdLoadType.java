// Plain stand-in for the ad SDK that is not available: how a load was asked for.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN
}
