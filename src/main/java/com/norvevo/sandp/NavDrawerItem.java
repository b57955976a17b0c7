/*
 * Holds one drawer row's title, icon resource id and glyph text, fixed at construction;
 * NavDrawerListAdapter draws each field.
 */
package com.norvevo.sandp;

public class NavDrawerItem {
	private String title;
	private int icon;
	private String glyph;

	public NavDrawerItem(String title, int icon, String glyph) {
		this.title = title;
		this.icon = icon;
		this.glyph = glyph;
	}

	public String getTitle() {
		return this.title;
	}

	public int getIcon() {
		return this.icon;
	}

	public String getGlyph() {
		return this.glyph;
	}
}
