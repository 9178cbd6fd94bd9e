/*
 * Keeps a TextInputLayout in step with its EditText after every edit and tracks the EditText's
 * line count between edits. afterTextChanged refreshes the layout through u(), then through n()
 * and v() when its k and s flags are set. When the line count has dropped, it resets the
 * EditText's minimum height to the layout's v0.
 */
package app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;

public final class MinHeightTextWatcher implements TextWatcher {
    public final EditText editText;
    public final TextInputLayout inputLayout;
    /**
     * Seeded from the EditText at construction and updated only when an edit changes the count.
     */
    public int lineCount;

    public MinHeightTextWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.inputLayout = textInputLayout;
        this.editText = editText;
        this.lineCount = editText.getLineCount();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i;
        TextInputLayout textInputLayout = this.inputLayout;
        textInputLayout.u(!textInputLayout.C0, false);
        if (textInputLayout.k) {
            textInputLayout.n(editable);
        }
        if (textInputLayout.s) {
            textInputLayout.v(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int previousCount = this.lineCount;
        if (lineCount != previousCount) {
            // Only shrinking text matters. Going from 3 lines to 2 resets the minimum height to v0
            // when it differs; going from 2 to 3 only records the new count.
            if (lineCount < previousCount && (i = ViewCompat.getMinimumHeight(editText)) != (i = textInputLayout.v0)) {
                editText.setMinimumHeight(i);
            }
            this.lineCount = lineCount;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int before, int count) {
    }
}
