// Stand-in for AndroidPicker's WheelView formatter interface (com.github.gzuliyujiang.wheelview),
// which no registry here serves: turns a wheel item into the text the wheel shows.
package com.github.gzuliyujiang.wheelview.contract;

import androidx.annotation.NonNull;

public interface WheelFormatter {
    String formatItem(@NonNull Object item);
}
