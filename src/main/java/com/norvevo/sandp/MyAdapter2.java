package com.norvevo.sandp;

import android.content.Context;
import android.content.Intent;

/**
 * MainActivity's floor-plan pager: the viewer opens on its Floorplan tab.
 */
public class MyAdapter2 extends MyAdapter1 {

	public MyAdapter2(String[] urls) {
		super(urls);
	}

	@Override
	protected Intent viewer(Context context, int position) {
		Intent i = new Intent(context, AndroidTabLayoutActivity2.class);
		i.putExtra("pos", position);
		i.putExtra("condition", "Floorplan");
		return i;
	}
}
