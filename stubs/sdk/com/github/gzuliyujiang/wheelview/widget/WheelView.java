// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview), which no registry
// here serves: a NumberPicker that shows the data items through the formatter, scrolls through
// them and answers the selected one.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {
    private final List<Object> data = new ArrayList<>();
    private WheelFormatter formatter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The items are picked by scrolling; the picker's own text field stays out of the way.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        showItems(0);
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        showItems(getValue());
    }

    /** Selects the item equal to value; a value that is not among the items changes nothing. */
    public void setDefaultValue(Object value) {
        int position = data.indexOf(value);
        if (position >= 0) {
            setValue(position);
        }
    }

    /** The selected item, or null while the wheel has no data. */
    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return data.isEmpty() ? null : (T) data.get(getValue());
    }

    private void showItems(int position) {
        // Displayed values must be cleared first: the picker checks them against the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) {
            String[] labels = new String[data.size()];
            for (int i = 0; i < labels.length; i++) {
                Object item = data.get(i);
                labels[i] = formatter != null ? formatter.formatItem(item) : String.valueOf(item);
            }
            setDisplayedValues(labels);
        }
        setValue(Math.min(position, getMaxValue()));
    }
}
