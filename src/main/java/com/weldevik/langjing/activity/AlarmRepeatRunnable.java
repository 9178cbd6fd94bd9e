/*
 * Repeatedly calls AlarmRingingActivity.onRepeatTick for one activity, rescheduling itself on that
 * activity's repeat handler after each run.
 */
package com.weldevik.langjing.activity;

public final class AlarmRepeatRunnable implements Runnable {
    public final AlarmRingingActivity activity;

    public AlarmRepeatRunnable(AlarmRingingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The 30000 ms argument is separate from the 15000 ms repost delay below.
        AlarmRingingActivity.onRepeatTick(activity, 30000L);
        // Runs again every 15 seconds
        AlarmRingingActivity.getRepeatHandler(activity).postDelayed(this, 15000L);
    }
}
