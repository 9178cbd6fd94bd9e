/*
 * Advances the stopwatch's elapsed count by a fixed 10 ms and lets the fragment tick. It then
 * reposts itself on the fragment's handler to run again 10 ms later.
 */
package com.weldevik.langjing.fragment;

public final class CounterTicker implements Runnable {
    public final StopwatchFragment fragment;

    public CounterTicker(StopwatchFragment f) {
        this.fragment = f;
    }

    @Override
    public final void run() {
        // Elapsed time grows by fixed steps rather than clock reads, so 100 runs add exactly 1000
        // ms to the count.
        StopwatchFragment.setElapsedMillis(this.fragment, StopwatchFragment.getElapsedMillis(this.fragment) + 10);
        StopwatchFragment.tick(this.fragment);
        StopwatchFragment.getHandler(this.fragment).postDelayed(this, (long) 10);
    }
}
