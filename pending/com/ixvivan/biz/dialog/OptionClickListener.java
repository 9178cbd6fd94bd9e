/*
 * Captures a text view, an options array and a position when built, and on each click passes all
 * three, plus the clicked view, to XHDebugDialog$show$1$2.onOptionClick.
 */
package com.ixvivan.biz.dialog;

import android.view.View;
import android.widget.TextView;

public final class OptionClickListener implements View.OnClickListener {
    public final TextView textView;
    public final String[] options;
    public final int position;

    public OptionClickListener(String[] options, int position, TextView textView) {
        this.textView = textView;
        this.options = options;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        XHDebugDialog$show$1$2.onOptionClick(textView, options, position, view);
    }
}
