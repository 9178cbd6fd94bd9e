// Plain stand-in for the ad SDK that is not available: a splash ad showing a placeholder view. It
// is shown once its view reaches a window and closes right after; a tap is a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final MediationBaseManager manager;
    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        manager = new MediationBaseManager(slot.getCodeId());
        view = new StandInAdView(context, slot, () -> {
            if (listener == null) return;
            listener.onSplashAdShow(this);
            new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdClose(this, 1));
        }, () -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }
}
