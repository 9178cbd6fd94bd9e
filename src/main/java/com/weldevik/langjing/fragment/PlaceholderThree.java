/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.weldevik.langjing.fragment;

public final class PlaceholderThree { }
