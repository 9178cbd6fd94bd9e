// Stand-in for BackgroundLibrary's BLTextView (com.noober.background), which no registry here serves:
// the plain TextView it extends, inflated from layouts; the library's bl_* attributes are not read.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
