/*
 * Displays MainActivity.galleryUrls in a ViewPager through MainAdapter, always opening on the
 * first image, because no Intent extra is read. The initial counter and arrow visibility come from
 * page + 1. After that, onPageSelected stores the 1-based page, updates the "page/total" text and
 * hides whichever arrow sits at an end. The arrows step the pager back or forward, and the contact
 * layout opens the dialer with Config.call.
 */
package com.norvevo.sandp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotosActivity2 extends FragmentActivity {
	ViewPager viewPager;
	String[] imageUrls;
	MainAdapter adapter1;
	LinearLayout call;
	Context context;
	String contact = Config.call;
	/**
	 * page starts at 0 and holds a 0-based value until the first onPageSelected, which stores
	 * 1-based values from then on.
	 */
	public int page = 0;
	TextView count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_layout);
		this.context = this;
		// The adapter and counter use this array's length as it is when the screen is created.
		imageUrls = MainActivity.galleryUrls;
		viewPager = (ViewPager) findViewById(R.id.pager);
		adapter1 = new MainAdapter(imageUrls);
		viewPager.setAdapter(adapter1);
		call = (LinearLayout) findViewById(R.id.contact);
		final TextView left_arrow = (TextView) findViewById(R.id.left_arrow);
		final TextView right_arrow = (TextView) findViewById(R.id.right_arrow);

		Typeface ame = Typeface.createFromAsset(getAssets(),
				"AmenitiesFont.ttf");
		left_arrow.setTextColor(Color.GRAY);
		right_arrow.setTextColor(Color.GRAY);
		left_arrow.setTypeface(ame);
		right_arrow.setTypeface(ame);
		left_arrow.setText(new String(new char[] {}));
		right_arrow.setText(new String(new char[] {}));
		count = (TextView) findViewById(R.id.count);
		// With page still 0, this always shows "1/" followed by the image count, e.g. "1/6".
		count.setText((page + 1) + "/" + imageUrls.length);

		// The left arrow always starts hidden. The right arrow is also hidden when there is
		// exactly one image.
		if (page + 1 == 1) {
			left_arrow.setVisibility(View.INVISIBLE);
		}
		if (page + 1 == imageUrls.length) {
			right_arrow.setVisibility(View.INVISIBLE);
		}

		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only pre-fills the dialer with the parsed Config.call value.
				intent.setData(Uri.parse("" + contact));
				startActivity(intent);

			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Example with 6 images: index 5 hides right and shows left, index 0 hides left and
			// shows right, and indexes 1 to 4 show both.
			@Override
			public void onPageSelected(int arg0) {
				page = arg0 + 1;
				count.setText(page + "/" + imageUrls.length);
				if (page == imageUrls.length) {
					right_arrow.setVisibility(View.INVISIBLE);
					if (page != 1) {
						left_arrow.setVisibility(View.VISIBLE);
					}
				} else if (page == 1) {
					left_arrow.setVisibility(View.INVISIBLE);
					right_arrow.setVisibility(View.VISIBLE);
				} else {
					left_arrow.setVisibility(View.VISIBLE);
					right_arrow.setVisibility(View.VISIBLE);
				}
			}

		});

		right_arrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// There is no bounds check; the right arrow is hidden on the last page, and
				// ViewPager clamps out-of-range indexes.
				int tab = viewPager.getCurrentItem();
				{
					tab = (tab + 1);
					viewPager.setCurrentItem(tab, true);
				}
			}
		});

		left_arrow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Reaching index -1 is avoided by hiding the left arrow on page 1, and ViewPager
				// clamps negatives to 0.
				int tab = viewPager.getCurrentItem();
				{
					tab = (tab - 1);
					viewPager.setCurrentItem(tab, true);
				}

			}
		});
	}

}
