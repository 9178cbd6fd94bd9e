/*
 * Declares an abstract class with no members, so it only inherits Object's behavior.
 */
package com.weldevik.langjing.activity;

public abstract class AlarmRingingBase {
}
