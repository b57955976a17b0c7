package com.norvevo.sandp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

/**
 * MainActivity's gallery pager: parallax pages tagged with their position; a
 * tap opens the full-screen viewer at that page.
 */
public class MyAdapter extends MainAdapter {

	public MyAdapter(String[] urls) {
		super(urls);
	}

	@Override
	protected ImageView newPage(Context context, final int position) {
		ImageView page = newImageView(context);
		page.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// MainActivity finds the current page by this tag
		page.setTag(position);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(viewer(v.getContext(), position));
			}
		});
		return page;
	}

	protected ImageView newImageView(Context context) {
		return new ParallaxImageView(context);
	}

	/** The full-screen viewer a tap on the page at position opens. */
	protected Intent viewer(Context context, int position) {
		Intent i = new Intent(context, AndroidTabLayoutActivity.class);
		i.putExtra("pos", position);
		return i;
	}
}
