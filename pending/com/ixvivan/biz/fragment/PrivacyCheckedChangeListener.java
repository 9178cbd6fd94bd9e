/*
 * Passes every checked-state change of a compound button, with its new state, to
 * PrivacyListFragment.onRecommendCheckedChanged.
 */
package com.ixvivan.biz.fragment;

import android.widget.CompoundButton;

public final class PrivacyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PrivacyListFragment.onRecommendCheckedChanged(compoundButton, z);
    }
}
