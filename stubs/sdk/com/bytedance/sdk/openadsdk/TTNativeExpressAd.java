// Plain stand-in for the ad SDK that is not available: a banner ad showing a placeholder view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final AdSlot slot;
    private final MediationBaseManager manager;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        manager = new MediationBaseManager(slot.getCodeId());
        view = new StandInAdView(context, slot, () -> {
            if (listener != null) listener.onAdShow(getExpressAdView(), 0);
        }, () -> {
            if (listener != null) listener.onAdClicked(getExpressAdView(), 0);
        });
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    /** The stand-in has no dislike dialog, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        // Always reports success, posted to the main thread, while the real SDK can report a
        // failed render through onRenderFail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            }
        });
    }

    public void destroy() {
        manager.destroy();
    }
}
