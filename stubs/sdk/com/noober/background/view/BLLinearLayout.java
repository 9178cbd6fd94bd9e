// Stand-in for BackgroundLibrary's BLLinearLayout (com.noober.background), which no registry here serves:
// the plain LinearLayout it extends, inflated from layouts; the library's bl_* attributes are not read.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
