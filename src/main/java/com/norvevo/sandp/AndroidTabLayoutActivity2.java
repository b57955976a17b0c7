/*
 * Builds the two-tab screen on the main1 layout. The floor plan tab runs SongsActivity2 with the
 * incoming "pos" extra, and the gallery tab runs PhotosActivity2 with no extras. A "condition"
 * extra equal to "Floorplan" opens the floor plan tab first; otherwise the gallery tab shows.
 */
package com.norvevo.sandp;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

public class AndroidTabLayoutActivity2 extends TabActivity {

	 @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			
			
			setContentView(R.layout.main1);
			Bundle b = getIntent().getExtras();
			 // Required: equals is called on it later, so a missing "condition" throws.
			 String con = b.getString("condition");
			 int pos = b.getInt("pos");
			 String apphead = MainActivity.headname;
			 ActionBar bar1= getActionBar();
		       bar1.setBackgroundDrawable(new ColorDrawable
		               (Color.parseColor("#4286f5")));
		    	 setTitle("BUILDER OVERVIEW");
					setTitleColor(Color.parseColor("#ffffff"));
					getActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+apphead+"</font>"));
					getActionBar().setIcon(R.drawable.mobilemenu);
					// The transparent drawable replaces the mobilemenu icon set just before it.
					getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		    	
			TabHost tabHost = getTabHost();
			// Tab for Photos
			TabSpec photospec = tabHost.newTabSpec("Gallery");
			// setting Title and Icon for the Tab
			photospec.setIndicator("Gallery", getResources().getDrawable(R.drawable.icon_photos_tab));
			Intent photosIntent = new Intent(this, PhotosActivity2.class);
					
			photospec.setContent(photosIntent);
			
			// Tab for Floor Plan
			TabSpec songspec = tabHost.newTabSpec("Floor Plan");
			songspec.setIndicator("Floorplan", getResources().getDrawable(R.drawable.icon_songs_tab));
			Intent songsIntent = new Intent(this, SongsActivity2.class);
			Bundle s1 = new Bundle();
			s1.putInt("pos", pos);
			// Here the position goes to the floor plan tab rather than the gallery.
			songsIntent.putExtras(s1);
			songspec.setContent(songsIntent);

			// Adding photos and floor plan tabs
			tabHost.addTab(photospec); 
			tabHost.addTab(songspec);
			if(con.equals("Floorplan"))
			{
				// Index 1 is the Floorplan tab because it was added second.
				tabHost.setCurrentTab(1);
			}
		}
		
		@Override
		public void onBackPressed() {
		    finish();
		}
}
