/*
 * Fixed int ids for seven names, numbered 0 to 6 without gaps.
 */
package com.weldevik.langjing;

public class BR {
  /**
   * 0 goes to _all, so the named ids start at 1.
   */
  public static final int _all = 0;

  public static final int alarm = 1;

  public static final int note = 2;

  public static final int page = 3;

  public static final int position = 4;

  public static final int viewModel = 5;

  public static final int item = 6;
}
