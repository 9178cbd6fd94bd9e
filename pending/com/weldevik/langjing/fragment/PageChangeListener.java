/*
 * Forwards each ViewPager2 page selection to TabsFragment's static onPageSelected, passing the
 * owner it was built with and the newly selected position.
 */
package com.weldevik.langjing.fragment;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final TabsFragment owner;

    public PageChangeListener(TabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        TabsFragment.onPageSelected(this.owner, position);
    }
}
