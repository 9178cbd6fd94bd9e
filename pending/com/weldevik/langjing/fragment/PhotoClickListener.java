/*
 * Sends a click to PhotoPickerFragment's primary handler when mode is 0, and to its secondary
 * handler for any other mode, passing the stored fragment and the view.
 */
package com.weldevik.langjing.fragment;

import android.view.View;

public final class PhotoClickListener implements View.OnClickListener {
    public final int mode;
    public final PhotoPickerFragment fragment;

    public PhotoClickListener(PhotoPickerFragment f, int m) {
        this.mode = m;
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects primary. A mode of 1, 2 or a negative value all go to secondary.
        switch (this.mode) {
            case 0:
                PhotoPickerFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                PhotoPickerFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
