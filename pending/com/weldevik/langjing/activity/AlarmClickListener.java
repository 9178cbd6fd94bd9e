/*
 * Routes a view click to one of two static AlarmRingingActivity handlers, chosen by the action
 * code fixed at construction, passing the stored activity and the clicked view.
 */
package com.weldevik.langjing.activity;

import android.view.View;

public final class AlarmClickListener implements View.OnClickListener {
    public final int action;
    public final AlarmRingingActivity activity;

    public AlarmClickListener(AlarmRingingActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AlarmRingingActivity.dispatchDismissClick(activity, view);
                return;
            default:
                AlarmRingingActivity.dispatchSecondaryClick(activity, view);
                return;
        }
    }
}
