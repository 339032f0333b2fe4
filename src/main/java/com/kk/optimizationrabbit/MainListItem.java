/*
 * Holder for one main-list row: a main icon, a rabbit sub-icon, a title and a subtitle.
 * MainActivity fills each one in its setup loop, and MainListAdapter.getView reads them back. No
 * setter checks its input, so any field left unset stays null.
 */
package com.kk.optimizationrabbit;

import android.graphics.drawable.Drawable;

public class MainListItem {
	private Drawable icon;
	private Drawable subIcon;
	private String title;
	private String subtitle;
	
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Drawable getSubIcon() {
		return subIcon;
	}
	public void setSubIcon(Drawable subIcon) {
		this.subIcon = subIcon;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}

}
