// Plain stand-in for the ad SDK that is not available: an ad's view, a solid box labelled "AD".
// It reports the ad shown once, after it first reaches a window, and a tap as a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

final class StandInAdView extends TextView {
    private final Runnable onShow;
    private boolean shown;

    StandInAdView(Context context, AdSlot slot, Runnable onShow, Runnable onClick) {
        super(context);
        this.onShow = onShow;
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF212121);
        setBackgroundColor(0xFFFFC107);
        float density = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(slot.getExpressViewAcceptedWidth() * density));
        setMinHeight(Math.round(slot.getExpressViewAcceptedHeight() * density));
        setOnClickListener(v -> onClick.run());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            post(onShow);
        }
    }
}
