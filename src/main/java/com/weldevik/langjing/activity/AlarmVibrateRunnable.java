/*
 * Drives a repeating vibration loop: each run asks VibrationHelper to vibrate the activity with
 * the shared pattern, then reposts itself on that activity's vibration handler.
 */
package com.weldevik.langjing.activity;

import com.ixvivan.common.utils.VibrationHelper;

public final class AlarmVibrateRunnable implements Runnable {
    public final AlarmRingingActivity activity;

    public AlarmVibrateRunnable(AlarmRingingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nothing here ends the loop; it keeps running until this runnable is removed from the
        // handler.
        VibrationHelper.INSTANCE.vibratePattern(activity, AlarmRingingActivity.getVibrationPattern(), -1);
        // Plays the pattern once, then repeats it every 1.3 seconds
        AlarmRingingActivity.getVibrationHandler(activity).postDelayed(this, 1300L);
    }
}
