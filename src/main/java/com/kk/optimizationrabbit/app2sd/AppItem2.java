package com.kk.optimizationrabbit.app2sd;

import android.graphics.drawable.Drawable;

/**
 * One grid entry: icon, label and selected state.
 */
public class AppItem2 {
  public Drawable icon;
  public String label;
  public boolean selected;

  public AppItem2(Drawable icon, String label, boolean selected) {
    this.icon = icon;
    this.label = label;
    this.selected = selected;
  }
}
