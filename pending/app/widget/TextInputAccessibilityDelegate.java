/*
 * Exposes a TextInputLayout's state to accessibility services by filling its node info: the
 * entered text, or the hint and placeholder when it is empty, plus the hint text, a max length, an
 * error and label links. The layout is read afresh on each call, so the node shows whatever text,
 * hint and error are set at that moment. Both callbacks let the base class fill its defaults
 * first, then hand the node or event to the object returned by c_3.b().
 */
package app.widget;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final TextInputLayout inputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        super();
        this.inputLayout = textInputLayout;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        boolean showingHint;
        int maxLength;
        CharSequence text;
        String str;
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        TextInputLayout textInputLayout = this.inputLayout;
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean hasText = TextUtils.isEmpty(text) ? false : true;
        boolean hasHint = TextUtils.isEmpty(hint) ? false : true;
        boolean showError = false;
        // The placeholder is appended to the hint only when w0 is false.
        boolean showPlaceholder = !textInputLayout.w0;
        boolean hasError = !TextUtils.isEmpty(error);
        // The error slot is filled when there is an error message or a counter overflow
        // description.
        if (hasError || !TextUtils.isEmpty(counterOverflowDescription)) {
            showError = true;
        }
        if (hasHint) {
            str = hint.toString();
        } else {
            str = "";
        }
        StartLayout startLayout = textInputLayout.b_4;
        View labelView = startLayout.labelView;
        // A visible label view is linked with setLabelFor and read before the field. Otherwise
        // traversal follows startView.
        if (labelView.getVisibility() == 0) {
            accessibilityNodeInfoCompat.setLabelFor(labelView);
            accessibilityNodeInfoCompat.setTraversalAfter(labelView);
        } else {
            accessibilityNodeInfoCompat.setTraversalAfter(startLayout.startView);
        }
        // Text priority: the entered text first. Failing that, the hint, extended to "hint,
        // placeholder" when the placeholder applies; e.g. an empty field with hint Email and
        // placeholder user reads "Email, user". Failing both, the placeholder alone.
        if (hasText) {
            accessibilityNodeInfoCompat.setText(text);
        } else if (!TextUtils.isEmpty(str)) {
            accessibilityNodeInfoCompat.setText(str);
            if (showPlaceholder && placeholderText != null) {
                accessibilityNodeInfoCompat.setText(str + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            accessibilityNodeInfoCompat.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(str)) {
            // From API 26 the hint has its own field. Older levels have none, so the hint is
            // merged into the text; e.g. text abc with hint Email becomes "abc, Email".
            if (Build.VERSION.SDK_INT >= 26) {
                accessibilityNodeInfoCompat.setHintText(str);
            } else {
                if (hasText) {
                    str = ((Object) text) + ", " + str;
                }
                accessibilityNodeInfoCompat.setText(str);
            }
            if (!hasText) {
                showingHint = true;
            } else {
                showingHint = false;
            }
            accessibilityNodeInfoCompat.setShowingHintText(showingHint);
        }
        // A max length is reported only when the text length equals the counter maximum exactly.
        // With a maximum of 10, 10 chars report 10, while 9 chars or no text report -1.
        if (text == null || text.length() != counterMaxLength) {
            maxLength = -1;
        } else {
            maxLength = counterMaxLength;
        }
        accessibilityNodeInfoCompat.setMaxTextLength(maxLength);
        // An error message takes the place of the counter overflow description when both are set.
        if (showError) {
            if (hasError) {
                counterOverflowDescription = error;
            }
            accessibilityNodeInfoCompat.setError(counterOverflowDescription);
        }
        AppCompatTextView appCompatTextView = textInputLayout.j.y;
        if (appCompatTextView != null) {
            // setLabelFor holds a single view, so this replaces the label-view link made earlier.
            accessibilityNodeInfoCompat.setLabelFor(appCompatTextView);
        }
        textInputLayout.c_3.b().n(accessibilityNodeInfoCompat);
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        this.inputLayout.c_3.b().o(accessibilityEvent);
    }
}
