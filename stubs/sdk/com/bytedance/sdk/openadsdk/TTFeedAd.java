// Plain stand-in for the ad SDK that is not available: a feed (native) ad showing a placeholder view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd {
    private final AdSlot slot;
    private final MediationBaseManager manager;
    private final View view;
    private MediationExpressRenderListener listener;

    TTFeedAd(Context context, AdSlot slot) {
        this.slot = slot;
        manager = new MediationBaseManager(slot.getCodeId());
        view = new StandInAdView(context, slot, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdClick();
        });
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    /** The stand-in has no dislike dialog, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return view;
    }

    public void render() {
        // Always reports success after posting to the main thread, while the real SDK can call
        // onRenderFail when an ad does not render.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight(), true);
            }
        });
    }

    public void destroy() {
        manager.destroy();
    }
}
