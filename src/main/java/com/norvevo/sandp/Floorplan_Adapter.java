package com.norvevo.sandp;

/**
 * The floor plans' full-screen pager: the same as MainAdapter.
 */
public class Floorplan_Adapter extends MainAdapter {

	public Floorplan_Adapter(String[] urls) {
		super(urls);
	}
}
