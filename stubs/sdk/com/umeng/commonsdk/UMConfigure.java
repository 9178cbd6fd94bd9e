// Stand-in for Umeng's statistics SDK entry point (com.umeng.umsdk:common): its served classes fail
// bytecode verification on the JVM that hosts the app here. Statistics are a remote service that
// is not rebuilt; this keeps the calls the app makes and their state. No OAID provider exists on
// this device, so getOaid answers with none.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit;

    private static boolean sPolicyGranted;

    private UMConfigure() {}

    public static void preInit(Context context, String appKey, String channel) {}

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        sPolicyGranted = granted;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        isInit = sPolicyGranted;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid(null);
    }
}
