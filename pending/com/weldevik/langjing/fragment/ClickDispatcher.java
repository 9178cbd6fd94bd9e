/*
 * Routes a click to one of three static StopwatchFragment handlers, chosen by the mode fixed at
 * construction, and passes along the stored fragment and the clicked view.
 */
package com.weldevik.langjing.fragment;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final StopwatchFragment fragment;

    public ClickDispatcher(StopwatchFragment f, int m) {
        this.mode = m;
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to start and 1 to reset. Any other value, such as 2 or -1, falls through to
        // lap.
        switch (this.mode) {
            case 0:
                StopwatchFragment.onStartClick(this.fragment, view);
                return;
            case 1:
                StopwatchFragment.onResetClick(this.fragment, view);
                return;
            default:
                StopwatchFragment.onLapClick(this.fragment, view);
                return;
        }
    }
}
