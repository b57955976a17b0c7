/*
 * Shows the images listed in MainActivity.floorplanUrls as swipeable pages, starting at the first
 * one, with an "n/total" counter, left and right arrow views and a contact row. onCreate sets
 * everything up once. MainAdapter feeds the ViewPager, and the page-change listener keeps the
 * counter and arrow visibility in step with the selected page. The arrow clicks only move the
 * pager, so that listener does all the updating. The contact row opens the dialer with the number
 * from Config.call.
 */
package com.norvevo.sandp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SongsActivity extends FragmentActivity {
	ViewPager viewPager;
	String contact = Config.call;
	MainAdapter adapter1;
	LinearLayout call;
	String[] imageUrls;
	RelativeLayout rl1;
	TextView count;
	/**
	 * Holds 0 until a page is selected; onCreate reads it as a 0-based index, while onPageSelected
	 * stores it 1-based.
	 */
	public int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs_layout);

		// The listeners below capture this local array, which shadows the field of the same name.
		final String[] imageUrls = MainActivity.floorplanUrls;
		viewPager = (ViewPager) findViewById(R.id.pager1);
		count = (TextView) findViewById(R.id.count);

		adapter1 = new MainAdapter(imageUrls);
		viewPager.setAdapter(adapter1);

		final TextView left_arrow = (TextView) findViewById(R.id.left_arrow);
		final TextView right_arrow = (TextView) findViewById(R.id.right_arrow);
		Typeface ame = Typeface.createFromAsset(getAssets(),
				"AmenitiesFont.ttf");
		left_arrow.setTypeface(ame);
		right_arrow.setTypeface(ame);

		left_arrow.setText(new String(new char[] {}));
		right_arrow.setText(new String(new char[] {}));

		left_arrow.setTextColor(Color.GRAY);
		right_arrow.setTextColor(Color.GRAY);

		call = (LinearLayout) findViewById(R.id.contact);
		// With page still 0 the counter starts at "1/total", for example "1/4" for four images.
		count.setText((page + 1) + "/" + imageUrls.length);
		if (page + 1 == 1)
			left_arrow.setVisibility(View.INVISIBLE);
		// With a single image both arrows end up hidden, since page 1 is then both the first and
		// the last.
		if ((page + 1) == imageUrls.length)
			right_arrow.setVisibility(View.INVISIBLE);

		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("" + contact));
				startActivity(intent);

			}
		});
		viewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Turns the pager's 0-based position into the 1-based number shown;
						// position 2 of 5 gives "3/5" and both arrows visible.
						page = position + 1;
						count.setText(page + "/" + imageUrls.length);

						if (page == imageUrls.length) {
							right_arrow.setVisibility(View.INVISIBLE);
							left_arrow.setVisibility(View.VISIBLE);
						} else if (page == 1) {
							left_arrow.setVisibility(View.INVISIBLE);
							right_arrow.setVisibility(View.VISIBLE);
						} else {
							left_arrow.setVisibility(View.VISIBLE);
							right_arrow.setVisibility(View.VISIBLE);
						}

					}
				});
		right_arrow
				.setOnClickListener(new TextView.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Moving the pager fires onPageSelected, which refreshes the counter and
						// arrows; ViewPager clamps an index past the last page, and this arrow is
						// hidden there anyway.
						int position = viewPager.getCurrentItem(); // gives you
																	// the
																	// position
																	// in int
						viewPager.setCurrentItem(position + 1, true);
					}
				});
		left_arrow
				.setOnClickListener(new TextView.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Mirror of the right arrow: steps back one page with a smooth scroll and
						// leaves the counter to onPageSelected.
						int position = viewPager.getCurrentItem(); // gives you
																	// the
																	// position
																	// in int
						viewPager.setCurrentItem(position - 1, true);
					}
				});
	}
}
