// Stand-in for BackgroundLibrary's BLFrameLayout (com.noober.background), which no registry here serves:
// the plain FrameLayout it extends, inflated from layouts; the library's bl_* attributes are not read.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BLFrameLayout extends FrameLayout {
    public BLFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
