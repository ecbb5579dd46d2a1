/*
 * Integer ids for bindable properties; each value indexes the same name in DataBinderMapper's key
 * table.
 */
package com.solmedor;

public class BR {
  public static final int _all = 0;

  public static final int doSetMargin = 1;

  public static final int isChecked = 2;

  public static final int isMultiModeOn = 3;

  public static final int showPlay = 4;

  public static final int switchStatus = 5;
}
