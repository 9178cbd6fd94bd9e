// Stand-in for BackgroundLibrary's BLEditText (com.noober.background), which no registry here serves:
// the plain EditText it extends, inflated from layouts; the library's bl_* attributes are not read.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class BLEditText extends AppCompatEditText {
    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
