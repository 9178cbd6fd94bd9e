/*
 * Refreshes the Tab1Fragment about once a second. Each run calls refresh and then reposts itself
 * on the fragment's handler to run again 1000 ms later.
 */
package com.weldevik.langjing.fragment;

public final class Tab1RefreshTicker implements Runnable {
    public final Tab1Fragment fragment;

    public Tab1RefreshTicker(Tab1Fragment f) {
        this.fragment = f;
    }

    @Override
    public final void run() {
        Tab1Fragment.refresh(this.fragment, null, 1, null);
        Tab1Fragment.getHandler(this.fragment).postDelayed(this, (long) 1000);
    }
}
