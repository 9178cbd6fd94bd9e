/*
 * A StateListDrawable that also records each non-null drawable it is given in stateDrawables,
 * keyed by its state array.
 */
package app.drawable.state;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;

public final class CheckableStateDrawable extends StateListDrawable {
    public static final int[] EMPTY_STATE = new int[0];
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    /**
     * A negative attribute id matches when that state is absent, so this set means not enabled.
     */
    public static final int[] DISABLED_STATE = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    public final HashMap stateDrawables = new HashMap();

    @Override
    public final void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        if (drawable == null) {
            return;
        }
        // Arrays hash by identity, so a lookup must use the same array instance that was passed
        // here.
        this.stateDrawables.put(stateSet, drawable);
    }
}
