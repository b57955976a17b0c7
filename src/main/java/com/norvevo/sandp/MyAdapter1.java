/*
 * Keeps MyAdapter's tagged, clickable pages but builds them as ParallaxImageView1 and opens
 * AndroidTabLayoutActivity1 at the tapped position, passed as the "pos" extra.
 */
package com.norvevo.sandp;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

/**
 * MainActivity's current-status pager.
 */
public class MyAdapter1 extends MyAdapter {

	public MyAdapter1(String[] urls) {
		super(urls);
	}

	@Override
	protected ImageView newImageView(Context context) {
		return new ParallaxImageView1(context);
	}

	@Override
	protected Intent viewer(Context context, int position) {
		Intent i = new Intent(context, AndroidTabLayoutActivity1.class);
		i.putExtra("pos", position);
		return i;
	}
}
