/*
 * Fixed int ids, 0 through 5, that name bindable variables for data binding.
 */
package com.ixvivan.common;

public class BR {
  public static final int _all = 0;

  public static final int alarm = 1;

  public static final int note = 2;

  public static final int page = 3;

  public static final int position = 4;

  public static final int viewModel = 5;
}
