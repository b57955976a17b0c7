/*
 * Shows a map centred on coordinates passed in the launching intent, with a sliding drawer that
 * lists place categories; choosing a category searches for nearby places of that type and draws
 * them as markers. onCreate reads the coordinates, wires the views and calls checkMap, which draws
 * the property marker through getPropertyMap only when Google Play services report success. A row
 * choice in CustomListMyListing sets selectionPosition and selectedPosition, closes the drawer and
 * calls getAmenities. getAmenities chains PlacesTask, which downloads the JSON, into ParserTask,
 * which parses it, clears the map, redraws the property marker and adds one marker per place.
 */
package com.norvevo.sandp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NearByPlaces extends FragmentActivity implements
		LocationListener {

	private GoogleMap mGoogleMap;
	private SupportMapFragment mapFragment;
	/**
	 * Property coordinates, filled from the intent extras in onCreate and used as the marker
	 * position, the navigation destination and the search centre; onLocationChanged overwrites
	 * them.
	 */
	private double mLatitude = 0;
	private double mLongitude = 0;
	private LatLng actualLocation;
	private String[] areaType;
	private ListView listView;
	/**
	 * True while the drawer is hidden; hanldleoneclicked flips it on each tap and hideScrollUpView
	 * sets it back to true.
	 */
	private boolean btn = true;
	public int schools = 1;
	public int hospitals = 2;
	private final String MY_DEBUG_CODE = "com.norvevo.viewdetailsNearByPlaces";
	private TextView mapCloseBtn;
	LinearLayout lowerLayout;
	String latitude;
	String longitude;
	private String text;
	/**
	 * Index of the last row sent to getAmenities; -1 until then, so getView highlights no row on
	 * the first draw.
	 */
	private int selectionPosition=-1;
	/**
	 * Category index 0 to 4 that ParserTask maps to a marker icon; it stays 0 until OnSelect runs.
	 */
	private int selectedPosition;
	/**
	 * Shared by the first camera move in getPropertyMap and the zoom in onLocationChanged.
	 */
	private int mMapZoomLevel = 12;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.viewdetails_nearbylocations);
			// The launching intent must carry extras; Bundle.getDouble returns 0.0 when the
			// "Lattitude" or "Longitude" key is absent, which centres everything on 0,0.
			Bundle b = getIntent().getExtras();
			mLatitude = b.getDouble("Lattitude");
			mLongitude = b.getDouble("Longitude");

			getActionBar().setDisplayShowHomeEnabled(false);
			
			// The drawer starts hidden, which matches the initial btn value of true.
			findViewById(R.id.vdl_sd_slidingDrawer1).setVisibility(View.GONE);
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/AndroidFont.ttf");
			lowerLayout = (LinearLayout) findViewById(R.id.vdl_ll_lowerLayout);
			TextView mapNav = (TextView) findViewById(R.id.vdl_tv_map_nav_font);
			mapNav.setTypeface(font);
			
			TextView mapCloseBtn = (TextView) findViewById(R.id.vdl_tv_map_nav_font);
			
			TextView upArrow = (TextView) findViewById(R.id.vdl_tv_up);
			upArrow.setTypeface(font);
			TextView downArrow = (TextView) findViewById(R.id.vdl_tv_down);
			downArrow.setTypeface(font);
			
				final ActionBar actionBar = getActionBar();
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4286f5")));
				final View  mActionBarView = getLayoutInflater().inflate(R.layout.mapcustom_action_bar, null);
				actionBar.setCustomView(mActionBarView);
				actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
				
				mapCloseBtn.setVisibility(View.VISIBLE);
				mapCloseBtn.setTypeface(font);
			
			mapCloseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// opens Google Maps navigation from the current location to the property
			lowerLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// The start point comes from FindmyLocation's static fields and the
					// destination is the property; setPackage limits the intent to the Google Maps
					// app, so startActivity throws ActivityNotFoundException when that app is not
					// installed.
					Intent navigation = new Intent(
							android.content.Intent.ACTION_VIEW,
							Uri.parse("http://maps.google.com/maps?saddr="
									+ FindmyLocation.lati + ","
									+ FindmyLocation.longi + "&daddr="
									+ mLatitude + "," + mLongitude));
					navigation.setPackage("com.google.android.apps.maps");
					startActivity(navigation);
				}
			});
			

			listView = (ListView) findViewById(R.id.vdl_lv_list);
			listView.setCacheColorHint(Color.WHITE);

			// The adapter indexes these icons, the names and the place types by the same position,
			// so all three arrays must stay in the same order; ParserTask's icon choice for
			// indexes 0 to 4 repeats this order.
			int[] values = new int[] { R.drawable.schoolandcollage_fill,
					R.drawable.hospital_fill, R.drawable.transport_fill,R.drawable.entertainment_fill,
					R.drawable.bank_fill };
			String[] area = getResources().getStringArray(R.array.place_type_name);
			
			areaType = getResources().getStringArray(R.array.place_type);
			((TextView) findViewById(R.id.vdl_tv_handle1)).setText("Neighbourhood Info");

			CustomListMyListing adapter1 = new CustomListMyListing(this,
					values, area, areaType);
			listView.setAdapter(adapter1);
			// Taps are handled by the listeners that getView sets on each row and radio button, so
			// this list-level listener does nothing.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long id) {
				}
			});
			
			// Runs last so that the views and the list already exist before the map is drawn.
			checkMap();

		}catch(Resources.NotFoundException e){
			setLog(e.toString());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void onMapCloseClicked(View view) {
	}

	/**
	 * Must run after setContentView, because the map fragment is looked up in that layout; any
	 * exception, such as a missing fragment, is only logged.
	 */
	private void checkMap() {
		try {
			int requestCode = 10;
			// checking whether Google Play services are available
			int resultcode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
			// For any other code than ConnectionResult.SUCCESS the error dialog is shown with
			// request code 10, and mGoogleMap is not assigned.
			if (resultcode != ConnectionResult.SUCCESS) {
				Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultcode, this, requestCode);
				errorDialog.show();
			} else {
				mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.vdl_frg_map);
				mGoogleMap = mapFragment.getMap();
				getPropertyMap();
			}
		} catch (Exception e) {
			setLog(e.toString());
		}
	}

	/**
	 * When btn is true, this shows and opens the drawer, hides the handle and swaps the arrows;
	 * otherwise it closes and hides the drawer. Unlike hideScrollUpView, the closing branch leaves
	 * vdl_rl_handle hidden.
	 */
	public void hanldleoneclicked(View v) {
		try{
			if (btn) {
				findViewById(R.id.vdl_sd_slidingDrawer1).setVisibility(View.VISIBLE);
				findViewById(R.id.vdl_rl_handle).setVisibility(View.GONE);
				findViewById(R.id.vdl_tv_up).setVisibility(View.GONE);
				findViewById(R.id.vdl_tv_down).setVisibility(View.VISIBLE);
				((SlidingDrawer) findViewById(R.id.vdl_sd_slidingDrawer1)).open();
				btn = false;
			} else {
				((SlidingDrawer) findViewById(R.id.vdl_sd_slidingDrawer1)).close();
				findViewById(R.id.vdl_sd_slidingDrawer1).setVisibility(View.GONE);
				findViewById(R.id.vdl_tv_up).setVisibility(View.VISIBLE);
				findViewById(R.id.vdl_tv_down).setVisibility(View.GONE);
				btn = true;
			}
		}catch(Exception e){
			setLog(e.toString());
		}
	}

	/**
	 * Builds a nearby-search URL with a radius of 5000 metres. For example, mLatitude 10.5 and
	 * mLongitude 20.25 give "location=10.5,20.25". A position outside areaType throws before
	 * selectionPosition is assigned, so the exception is logged and the previous highlight is
	 * kept.
	 */
	private void getAmenities(int position) {
		try{
			String types = areaType[position];
			selectionPosition = position;
			String location = "location=" + mLatitude + "," + mLongitude;
			types = "&types=" + types;
			// A new task is created on each call because an AsyncTask instance can be executed
			// only once.
			PlacesTask placesTask = new PlacesTask();
			placesTask.execute("https://maps.googleapis.com/maps/api/place/nearbysearch/json?" + location + "&radius=5000" + types + "&sensor=true" + "&key=YOUR_API_KEY");
		}catch(Exception e)
		{
			setLog(e.toString());
		}
			
	};

	
	/**
	 * Adds the property marker and animates to zoom level mMapZoomLevel. ParserTask calls this
	 * again after clear(), so the property marker survives every redraw. A null mGoogleMap ends up
	 * in the general catch and is only logged.
	 */
	private void getPropertyMap() {
		try {

			actualLocation = new LatLng(mLatitude, mLongitude);
			mGoogleMap.addMarker(new MarkerOptions().position(actualLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.orange_map01)));
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(actualLocation, mMapZoomLevel);
			mGoogleMap.animateCamera(cameraUpdate);
			mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
			mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
		} catch (NumberFormatException e) {
			setLog(e.toString());
		} catch (Exception e) {
			setLog(e.toString());
		}
		
	}

	/**
	 * Array adapter over the category names; the icons and the place-type strings are parallel
	 * arrays indexed by the same row position. Its areaType field hides the activity's field of
	 * the same name.
	 */
	public class CustomListMyListing extends ArrayAdapter<String> {
		int[] values;
		private String[] area;
		private String[] areaType;
		
		private final Activity context;
		private int lasts = -1;

		public CustomListMyListing(Activity context, int[] values,
				String[] area, String[] areaType) {

			// Passing area makes the row count equal to area.length.
			super(context, R.layout.list_content_layout_amunities_map, area);
			
			this.context = context;
			this.values = values;
			this.area = area;
			this.areaType = areaType;

		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A new row is inflated on every call and the recycled view is ignored. Because of
			// that, rows that are not selected never carry an old highlight or checked state that
			// would need clearing.
			View rowView = null;
			try {
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(
						R.layout.list_content_layout_amunities_map, null, true);
				
				rowView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						OnSelect(position);
					}
				});
				
				
				rowView.setTag(rowView);
				ImageView icon = (ImageView) rowView.findViewById(R.id.tv1);
				TextView title = (TextView) rowView.findViewById(R.id.tv2);
				RadioButton radioview = (RadioButton) rowView.findViewById(R.id.rb);
				radioview.setTag(position);
				radioview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						OnSelect(position);
					}
				});
				
				// Only the row equal to selectionPosition is coloured and checked.
				if(selectionPosition == position)
				{
					((TextView) rowView.findViewById(R.id.tv2)).setTextColor(Color.parseColor("#3399FF"));
					((RadioButton) rowView.findViewById(R.id.rb)).setChecked(true);
				}
				
				icon.setImageResource(values[position]);
				title.setText(area[position]);
			}catch(Exception e){
				setLog(e.toString());
			}
			return rowView;
		}
		
		
		/**
		 * Puts the name and icon on the drawer handle. It then sets selectedPosition to the first
		 * of indexes 0 to 4 whose name equals area[position], so a duplicate name maps to its
		 * earliest index. Finally it rebinds the rows, closes the drawer and starts the search.
		 */
		public void OnSelect(int position) {
			
			((TextView) findViewById(R.id.vdl_tv_handle1)).setText(area[position]);
			
			if(area[0].equals(area[position])) {
				selectedPosition=0;
			}
			else if(area[1].equals(area[position])) {
				selectedPosition=1;
			}
			else if(area[2].equals(area[position])) {
				selectedPosition=2;
			}
			else if(area[3].equals(area[position])) {
				selectedPosition=3;
			}
			else if(area[4].equals(area[position])){
				selectedPosition=4;
			}
			

			((ImageView) findViewById(R.id.vdl_iv_amunityimage)).setImageResource(values[position]);
			
			notifyDataSetChanged();
			hideScrollUpView();
			
			getAmenities(position);
		}

		/**
		 * Closes and hides the drawer, shows the handle and the up arrow again, and resets btn so
		 * that the next tap on the handle opens the drawer.
		 */
		private void hideScrollUpView() {
			((SlidingDrawer) findViewById(R.id.vdl_sd_slidingDrawer1)).close();
			findViewById(R.id.vdl_sd_slidingDrawer1).setVisibility(View.GONE);
			findViewById(R.id.vdl_tv_up).setVisibility(View.VISIBLE);
			findViewById(R.id.vdl_tv_down).setVisibility(View.GONE);
			findViewById(R.id.vdl_rl_handle).setVisibility(View.VISIBLE);
			btn = true;
		}
	}
	
	/**
	 * Reads the whole response body and joins the lines without their line breaks. Because data
	 * becomes "" before any network work, a failed connection or read returns the empty string
	 * rather than throwing.
	 */
	private String downloadUrl(String strUrl) throws IOException {
		String data = null;
		try {

			data = "";
			InputStream iStream = null;
			HttpURLConnection urlConnection = null;
			try {
				URL url = new URL(strUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.connect();
				iStream = urlConnection.getInputStream();

				BufferedReader br = new BufferedReader(new InputStreamReader(
						iStream));

				StringBuffer sb = new StringBuffer();

				String line = "";
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

				data = sb.toString();

				br.close();

			} catch (Exception e) {
				Log.d("Exception while downloading url", e.toString());
			} finally {
				if (iStream != null)
					iStream.close();
				urlConnection.disconnect();
			}
		} catch (IOException e) {
			setLog(e.toString());
		} catch (Exception e) {
			setLog(e.toString());
		}
		return data;
	}

	/**
	 * Downloads on a background thread; onPostExecute runs on the UI thread and passes the text to
	 * a new ParserTask, so parsing starts only after the download has finished.
	 */
	private class PlacesTask extends AsyncTask<String, Integer, String> {

		String data = null;

		// Invoked by execute() method of this object
		@Override
		protected String doInBackground(String... url) {
			try {
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		// Executed after the complete execution of doInBackground() method
		@Override
		protected void onPostExecute(String result) {
			ParserTask parserTask = new ParserTask();
			// Start parsing the Google places in JSON format
			// Invokes the "doInBackground()" method of the class ParseTask
			parserTask.execute(result);
		}
	}

	/** A class to parse the Google Places in JSON format */
	private class ParserTask extends
			AsyncTask<String, Integer, List<HashMap<String, String>>> {
		JSONObject jObject;

		// Invoked by execute() method of this object
		@Override
		protected List<HashMap<String, String>> doInBackground(String... jsonData) {

			// places stays null when parsing fails, for example when an empty download makes the
			// JSONObject constructor throw; the loop in onPostExecute then draws no place markers.
			List<HashMap<String, String>> places = null;
			PlaceJSONParser placeJsonParser = new PlaceJSONParser();
			try {
				jObject = new JSONObject(jsonData[0]);

				// Start parsing Google places in json format
				// Invokes the "parse()" method of the class PlaceJSONParser
				places = placeJsonParser.parse(jObject);

			} catch (Exception e) {
				Log.d("Exception", e.toString());
				setLog(e.toString());
			}
			return places;
		}

		// Executed after the complete execution of doInBackground() method
		@Override
		protected void onPostExecute(List<HashMap<String, String>> list) {
			// Without Google Play services checkMap leaves the map unassigned: there is nothing to draw on
			if (mGoogleMap == null)
				return;
			// Clears all the existing markers
			mGoogleMap.clear();
			// Each place map must hold "lat" and "lng" as numeric strings; Double.parseDouble
			// throws on a missing or malformed value, and nothing in this method catches it.
			double lat = 0;
			double lng = 0;
			MarkerOptions markerOptions = null;
			CameraUpdate cameraPosition = null;
			CameraUpdate cameraUpdateCenter = null;
			getPropertyMap();
			LatLng latLng = null;
			String vicinity = null;
			for (int i = 0; list != null && i < list.size(); i++) {

				// Creating a marker
				markerOptions = new MarkerOptions();

				// Getting a place from the places list
				HashMap<String, String> hmPlace = list.get(i);

				// Getting latitude of the place
				lat = Double.parseDouble(hmPlace.get("lat"));

				// Getting longitude of the place
				lng = Double.parseDouble(hmPlace.get("lng"));

				// Getting name
				String name = hmPlace.get("place_name");

				// Getting vicinity
				vicinity = hmPlace.get("vicinity");

				latLng = new LatLng(lat, lng);

				// Setting the position for the marker
				markerOptions.position(latLng);

				// Setting the title for the marker.
				// This will be displayed on taping the marker
				markerOptions.title(name+" : "+vicinity);

				// The icon follows selectedPosition, not the place data, so every marker from one
				// search gets the same icon.
				BitmapDescriptor bitmapMarker = null;

				if (selectedPosition == 0) {
					bitmapMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.schoolandcollage_fill);
				} else if (selectedPosition == 1) {
					bitmapMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.hospital_fill);
				} else if (selectedPosition == 2) {
					bitmapMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.transport_fill);
				} else if (selectedPosition == 3) {
					bitmapMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.entertainment_fill);
				} else if (selectedPosition == 4) {
					bitmapMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.bank_fill);
				} 

				markerOptions.icon(bitmapMarker);

				// placing a marker on the touched position
				mGoogleMap.addMarker(markerOptions);
				
				
				// Set once per place, each call replacing the previous adapter. getInfoWindow
				// returns a full custom view showing the name and vicinity from the title, so
				// getInfoContents is never needed.
				mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
					
					@Override
					public View getInfoWindow(Marker marker) {
						View v = getLayoutInflater().inflate(R.layout.map_marker_view, null);
						if (marker.getTitle() != null)
						{	
							// titleParts[0] keeps the trailing space and titleParts[1] the leading
							// space from " : ".
							String[] titleParts = marker.getTitle().split(":");
							TextView info = (TextView) v.findViewById(R.id.info);
							TextView place = (TextView) v.findViewById(R.id.place);
							info.setText(titleParts[0]);
							place.setText(titleParts[1]);
						}
						return v;
					}
					
					@Override
					public View getInfoContents(Marker marker) {
						return null;
					}
				});
				// After the loop this holds the last place at zoom 10; it stays null when the list
				// is null or empty.
				cameraPosition = CameraUpdateFactory.newLatLngZoom(latLng, 10);
			}

			// newLatLng changes only the centre, so the final moveCamera puts the property back in
			// the middle at the current zoom.
			cameraUpdateCenter = CameraUpdateFactory.newLatLng(actualLocation);
			
			if (cameraPosition != null) {
				mGoogleMap.animateCamera(cameraPosition);
			}
			mGoogleMap.moveCamera(cameraUpdateCenter);

		}
	}

	/**
	 * Ignores the location it receives: it writes fixed coordinates into mLatitude and mLongitude,
	 * which later searches and navigation then use, and recentres the map. A null map is caught
	 * and logged.
	 */
	@Override
	public void onLocationChanged(Location location) {
		try {
			mLatitude = 12.9009877;
			mLongitude = 80.2279301;
			LatLng latLng = new LatLng(mLatitude, mLongitude);
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
			mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(mMapZoomLevel));
		}catch(Exception e){
			setLog(e.toString());
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	
	/**
	 * Only makes the status view visible; no shown code hides it again.
	 */
	void showConnectionStatus()
	{
		findViewById(R.id.vdl_ll_connection_status_view).setVisibility(View.VISIBLE);
	}
	
	// To set error logs
	private void setLog(String mStrLog) {
		// Info-level log under MY_DEBUG_CODE; most catch blocks in this class report through here.
		Log.i(MY_DEBUG_CODE, mStrLog);
	}
}
