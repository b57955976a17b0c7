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
	String[] coreTargets;
	RelativeLayout rl1;
	TextView count;
	public int maintain = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs_layout);

		final String[] coreTargets = MainActivity.floorplanUrls;
		viewPager = (ViewPager) findViewById(R.id.pager1);
		count = (TextView) findViewById(R.id.count);

		adapter1 = new MainAdapter(coreTargets);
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
		count.setText((maintain + 1) + "/" + coreTargets.length);
		if (maintain + 1 == 1)
			left_arrow.setVisibility(View.INVISIBLE);
		if ((maintain + 1) == coreTargets.length)
			right_arrow.setVisibility(View.INVISIBLE);

		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("" + contact));
				startActivity(intent);

			}
		});
		viewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						maintain = position + 1;
						count.setText(maintain + "/" + coreTargets.length);

						if (maintain == coreTargets.length) {
							right_arrow.setVisibility(View.INVISIBLE);
							left_arrow.setVisibility(View.VISIBLE);
						} else if (maintain == 1) {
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
						int position = viewPager.getCurrentItem(); // gives you
																	// the
																	// position
																	// in int
						viewPager.setCurrentItem(position - 1, true);
					}
				});
	}
}
