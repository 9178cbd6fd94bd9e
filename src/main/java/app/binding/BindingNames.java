/*
 * Maps ids 0 to 6 to variable name strings, with id 0 being _all; the map is filled once when the
 * class loads.
 */
package app.binding;

import android.util.SparseArray;

public abstract class BindingNames {
    public static final SparseArray names = new SparseArray(7);

    static {
        names.put(0, "_all");
        names.put(1, "alarm");
        names.put(2, "note");
        names.put(3, "page");
        names.put(4, "position");
        names.put(5, "viewModel");
        names.put(6, "item");
    }
}
