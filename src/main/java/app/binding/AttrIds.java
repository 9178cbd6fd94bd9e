/*
 * Holds one attribute resource id in a shared static array.
 */
package app.binding;

public abstract class AttrIds {
    public static final int[] attrs = {2130904981};
}
