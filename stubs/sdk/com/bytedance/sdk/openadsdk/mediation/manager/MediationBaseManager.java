// Plain stand-in for the ad SDK that is not available: an ad's mediation state and price.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;
    private boolean destroyed;

    /** The stand-in serves every ad itself, unpaid, for the slot it was asked for. */
    public MediationBaseManager(String slotId) {
        showEcpm = new MediationAdEcpmInfo("stub", slotId, "0");
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public boolean isExpress() {
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
