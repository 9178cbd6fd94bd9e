/*
 * Declares a final class with no members; it cannot be subclassed and holds no state.
 */
package com.weldevik.langjing.activity;

public final class AlarmRingingUtils {
}
