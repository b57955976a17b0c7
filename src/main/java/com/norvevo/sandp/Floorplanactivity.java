/*
 * Shows the floor-plan images from MainActivity.floorplanurlarry in a swipeable ViewPager,
 * starting at the 1-based position passed in the "pos" extra. A counter shows "page/total", and
 * the left and right arrow buttons move the pager by one item. The page-change listener keeps the
 * counter and arrow visibility in step with the page on screen, whether it was reached by swipe or
 * by arrow. The contact strip opens the dialer with Config.call.
 */
package com.norvevo.sandp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Floorplanactivity extends Activity {
	private static int currentPage = 0;
	String  contact=Config.call;LinearLayout call;
	TextView count;Floorplan_Adapter adapter2;int page;String[] imageUrls;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String  apphead=MainActivity.headname;

		setContentView(R.layout.gallary_layout);
		   call=(LinearLayout) findViewById(R.id.contact);
		   imageUrls=MainActivity.floorplanurlarry;

		   
		   adapter2 = new Floorplan_Adapter(imageUrls);
		   

			// The extra is 1-based, so pos 3 of 5 images selects pager item 2 and shows "3/5";
			// getExtras() must be non-null, so callers have to pass it.
			int pos = getIntent().getExtras().getInt("pos");
			page=pos;
			ActionBar bar1 = getActionBar();
			bar1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
			setTitle("BUILDER OVERVIEW");
			setTitleColor(Color.WHITE);
			getActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + apphead+ "</font>"));
			getActionBar().setIcon(R.drawable.mobilemenu);
			// This second setIcon replaces the menu icon set just above with a transparent
			// drawable.
			getActionBar().setIcon(
			new ColorDrawable(getResources().getColor(
					android.R.color.transparent)));
			
			final ViewPager  viewPager = (ViewPager) findViewById(R.id.pager1);
			viewPager.setAdapter(adapter2);
			viewPager.setCurrentItem(pos - 1);
			
			count = (TextView) findViewById(R.id.count);
			count.setText(""+pos+"/"+imageUrls.length);
			
			final Button left_arrow=(Button) findViewById(R.id.left_arrow);
			final Button right_arrow=(Button) findViewById(R.id.right_arrow);
			
			// The initial arrow state is set here because onPageSelected only runs on a later page
			// change: the first page has nothing before it and the last has nothing after it.
			if(page==1)
			{
				left_arrow.setVisibility(View.INVISIBLE);
			}
			if(page==imageUrls.length)
			{
				right_arrow.setVisibility(View.INVISIBLE);
			}
			
				call.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// ACTION_DIAL only fills in the dialer, so the user still confirms the
						// call.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse(""+contact));
						startActivity(intent);
					}
				});
			
				right_arrow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						
						// Steps from the pager's current item rather than the page field, so each
						// tap moves from what is actually on screen.
						int currentPage = viewPager.getCurrentItem();
						int nextPage = currentPage + 1;
					viewPager.setCurrentItem(nextPage, true);   
					
					}
				});
				
				
				left_arrow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						
						int currentPage = viewPager.getCurrentItem();
						int next = currentPage - 1;
					viewPager.setCurrentItem(next, true);   
					
					}
				});
				
			
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}

				@Override
				public void onPageSelected(int position) {
					// Converts the 0-based pager index back to the 1-based page shown to the user;
					// for example, index 4 of 5 images gives "5/5" and hides the right arrow.
					page=position+1;
					
					count.setText(""+page+"/"+imageUrls.length);
					
                    // The last-page test comes first, so with a single image both tests hold but
                    // only this branch runs.
                    if(page==imageUrls.length)
                    {
                    	 right_arrow.setVisibility(View.INVISIBLE);
                    	 left_arrow.setVisibility(View.VISIBLE);
                    }else if(page==1)
                    {
                    	left_arrow.setVisibility(View.INVISIBLE);
                    	right_arrow.setVisibility(View.VISIBLE);
                    }else
                    {
                    	left_arrow.setVisibility(View.VISIBLE);
                    	 right_arrow.setVisibility(View.VISIBLE);
                    }
                    
				}});
			
			
			
		
		
		
	}
}
