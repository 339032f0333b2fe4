package com.kk.optimizationrabbit.app2sd;

import android.graphics.drawable.Drawable;

/**
 * One dialog row: icon, name and checked state.
 */
public class AppSelectItem {
  public Drawable icon;
  public String name;
  public boolean checked;

  /**
   * Fields stay public and mutable, and checked is rewritten as the row's checkbox changes.
   */
  public AppSelectItem(Drawable icon, String name, boolean checked) {
    this.icon = icon;
    this.name = name;
    this.checked = checked;
  }
}
