/*
 * Supplies the two pages of a ViewPager2 hosted by a fragment: position 0 builds a TimerFragment
 * and position 1 a StopwatchFragment.
 */
package com.weldevik.langjing.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class MainPagerAdapter extends FragmentStateAdapter {
    @Override
    public final Fragment createFragment(int i) {
        // Any position other than 0 yields a StopwatchFragment, and each call returns a new
        // instance.
        return i == 0 ? new TimerFragment() : new StopwatchFragment();
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    public MainPagerAdapter(Fragment fragment) {
        super(fragment);
    }
}
