/*
 * Builds the detail screen for one project from the JSON string that ListingActivity leaves in its
 * static field pbel, and wires every control on that screen. onCreate parses VIEWDETAILS once and
 * stores values such as lat, longi, listingid, payment and the three image lists in fields, and
 * only after that attaches the listeners that read them. If that parse throws, the activity
 * finishes before any of those listeners exist. Unit data from the UNIT array is grouped into area
 * and price buckets for the summary spinner, while call_table parses the same JSON again to
 * rebuild the unit table each time the table's header spinner fires. The enquiry form uses a
 * private SQLite table keyed by date and listing, and a submitted enquiry is written there before
 * AsyncTaskRunner sends it; SendTask separately loads the map thumbnail off the main thread.
 */
package com.norvevo.sandp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * Holds the floor plan URLs of units flagged for floor plans. call_table replaces it only when
	 * at least one such URL exists, and because it is static it keeps its last value across
	 * instances of this activity.
	 */
	static String[] floorplanurlarry;
	/**
	 * Set to the project title near the end of onCreate; being static, it can be read without a
	 * reference to this activity.
	 */
	static String headname;
	/**
	 * The first three arrays are filled in onCreate from the album lists, one per album type and
	 * each sized exactly to its list. unitTypes is rebuilt on every pass of the unit loop from the
	 * set of distinct types.
	 */
	static String[] galleryUrls, floorplanUrls, currentStatusUrls, unitTypes;
	static final String[] numbers = { "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	String BHK, Bhktype, Bview, specification, Price;
	private NavDrawerListAdapter adapter;
	ArrayAdapter<String> adapter1;
	TextView addbar;
	/**
	 * galleryList, floorplanList and currentStatusList are created inside the parse block and read
	 * by the scroll listener, so that listener depends on the parse having succeeded.
	 */
	ArrayList<String> amenityNames, galleryList, floorplanList, currentStatusList;
	String bdroom;
	ImageView bgimg;
	int bhk_length;
	JSONArray bhkarr;
	ArrayList<String> bhkbrnge, bhkde;
	int bhksqft;
	String brochure;
	int brochurestatus;
	String builtarea;
	ImageView calic;
	List<String> changeitems;
	String city;
	View contactdum;
	Context context;
	String[] coreTargets;
	ViewPager galleryViewPager;
	MyAdapter galleryAdapter;
	/**
	 * Counts selections of the unit type spinner in the table header. call_table treats the value
	 * 1 as the first call, which builds every row and clears nothing.
	 */
	double count;
	/**
	 * cu_sp is shared by the contact spinner and both unit spinners, so it holds whichever
	 * selection fired last. cu_sp_trim keeps only the digits and dots of it and is what call_table
	 * compares unit types against.
	 */
	String cu_sp, cu_sp_trim;
	TextView currentfake;
	ImageView currentimageshade;
	TextView currentimg;
	RelativeLayout currentlay, currentstatus, currenttxt;
	DrawerLayout dLayout;
	ListView dList;
	SQLiteDatabase db;
	TextView dicon;
	EditText email;
	MyAdapter2 floorplanAdapter;
	ViewPager floorplanViewPager;
	int[] equipmentImages;
	String[] equipments;
	ImageView ffooter;
	String filepath;
	View floordum;
	ArrayList<String> floorurl;
	String fnpurl;
	private GoogleMap googleMap;
	Button gpsi;
	GridView gridView;
	TextView head;
	ParallaxImageView i3, i4;
	int ib;
	String id;
	TextView img3, img4, img5, img6, img7, img8, img9, imgloan, imgpay;
	String[] imgurl;
	List<Integer> intList, intList1, intList2, intList3, intList4, intList5,
			intList6;
	ImageView iv;
	int j;
	String[] j_avail, j_bhk, j_price, j_sqft, jsn_bhk, jsn_rate, jsn_sqft;
	JSONObject jsonOBject;
	int k, kb;
	double lat;
	int len, len1, lenami, lencurrent, lenfloor, lenloan;
	String[] limgurl;
	String listingid;
	String[] loanpartner;
	int loanstatus;
	RelativeLayout loc;
	String location;
	RelativeLayout locdum;
	TextView locfake;
	double longi;
	public DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private CharSequence mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	String[] mStrings;
	private CharSequence mTitle;
	public int maintain2;
	String maximum;
	String[] mcurrrent, menu;
	String minimum;
	String[] mm;
	EditText mobile;
	Button moreame;
	String[] msku;
	private Activity myActivity;
	JSONArray mybhk, mybhk1;
	EditText name;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private TypedArray navMenuIcons;
	private String[] navMenuTitles, navMenuTitles1;
	Button navi;
	ImageView offer;
	int offerstatus;
	TextView offerstng;
	String offerurl, offstatus, old_bhk, old_sqft, p_desc;
	String[] pano_avail, pano_url;
	String pano_url1;
	View paydum;
	String payment;
	int paymentstatus;
	String price;
	List<Integer> pricelist, pricelist1, pricelist2, pricelist3,
			pricelist4, pricelist5, pricelist6;
	View produm;
	String project_des, project_name, project_title, prologo;
	int prologostatus;
	String property_title;
	WebView pv;
	TextView pview;
	String rate;
	/**
	 * screenwidth and screenheight come from the display metrics in onCreate. raterange holds the
	 * RATEINNUM of the unit currently being read while the unit loop runs.
	 */
	int raterange, screenheight, screenwidth;
	TestScrollView scroll;
	ImageView shareicon;
	String[] areaParts, priceParts;
	String sqft;
	int sqft_length;
	/**
	 * stickyheader sits inside the scrolled content and stickyheader1 is the pinned copy; the
	 * scroll listener shows exactly one of the two at any time.
	 */
	View stickyheader, stickyheader1;
	Integer[] stockArr5;
	int tfplanflag;
	String thisDate;
	/**
	 * The page listeners call getCount on these adapters, so the adapters must be assigned before
	 * the pagers report any page selection.
	 */
	MyAdapter1 currentStatusAdapter;
	int[] timeImages;
	String[] timeSets;
	ViewPager currentStatusViewPager;
	TableLayout tl, tt1;
	TextView tv1, tv2, tv3, tv4;
	String[] typee;
	int unit_length;
	String[] urls, urls1;
	String val3, value;
	JSONArray units;
	String videoId;
	int videostatus;
	View view;
	String vino, vrmno;
	int y;
	Button youtube;
	/**
	 * g is reset and counted up inside call_table, and its value becomes the tag of each floor
	 * plan cell.
	 */
	int h = 0, g = 0;
	String listing = "";
	/**
	 * True while the call overlay is attached to mDrawerLayout. onKeyDown reads it so that Back
	 * closes the overlay instead of the activity.
	 */
	Boolean callShow = false;
	/**
	 * vflag is 1 when the project reports a builder video, and the gallery page listener uses it
	 * to decide whether the video button comes back on the first page.
	 */
	int l = 0, vflag = 0;
	ArrayList<String> amenities = new ArrayList<String>();
	String json = null;
	ParallaxImageView[] loanpartnerpar = new ParallaxImageView[20];
	ParallaxImageView[] floor = new ParallaxImageView[20];
	ParallaxImageView[] image = new ParallaxImageView[20];
	ParallaxImageView[] current = new ParallaxImageView[20];
	/**
	 * mve_loan is the target horizontal offset of the partner strip. The arrow buttons move it in
	 * 1100 px steps, and a touch-down on the strip resets it to the real scroll position.
	 */
	int mve = 0, mve_floor = 0, mve_current = 0, mve_loan = 0, flag = 0;
	private File file = new File(Environment.getExternalStorageDirectory()
			+ "/Unishare//uni.pdf");

	// Swaps the sticky headers and refreshes the parallax images while scrolling
	final ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			// getLocationOnScreen writes the x and y of the header's top-left corner into xy, so
			// xy[1] becomes negative once the header has scrolled above the top edge of the
			// screen.
			int[] xy = new int[2];
			stickyheader.getLocationOnScreen(xy);
			System.out.print(xy[0] + "" + xy[1]);

			// A negative y means the header inside the content is off screen, so the pinned copy
			// takes its place. At zero or above, the pinned copy is hidden again.
			if (xy[1] < 0) {
				stickyheader.setVisibility(View.INVISIBLE);
				stickyheader1.setVisibility(View.VISIBLE);
			} else {
				stickyheader.setVisibility(View.VISIBLE);
				stickyheader1.setVisibility(View.INVISIBLE);
			}

			// getCurrentView returns the attached page whose tag equals the current item. The cast
			// requires that page to be a ParallaxImageView. The size check skips this step when
			// the album had no gallery images and the pager shows only the placeholder.
			if (galleryList.size() >= 1) {
				ParallaxImageView cimg = (ParallaxImageView) getCurrentView(
						null, galleryViewPager);
				cimg.updateParallaxState();
			}
			// Besides refreshing the parallax, this makes the current status section visible again
			// on every scroll event while its list is non-empty, which matches the visibility set
			// in onCreate.
			if (currentStatusList.size() >= 1) {
				currentimg.setVisibility(View.VISIBLE);
				currentlay.setVisibility(View.VISIBLE);
				currenttxt.setVisibility(View.VISIBLE);
				currentimageshade.setVisibility(View.VISIBLE);
				currentStatusViewPager.setVisibility(View.VISIBLE);
				ParallaxImageView1 cimg1 = (ParallaxImageView1) getCurrentView(
						null, currentStatusViewPager);
				cimg1.updateParallaxState();
			}
			// Floor plan pages are ParallaxImageView1, like the current status pages, and the
			// floor plan section is made visible again on every scroll event in the same way.
			if (floorplanList.size() > 0) {
				loc.setVisibility(View.VISIBLE);
				floordum.setVisibility(View.VISIBLE);
				img4.setVisibility(View.VISIBLE);
				floorplanViewPager.setVisibility(View.VISIBLE);
				ParallaxImageView1 cimg1 = (ParallaxImageView1) getCurrentView(
						null, floorplanViewPager);
				cimg1.updateParallaxState();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flags are set before setContentView, so the first layout is already drawn
		// without the status bar. takeScreenShot later measures the status bar from the window
		// frame.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		WebView wv_gm = new WebView(MainActivity.this);
		navi = (Button) findViewById(R.id.navicon);
		gpsi = (Button) findViewById(R.id.gpsicon);
		calic = (ImageView) findViewById(R.id.callicon);
		shareicon = (ImageView) findViewById(R.id.shareicon);
		youtube = (Button) findViewById(R.id.video);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		context = this;
		// The start coordinates are copied once here. The directions button therefore uses the
		// location known when this screen opened, and later updates to FindmyLocation are not
		// seen.
		Double Slati = FindmyLocation.lati;
		Double Slongi = FindmyLocation.longi;
		// The action bar is hidden, but its getThemedContext is still used later to build the unit
		// type spinner for the table header.
		getActionBar().hide();
		ffooter = (ImageView) findViewById(R.id.foot);
		// The thread policy is built with permitAll, so StrictMode reports nothing for disk or
		// network work that runs on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		stickyheader = findViewById(R.id.relpro);
		stickyheader1 = findViewById(R.id.relpro1);
		currenttxt = (RelativeLayout) findViewById(R.id.currenttxt);
		currentimageshade = (ImageView) findViewById(R.id.currentimageshade);
		gridView = (GridView) findViewById(R.id.gridView5);

		// The icon font is applied to the drawer button, the panorama button, the share view and
		// the arrow views, whose text is set from glyph characters.
		Typeface ame = Typeface.createFromAsset(getAssets(), "AmenitiesFont.ttf");
		tv1 = (TextView) findViewById(R.id.contactname1);
		tv2 = (TextView) findViewById(R.id.contactname2);
		tv3 = (TextView) findViewById(R.id.contactname3);
		tv4 = (TextView) findViewById(R.id.contactname4);
		head = (TextView) findViewById(R.id.image2hty1);
		offerstng = (TextView) findViewById(R.id.offertext);
		iv = (ImageView) findViewById(R.id.gmap);
		dicon = (TextView) findViewById(R.id.drawicon);
		addbar = (TextView) findViewById(R.id.addressbar);
		dicon.setTypeface(ame);
		dicon.setText(new String(new char[]{}));

		/* Gallery */
		galleryViewPager = (ViewPager) findViewById(R.id.viewpager1);
		/* Current status */
		currentStatusViewPager = (ViewPager) findViewById(R.id.viewpager2);
		floorplanViewPager = (ViewPager) findViewById(R.id.viewpager3);
		bgimg = (ImageView) findViewById(R.id.headbgimg);

		mTitle = mDrawerTitle = getTitle();
		LayoutInflater inflater = getLayoutInflater();
		// The header and footer go into the drawer list. view is the call overlay, which the call
		// button adds to mDrawerLayout and the close controls remove again.
		View header = inflater.inflate(R.layout.header, null);
		View footer = inflater.inflate(R.layout.footer, null);
		view = inflater.inflate(R.layout.callbutton, null);
		/***** Spinner ******/
		Spinner spinner = (Spinner) header.findViewById(R.id.spinner);
		// The same list backs the drawer header spinner and the contact spinner, so a position
		// means the same entry in both.
		final List<String> list = new ArrayList<String>();
		list.add("Acme Builders Co ");
		list.add("Acme Residency");
		list.add("Acme Homes");
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_header, list);
		adapter1.setDropDownViewResource(R.layout.spinnerchecked);

		spinner.setAdapter(adapter1);
		spinner.setBackgroundResource(R.drawable.spinner_header_selector);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Spinners report position 0 when they are first laid out, and only positions 1
				// and 2 leave the screen, so that automatic first selection keeps the user here.
				// Both branches open ListingActivity with an empty listing extra and then finish
				// this activity.
				if (position == 1) {
					listing = "";
					Intent in = new Intent(myActivity.getApplicationContext(),
							ListingActivity.class);
					Bundle b = new Bundle();
					b.putString("listing", listing);
					in.putExtras(b);
					myActivity.startActivity(in);
					finish();
				}
				if (position == 2) {
					listing = "";
					Intent in = new Intent(myActivity.getApplicationContext(),
							ListingActivity.class);
					Bundle b = new Bundle();
					b.putString("listing", listing);
					in.putExtras(b);
					myActivity.startActivity(in);
					finish();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		Spinner spinner_contact = (Spinner) findViewById(R.id.spinner_contact);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_contact, list);
		adapter2.setDropDownViewResource(R.layout.spinnerchecked);

		spinner_contact.setAdapter(adapter2);
		spinner_contact.setBackgroundResource(R.drawable.spinneredittext);

		spinner_contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Writes the shared cu_sp field; any later unit spinner selection overwrites it.
				cu_sp = list.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// These codes only feed the country code spinner. The enquiry built in AsyncTaskRunner
		// sends a fixed country value rather than the code picked here.
		List<String> listfcode = new ArrayList<String>();
		listfcode.add("+91");
		listfcode.add("+1");
		listfcode.add("+971");
		listfcode.add("+44");
		listfcode.add("+965");
		listfcode.add("+60");
		listfcode.add("+968");
		listfcode.add("+968");
		listfcode.add("+966");
		listfcode.add("+65");
		listfcode.add("Others");

		Spinner Spinner_fcode = (Spinner) findViewById(R.id.spinner_forigncode);
		ArrayAdapter<String> adapter9 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_foregin, listfcode);
		adapter9.setDropDownViewResource(R.layout.spinnerchecked);

		Spinner_fcode.setAdapter(adapter9);
		Spinner_fcode.setBackgroundResource(R.drawable.spinneredittext);

		Spinner_fcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				String forigncode = listfcode.get(position);
				if (forigncode == "India" + "+91") {
					listfcode.add("91");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		/*********************** Nav Drawer *********************************/
		navMenuTitles1 = new String[10];
		navMenuTitles1[0] = new String(new char[]{'\ue60a'});
		navMenuTitles1[1] = new String(new char[]{'\ue602'});
		navMenuTitles1[2] = new String(new char[]{'\ue604'});
		navMenuTitles1[3] = new String(new char[]{'\ue608'});
		navMenuTitles1[4] = new String(new char[]{'\ue600'});
		navMenuTitles1[5] = new String(new char[]{'\ue603'});
		navMenuTitles1[6] = new String(new char[]{'\ue606'});
		navMenuTitles1[7] = new String(new char[]{'\ue605'});
		navMenuTitles1[8] = new String(new char[]{'\ue60b'});
		navMenuTitles1[9] = new String(new char[]{'\ue607'});
		// navMenuTitles and navMenuIcons come from resources and are indexed by the same i as
		// navMenuTitles1 in the loop below, so each must hold at least ten entries.
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		// The header is added before setAdapter, which older ListView versions require. It also
		// takes list position 0, so drawer positions 1 to 10 are the ten items and position 11 is
		// the footer added after the adapter.
		mDrawerList.addHeaderView(header);
		navDrawerItems = new ArrayList<NavDrawerItem>();

		for (int i = 0; i < navMenuTitles1.length; i++) {
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons
					.getResourceId(i, -1), navMenuTitles1[i]));
		}

		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);
		mDrawerList.setAdapter(adapter);
		mDrawerList.addFooterView(footer);

		// displayView(0) only closes the drawers, so a fresh start opens with the drawer shut.
		if (savedInstanceState == null) {
			// on first time display view for first nav item
			displayView(0);
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		Typeface tfbold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");

		myActivity = this;

		scroll = (TestScrollView) findViewById(R.id.scroll);

		// These pixel sizes are used by call_table, which sizes table cells from screenwidth, and
		// by the scroll touch listener, which compares the scroll offset against a third of
		// screenheight.
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenwidth = metrics.widthPixels;
		screenheight = metrics.heightPixels;

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutpartners);
		img3 = (TextView) findViewById(R.id.image3);
		WebView pv = (WebView) findViewById(R.id.pview);
		ImageView proimg = (ImageView) findViewById(R.id.proimage);
		offer = (ImageView) findViewById(R.id.offer);

		TextView img = (TextView) findViewById(R.id.image2hty);
		TextView share = (TextView) findViewById(R.id.share);
		TextView leftarrow = (TextView) findViewById(R.id.left_arrow);
		TextView rightarrow = (TextView) findViewById(R.id.right_arrow);
		TextView left_arrow_current = (TextView) findViewById(R.id.left_arrow_current);
		TextView right_arrow_current = (TextView) findViewById(R.id.right_arrow_current);
		TextView left_arrow_floor = (TextView) findViewById(R.id.left_arrow_floor);
		TextView right_arrow_floor = (TextView) findViewById(R.id.right_arrow_floor);
		// Web View Banners
		WebView Bv = (WebView) findViewById(R.id.bview);
		WebView payweb = (WebView) findViewById(R.id.payment);
		View payview = findViewById(R.id.payview);
		img4 = (TextView) findViewById(R.id.image4h1);
		img5 = (TextView) findViewById(R.id.image5);
		img6 = (TextView) findViewById(R.id.image6);
		img7 = (TextView) findViewById(R.id.location);
		img8 = (TextView) findViewById(R.id.image8);
		imgpay = (TextView) findViewById(R.id.pay);
		imgloan = (TextView) findViewById(R.id.loan);
		img9 = (TextView) findViewById(R.id.image9);
		produm = findViewById(R.id.produm);
		floordum = findViewById(R.id.floordum);
		paydum = findViewById(R.id.paydum);
		contactdum = findViewById(R.id.contactdum);
		TextView rupee = (TextView) findViewById(R.id.pricetext);
		final TextView pricerange = (TextView) findViewById(R.id.rupeetext);
		currentimg = (TextView) findViewById(R.id.current1);
		name = (EditText) findViewById(R.id.name);
		mobile = (EditText) findViewById(R.id.mobile);
		email = (EditText) findViewById(R.id.email);
		loc = (RelativeLayout) findViewById(R.id.floorplanview);
		locdum = (RelativeLayout) findViewById(R.id.locdum);
		currentlay = (RelativeLayout) findViewById(R.id.current);
		int loader = R.drawable.loader;
		Button brightpartner = (Button) findViewById(R.id.right_arrowpartners);
		Button bleftpartner = (Button) findViewById(R.id.left_arrowpartners);
		Button viewall = (Button) findViewById(R.id.viewall1);
		Button more = (Button) findViewById(R.id.more);
		Button less = (Button) findViewById(R.id.less);
		Button morepay = (Button) findViewById(R.id.morepay);
		Button lesspay = (Button) findViewById(R.id.lesspay);
		moreame = (Button) findViewById(R.id.moreame);
		Button lessame = (Button) findViewById(R.id.lessame);

		Button call = (Button) findViewById(R.id.call);
		Button submit = (Button) findViewById(R.id.submit);
		Button cancel = (Button) findViewById(R.id.cancel);
		Button pdf = (Button) findViewById(R.id.pano);

		TextView bpano = (TextView) findViewById(R.id.pano1);
		bpano.setTypeface(ame);
		bpano.setText(new String(new char[]{}));
		tv1.setTypeface(tf);
		tv2.setTypeface(tf);
		tv3.setTypeface(tf);
		tv4.setTypeface(tf);
		tv1.setText("Thank You for contacting Us");
		tv2.setText("We will get in touch with you soon");
		tv3.setText("For more details call us");
		pdf.setText("BROCHURE");

		pdf.setTypeface(tf);
		LinearLayout rela = (LinearLayout) findViewById(R.id.rel);
		// params and params1 are the live layout params of the specification box and the payment
		// box. The more and less buttons change their height and set them back to resize the
		// boxes.
		android.view.ViewGroup.LayoutParams params = rela.getLayoutParams();
		LinearLayout linearpay = (LinearLayout) findViewById(R.id.linearpay);
		RelativeLayout relloan = (RelativeLayout) findViewById(R.id.relloan);
		android.view.ViewGroup.LayoutParams params1 = linearpay.getLayoutParams();
		// JavaScript must be on for the Read more and Read Less links, which call functions
		// embedded in the HTML loaded into this view further down.
		pv.getSettings().setJavaScriptEnabled(true);

		// thisDate, in day/month/year form, is one half of the key used to find an enquiry already
		// made today for this listing; the other half is listingid.
		SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy");
		Date todayDate = new Date();
		thisDate = currentDate.format(todayDate);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cancel closes the whole detail screen, not just the enquiry form.
				MainActivity.this.finish();
			}
		});
		img.setTypeface(tf);
		pricerange.setTypeface(tfbold);
		img3.setTypeface(tf);
		img4.setTypeface(tf);
		img5.setTypeface(tf);
		img6.setTypeface(tf);
		img7.setTypeface(tf);
		img8.setTypeface(tf);
		imgpay.setTypeface(tf);
		imgloan.setTypeface(tf);
		img9.setTypeface(tf);
		currentimg.setTypeface(tf);
		name.setTypeface(tf);
		mobile.setTypeface(tf);
		email.setTypeface(tf);
		submit.setTypeface(tf);
		cancel.setTypeface(tf);

		share.setTypeface(ame);
		leftarrow.setTypeface(ame);
		rightarrow.setTypeface(ame);
		left_arrow_current.setTypeface(ame);
		right_arrow_current.setTypeface(ame);
		left_arrow_floor.setTypeface(ame);
		right_arrow_floor.setTypeface(ame);
		share.setText(new String(new char[]{}));
		leftarrow.setText(new String(new char[]{}));
		rightarrow.setText(new String(new char[]{}));
		left_arrow_current.setText(new String(new char[]{}));
		right_arrow_current.setText(new String(new char[]{}));
		left_arrow_floor.setText(new String(new char[]{}));
		right_arrow_floor.setText(new String(new char[]{}));
		leftarrow.setVisibility(View.INVISIBLE);
		left_arrow_current.setVisibility(View.INVISIBLE);
		left_arrow_floor.setVisibility(View.INVISIBLE);
		galleryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Telling the parent not to intercept while a page is being dragged keeps the
				// vertical scroll view from taking over a horizontal swipe.
				galleryViewPager.getParent().requestDisallowInterceptTouchEvent(true);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// page is 1-based. With three images, selecting index 2 gives page 3, which equals
				// getCount and hides the right arrow.
				int page = arg0 + 1;

				// The video button is only offered on the first page
				if (arg0 == 0) {
					// On the first page the video button comes back only when vflag is 1. Every
					// other page makes it INVISIBLE, so it keeps its space in the layout.
					if (vflag == 1) {
						youtube.setVisibility(View.VISIBLE);
					} else {
						youtube.setVisibility(View.GONE);
					}
				} else {
					youtube.setVisibility(View.INVISIBLE);
				}
				// The positions are 0, 1, 2 instead of 1, 2, 3
				if (galleryAdapter.getCount() == page) {
					rightarrow.setVisibility(View.INVISIBLE);
					leftarrow.setVisibility(View.VISIBLE);
				} else {
					if (page == 1) {
						rightarrow.setVisibility(View.VISIBLE);
						leftarrow.setVisibility(View.INVISIBLE);
					} else {
						leftarrow.setVisibility(View.VISIBLE);
						rightarrow.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Right Arrow Click
		rightarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On the last page, current + 1 equals count and still passes the check, but
				// ViewPager clamps the index to the last page. For example, with three pages and
				// index 2, current becomes 3 and the pager stays on 2.
				int current = galleryViewPager.getCurrentItem();
				int count = galleryViewPager.getAdapter().getCount();

				// Display the next image
				current += 1;
				if (current <= count) {
					galleryViewPager.setCurrentItem(current, true);
				}
			}
		});

		// Left Arrow Button Click
		leftarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// count is not needed at the left edge; the check against zero stops the move
				// before the first page.
				int current = galleryViewPager.getCurrentItem();
				int count = galleryViewPager.getAdapter().getCount();

				// Display the previous image
				current -= 1;
				if (current >= 0) {
					galleryViewPager.setCurrentItem(current, true);
				}
			}
		});

		currentStatusViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				currentStatusViewPager.getParent().requestDisallowInterceptTouchEvent(true);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// For this pager, the last page hides only the right arrow and the first page
				// hides only the left arrow. Middle pages show both, so the right arrow returns
				// once the user moves back from the end.
				int page = arg0 + 1;

				// The positions are 0, 1, 2 instead of 1, 2, 3
				if (currentStatusAdapter.getCount() == page) {
					right_arrow_current.setVisibility(View.INVISIBLE);
				} else {
					if (page == 1) {
						left_arrow_current.setVisibility(View.INVISIBLE);
					} else {
						left_arrow_current.setVisibility(View.VISIBLE);
						right_arrow_current.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Right Arrow Click
		right_arrow_current.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same clamping as the gallery arrows: a press on the last page asks for index
				// count, and the pager keeps the last page.
				int current = currentStatusViewPager.getCurrentItem();
				int count = currentStatusViewPager.getAdapter().getCount();

				// Display the next image
				current += 1;
				if (current <= count) {
					currentStatusViewPager.setCurrentItem(current, true);
				}
			}
		});

		// Left Arrow Button Click
		left_arrow_current.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int current = currentStatusViewPager.getCurrentItem();
				int count = currentStatusViewPager.getAdapter().getCount();

				// Display the previous image
				current -= 1;
				if (current >= 0) {
					currentStatusViewPager.setCurrentItem(current, true);
				}
			}
		});

		floorplanViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				floorplanViewPager.getParent().requestDisallowInterceptTouchEvent(true);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Same arrow rules as the current status pager, driven by floorplanAdapter's page
				// count.
				int page = arg0 + 1;

				// The positions are 0, 1, 2 instead of 1, 2, 3
				if (floorplanAdapter.getCount() == page) {
					right_arrow_floor.setVisibility(View.INVISIBLE);
				} else {
					if (page == 1) {
						left_arrow_floor.setVisibility(View.INVISIBLE);
					} else {
						left_arrow_floor.setVisibility(View.VISIBLE);
						right_arrow_floor.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Right Arrow Click
		right_arrow_floor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A press on the last floor plan asks for one past the end, and the pager stays on
				// the last page.
				int current = floorplanViewPager.getCurrentItem();
				int count = floorplanViewPager.getAdapter().getCount();

				// Display the next image
				current += 1;
				if (current <= count) {
					floorplanViewPager.setCurrentItem(current, true);
				}
			}
		});

		// Left Arrow Button Click
		left_arrow_floor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int current = floorplanViewPager.getCurrentItem();
				int count = floorplanViewPager.getAdapter().getCount();

				// Display the previous image
				current -= 1;
				if (current >= 0) {
					floorplanViewPager.setCurrentItem(current, true);
				}
			}
		});

		viewall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Scrolls to the bottom of the amenities grid minus the pinned header's height, so
				// the target is not hidden under stickyheader1.
				scroll.scrollTo(0, gridView.getBottom() - stickyheader1.getHeight());
			}
		});

		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// MATCH_PARENT lets the specification box grow to its parent's height and show the
				// whole text.
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				rela.setLayoutParams(params);
				more.setVisibility(View.GONE);
				less.setVisibility(View.VISIBLE);
			}
		});

		// 100 dp is converted to pixels once for the collapsed specification height; at density
		// 2.0 this is 200 px.
		float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, dm);

		less.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Collapsing also scrolls back to the bottom of the floor plan block, so the user
				// is not left below the shrunken box.
				params.height = (int) fpixels;
				rela.setLayoutParams(params);
				less.setVisibility(View.GONE);
				more.setVisibility(View.VISIBLE);
				scroll.scrollTo(0, loc.getBottom());
			}
		});

		morepay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The payment box expands the same way; lesspay below shrinks it back to 160 dp.
				params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
				linearpay.setLayoutParams(params1);
				morepay.setVisibility(View.GONE);
				lesspay.setVisibility(View.VISIBLE);
			}
		});

		DisplayMetrics dm1 = getResources().getDisplayMetrics();
		// At density 1.5, 160 dp gives 240 px, the collapsed payment height.
		float fpixels1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, dm1);

		lesspay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				params1.height = (int) fpixels1;
				linearpay.setLayoutParams(params1);
				lesspay.setVisibility(View.GONE);
				morepay.setVisibility(View.VISIBLE);
				// After collapsing, the scroll returns to the payment title.
				scroll.scrollTo(0, imgpay.getTop());
			}
		});

		bleftpartner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final HorizontalScrollView hr = (HorizontalScrollView) findViewById(R.id.horiscrollpartners);
				// Steps left by 1100 px only while the stored offset is positive.
				// HorizontalScrollView clamps scrollTo, so a step past the start just shows the
				// start. mve_loan can then be negative, and the next press only hides the left
				// arrow.
				if (mve_loan > 0) {
					bleftpartner.setVisibility(View.VISIBLE);
					brightpartner.setVisibility(View.VISIBLE);
					mve_loan = mve_loan - 1100;
					hr.scrollTo(mve_loan, 0);
				} else {
					brightpartner.setVisibility(View.VISIBLE);
					bleftpartner.setVisibility(View.INVISIBLE);
				}
			}
		});

		loc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the tab screen on tab 0, with request code 0.
				startActivityForResult(new Intent(MainActivity.this, AndroidTabLayoutActivity.class).putExtra("pos", 0), 0);
			}
		});

		brightpartner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final HorizontalScrollView hr = (HorizontalScrollView) findViewById(R.id.horiscrollpartners);
				// The farthest possible scroll is the child's width minus the container's width; a
				// 3000 px strip in a 1080 px container gives 1920. From 0, one press goes to 1100,
				// the next asks for 2200 and is clamped to 1920, and the third press finds scrollX
				// at the maximum and hides the right arrow.
				int scrollChildWidth = hr.getChildAt(0).getMeasuredWidth();
				int scrollContainerWidth = hr.getMeasuredWidth();
				int maxScrollX = scrollChildWidth - scrollContainerWidth;
				if (hr.getScrollX() == maxScrollX) {
					brightpartner.setVisibility(View.INVISIBLE);
					bleftpartner.setVisibility(View.VISIBLE);
					System.out.println("if max");
				} else {
					bleftpartner.setVisibility(View.VISIBLE);
					brightpartner.setVisibility(View.VISIBLE);

					mve_loan = mve_loan + 1100;
					hr.scrollTo(mve_loan, 0);
				}
			}
		});

		final Activity activity = this;
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both share controls take the same path: a screenshot of the window, written to
				// storage by saveBitmap, which then opens the share chooser.
				Bitmap bitmap = takeScreenShot(activity);
				saveBitmap(bitmap);
			}
		});

		shareicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap bitmap = takeScreenShot(activity);
				saveBitmap(bitmap);
			}
		});

		bpano.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This icon and the drawer icon both open the drawer from the left edge.
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		dicon.setOnClickListener(new View.OnClickListener() {
			// button added for navigation options
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		gpsi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The directions URL uses the location captured at the start of onCreate as the
				// start point and the project's coordinates as the destination. setPackage limits
				// it to the Google Maps app, and startActivity throws ActivityNotFoundException
				// when no app in that package can handle it.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + String.valueOf(Slati) + "," + String.valueOf(Slongi) + "&daddr=" + lat + "," + longi));
				intent.setPackage("com.google.android.apps.maps");
				startActivity(intent);
			}
		});
		navi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// lat and longi are read when the button is clicked, so they carry the values
				// parsed further down. They go to NearByPlaces under the keys Lattitude and
				// Longitude.
				Intent myIntent = new Intent(MainActivity.this, NearByPlaces.class);
				Bundle b = new Bundle();
				b.putDouble("Lattitude", lat);
				b.putDouble("Longitude", longi);
				myIntent.putExtras(b);
				startActivity(myIntent);
			}
		});

		/* Project details loaded by the listing screen */
		vino = ListingActivity.pbel;

		// This block reads fixed keys under VIEWDETAILS, and a missing key throws JSONException.
		// Any exception is printed, the activity is finished and onCreate returns, so none of the
		// listeners registered after this block are set.
		try {
			JSONObject Mainjson = new JSONObject(vino);

			JSONObject viewDetails = Mainjson.getJSONObject("VIEWDETAILS");
			JSONObject unitDetails = viewDetails.getJSONObject("UNITDETAILS");
			units = unitDetails.getJSONArray("UNIT");
			offerstatus = viewDetails.getInt("OFFSTATUS");
			// The offer text is shown only when OFFSTATUS is 1; any other value hides both the
			// offer image and the text.
			if (offerstatus == 1) {
				offerurl = viewDetails.getString("OFFDESC");
				offer.setVisibility(View.VISIBLE);
				offerstng.setVisibility(View.VISIBLE);
				offerstng.setText("" + offerurl);
			} else {
				offer.setVisibility(View.GONE);
				offerstng.setVisibility(View.GONE);
			}
			videostatus = viewDetails.getInt("BUILDERVIDEOEXISTS");
			payment = viewDetails.getString("PROJECTBOOKINGANDPAYMENTS");
			System.out.print("-----------------PROJECTBOOKINGANDPAYMENTS----------" + payment);

			// Android's JSONObject.getString turns a JSON null into the text "null". That text
			// marks a project without payment details and hides the whole payment section.
			if (payment.equals("null")) {
				payweb.setVisibility(View.GONE);
				imgpay.setVisibility(View.GONE);
				morepay.setVisibility(View.GONE);
				linearpay.setVisibility(View.GONE);
				paydum.setVisibility(View.GONE);
			} else {
				payweb.setVisibility(View.VISIBLE);
				imgpay.setVisibility(View.VISIBLE);
				morepay.setVisibility(View.VISIBLE);
				linearpay.setVisibility(View.VISIBLE);
				paydum.setVisibility(View.VISIBLE);
			}
			// When a video exists, its URL is kept in videoId for the video button, and vflag lets
			// the gallery listener restore the button on page 0.
			if (videostatus == 1) {
				vflag = 1;
				videoId = viewDetails.getString("BUILDERVIDEOURL");
				youtube.setVisibility(View.VISIBLE);
			} else {
				vflag = 0;
				youtube.setVisibility(View.GONE);
			}
			JSONArray amenityArray = viewDetails.getJSONArray("PROJECTAMENITIESNEW");
			// Built Area
			builtarea = viewDetails.getString("BUILTUPAREA");

			// Splitting on '-' turns "1200-1800 sqft" into "1200" and "1800 sqft". The parts keep
			// any spaces and units, and one branch of the summary spinner reads up to
			// areaParts[2].
			areaParts = builtarea.split("\\-");

			price = viewDetails.getString("PRICE");
			// priceParts is split from PRICE in the same way and read in that same spinner branch.
			priceParts = price.split("\\-");

			JSONArray album = viewDetails.getJSONArray("ALBUM");
			System.out.println("****************UNITDETAILS String*************************" + units.length());

			imgurl = new String[100];
			limgurl = new String[100];
			coreTargets = new String[100];
			urls = new String[100];
			urls1 = new String[100];
			typee = new String[100];
			bhkde = new ArrayList<String>();
			bhkbrnge = new ArrayList<String>();

			galleryList = new ArrayList<String>();
			floorplanList = new ArrayList<String>();
			currentStatusList = new ArrayList<String>();
			amenityNames = new ArrayList<String>();
			// Only NAME is kept from each amenity, and the grid shows them in the order of the
			// JSON array.
			for (int v = 0; v < amenityArray.length(); v++) {
				JSONObject jsonOBject = amenityArray.getJSONObject(v);
				String amenityName = jsonOBject.getString("NAME");

				amenityNames.add(amenityName);
			}

			// Sort the album images into gallery, floor plan and current status
			for (int v = 0; v < album.length(); v++) {
				JSONObject jsonOBject = album.getJSONObject(v);
				String albumType = jsonOBject.getString("TYPE");
				String gurl = jsonOBject.getString("LARGEIMAGEURL");

				// Type names must match exactly, including case and spaces; album entries of any
				// other type are dropped.
				if (albumType.equals("Gallery")) {
					galleryList.add(gurl);
				} else if (albumType.equals("Floor Plan")) {
					floorplanList.add(gurl);
				} else if (albumType.equals("Current Status")) {
					currentStatusList.add(gurl);
				}
			}

			// toArray fills the given array when it is large enough. These arrays are sized
			// exactly, so each static array holds its list in album order.
			galleryUrls = new String[galleryList.size()];
			floorplanUrls = new String[floorplanList.size()];
			currentStatusUrls = new String[currentStatusList.size()];
			galleryUrls = galleryList.toArray(galleryUrls);
			floorplanUrls = floorplanList.toArray(floorplanUrls);
			currentStatusUrls = currentStatusList.toArray(currentStatusUrls);

			// Cover view
			if (galleryList.size() == 0) {
				// With no gallery images the pager gets one placeholder page, so the gallery pager
				// is never empty.
				String[] noimage = {"http://static.realty.example/images/noimg-apartment370.gif"};
				galleryAdapter = new MyAdapter(noimage);
				galleryViewPager.setAdapter(galleryAdapter);
			} else {
				galleryAdapter = new MyAdapter(galleryUrls);
				System.out.println("------------ELSE NO Gallery----------" + galleryUrls);
				galleryViewPager.setAdapter(galleryAdapter);
			}
			// Current status
			if (currentStatusList.size() == 0) {
				// An empty current status list hides the section here. The scroll listener only
				// ever shows this section, so it stays hidden.
				currentimg.setVisibility(View.GONE);
				currenttxt.setVisibility(View.GONE);
				currentlay.setVisibility(View.GONE);
				currentimageshade.setVisibility(View.GONE);
				currentStatusViewPager.setVisibility(View.GONE);
				System.out.println("------------IF CURRENT STATUS----------" + currentStatusList.size());
			} else {
				currentlay.setVisibility(View.VISIBLE);
				currentimg.setVisibility(View.VISIBLE);
				currenttxt.setVisibility(View.VISIBLE);
				currentimageshade.setVisibility(View.VISIBLE);
				currentStatusViewPager.setVisibility(View.VISIBLE);
			}

			if (floorplanList.size() == 0) {
				loc.setVisibility(View.GONE);
				floordum.setVisibility(View.GONE);
				img4.setVisibility(View.GONE);
				floorplanViewPager.setVisibility(View.GONE);
			} else {
				loc.setVisibility(View.VISIBLE);
				floordum.setVisibility(View.VISIBLE);
				img4.setVisibility(View.VISIBLE);
				floorplanViewPager.setVisibility(View.VISIBLE);
			}

			System.out.println("****************Gallery String*************************" + galleryList.size());
			System.out.println("****************Floorplan String*************************" + floorplanList.size());
			System.out.println("****************Current String*************************" + currentStatusList.size());

			// Both adapters are set even for empty arrays. In that case their pagers are hidden,
			// so no page is shown.
			currentStatusAdapter = new MyAdapter1(currentStatusUrls);
			floorplanAdapter = new MyAdapter2(floorplanUrls);
			currentStatusViewPager.setAdapter(currentStatusAdapter);
			floorplanViewPager.setAdapter(floorplanAdapter);

			mStrings = new String[100];
			mcurrrent = new String[100];

			project_name = viewDetails.getString("PROJECTTITLE");
			project_des = viewDetails.getString("PROPERTYDESC");

			// fnpurl is sent as the text of the share intent, next to the screenshot.
			fnpurl = viewDetails.getString("LISTINGURL");
			specification = viewDetails.getString("SPECIFICATION");

			// For Latitude & Longitude
			lat = viewDetails.getDouble("LATTITUDE");
			// lat and longi feed the directions button, the nearby places screen and the map
			// thumbnail task started at the end of onCreate.
			longi = viewDetails.getDouble("LONGITUDE");

			city = viewDetails.getString("CITY");
			location = viewDetails.getString("LOCALITY");
			project_title = viewDetails.getString("PROJECTTITLE");
			property_title = viewDetails.getString("PROPERTYTITLE");

			prologostatus = viewDetails.getInt("PROJECTLOGOEXISTS");
			// A project without a logo gets a fixed placeholder image URL.
			if (prologostatus == 1) {
				prologo = viewDetails.getString("PROJECTLOGOURL");
			} else {
				prologo = "http://images.realty.example/homepage/images/no-logo2.jpg";
			}

			listingid = viewDetails.getString("");

			// bdroom is parsed after this block as a range of two numbers when it contains a dash.
			bdroom = viewDetails.getString("BEDROOMS");
			vrmno = "";
			brochurestatus = viewDetails.getInt("BRCHSTATUS");

			// brochure is set only when BRCHSTATUS is 1, and the brochure button gets a listener
			// only in that case; otherwise the button is hidden.
			if (brochurestatus == 1) {
				brochure = viewDetails.getString("BRCHURL");
			}
			if (loanstatus == 1) {
				relloan.setVisibility(View.VISIBLE);
				imgloan.setVisibility(View.VISIBLE);
				payview.setVisibility(View.VISIBLE);
			} else {
				relloan.setVisibility(View.GONE);
				imgloan.setVisibility(View.GONE);
				payview.setVisibility(View.GONE);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// Because finish is called inside onCreate, the activity goes straight to being
			// destroyed: onStart does not run, so no analytics start is reported.
			finish();
			return;
		}

		System.out.print("LISTING ID" + listingid);

		youtube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored video URL is used both as the data URI and as the VIDEO_ID extra;
				// setPackage targets the YouTube app.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoId));
				intent.putExtra("VIDEO_ID", videoId);
				intent.setPackage("com.google.android.youtube");
				intent.putExtra("force_fullscreen", true);
				startActivity(intent);
			}
		});

		/******************* Amenities grid *************************/
		lenami = amenityNames.size();
		ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();

		// Up to four amenities get a 120 dp grid and five to eight get 220 dp, with More hidden in
		// both cases. Above eight, the grid keeps its layout height and More stays visible.
		if (lenami <= 4) {
			layoutParams.height = dpconvert(120);
			moreame.setVisibility(View.GONE);
		}
		if (lenami <= 8 && lenami > 4) {
			layoutParams.height = dpconvert(220);
			moreame.setVisibility(View.GONE);
		}

		moreame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each band of four more amenities adds about 100 dp; 14 amenities fall in the 13
				// to 16 band and get 390 dp. With more than 52 the height is unchanged, but the
				// buttons still swap.
				if (lenami > 8 && lenami <= 12) {
					layoutParams.height = dpconvert(280);
				} else if (lenami > 12 && lenami <= 16) {
					layoutParams.height = dpconvert(390);
				} else if (lenami > 16 && lenami <= 20) {
					layoutParams.height = dpconvert(480);
				} else if (lenami > 20 && lenami <= 24) {
					layoutParams.height = dpconvert(590);
				} else if (lenami > 24 && lenami <= 28) {
					layoutParams.height = dpconvert(690);
				} else if (lenami > 28 && lenami <= 32) {
					layoutParams.height = dpconvert(790);
				} else if (lenami > 32 && lenami <= 36) {
					layoutParams.height = dpconvert(890);
				} else if (lenami > 36 && lenami <= 40) {
					layoutParams.height = dpconvert(990);
				} else if (lenami > 40 && lenami <= 44) {
					layoutParams.height = dpconvert(1090);
				} else if (lenami > 44 && lenami <= 48) {
					layoutParams.height = dpconvert(1190);
				} else if (lenami > 48 && lenami <= 52) {
					layoutParams.height = dpconvert(1290);
				}
				gridView.setLayoutParams(layoutParams);
				moreame.setVisibility(View.GONE);
				lessame.setVisibility(View.VISIBLE);
			}
		});
		lessame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Collapsing uses 90 dp for up to four items and 170 dp otherwise, then scrolls
				// back to the description view.
				if (lenami <= 4) {
					layoutParams.height = dpconvert(90);
				} else {
					layoutParams.height = dpconvert(170);
				}

				gridView.setLayoutParams(layoutParams);
				lessame.setVisibility(View.GONE);
				moreame.setVisibility(View.VISIBLE);
				scroll.scrollTo(0, pv.getTop());
			}
		});
		// ImageAdapter receives the same amenity name list that was used to size the grid.
		gridView.setAdapter(new ImageAdapter(this, amenityNames));
		if (brochurestatus == 1) {
			pdf.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The brochure address is appended, unencoded, as the url parameter of an
					// online document viewer, and the link opens in whatever app handles it.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://drive.google.com/viewerng/viewer?embedded=true&url=" + brochure));
					startActivity(intent);
				}
			});

		} else {
			pdf.setVisibility(View.GONE);
		}

		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The overlay is the view inflated from callbutton in onCreate. Once it is
				// attached, findViewById on the activity can find its buttons, which is why the
				// lookups come after addView.
				callShow = true;
				mDrawerLayout.addView(view);
				RelativeLayout cal = (RelativeLayout) findViewById(R.id.callw);
				Button cross = (Button) findViewById(R.id.cross);
				Button vcall = (Button) findViewById(R.id.bcall);
				Button tcall = (Button) findViewById(R.id.tbutton);
				Button chatb = (Button) findViewById(R.id.chatbutton);
				Button chatimg = (Button) findViewById(R.id.chat);

				// The chat buttons are hidden on API levels above LOLLIPOP_MR1, that is, API 23
				// and later.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
					chatb.setVisibility(View.GONE);
					chatimg.setVisibility(View.GONE);
				} else {
					chatb.setVisibility(View.VISIBLE);
					chatimg.setVisibility(View.VISIBLE);
				}
				cal.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping the overlay background closes it, the same as the cross button
						// and the Back key.
						mDrawerLayout.removeView(view);
						callShow = false;
					}
				});

				tcall.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_DIAL only opens the dialer with the number filled in, so no call
						// permission is needed. vrmno is the number used by every call control on
						// this screen.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("" + vrmno));
						startActivity(intent);
					}
				});
				// For Telephone Call
				vcall.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("" + vrmno));
						startActivity(intent);
					}
				});
				// for chat
				chatb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(MainActivity.this, ChatMainActivity.class);
						myActivity.startActivity(i);
					}
				});
				chatimg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(MainActivity.this, ChatMainActivity.class);
						myActivity.startActivity(i);
					}
				});
				// for cross
				cross.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDrawerLayout.removeView(view);
						callShow = false;
					}
				});
			}
		});

		/*********************** Single Click to Call ************************/
		calic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The same dial intent as the overlay buttons, without opening the overlay.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("" + vrmno));
				startActivity(intent);
			}
		});

		ffooter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The footer image opens the website in a browser.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.realty.example/"));
				startActivity(browserIntent);
			}
		});

		headname = project_title;
		head.setText(project_title);
		// The address line combines the locality and the city from the parsed JSON.
		addbar.setText("Apartment at " + location + "," + city);

		// Enquiry form: reuse an earlier lead for this listing and day, else prefill the last one
		db = openOrCreateDatabase("LeadDb", Context.MODE_PRIVATE, null);
		// The column order is name, emailid, mobno, tdate, listing. The reads by index 0 to 2
		// below and the INSERT in submit depend on this order.
		db.execSQL("CREATE TABLE IF NOT EXISTS lead(name VARCHAR,emailid VARCHAR,mobno VARCHAR,tdate VARCHAR,listing VARCHAR);");
		// c finds an enquiry made today for this listing; c1 reads every stored enquiry.
		Cursor c = db.rawQuery("SELECT * FROM lead WHERE tdate =? AND listing=?", new String[] { thisDate, String.valueOf(listingid) });
		Cursor c1 = db.rawQuery("SELECT * FROM lead", null);
		c1.getCount();

		// If today's enquiry exists, the form is hidden and the thank-you lines are shown with the
		// number. Otherwise, the last row returned by c1 only fills in the fields and leaves the
		// form open.
		if (c.moveToFirst()) {
			name.setText(c.getString(0));
			email.setText(c.getString(1));
			mobile.setText(c.getString(2));
			name.setVisibility(View.GONE);
			mobile.setVisibility(View.GONE);
			email.setVisibility(View.GONE);
			Spinner_fcode.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv4.setVisibility(View.VISIBLE);
			tv4.setText(vrmno);
		} else if (c1.moveToLast()) {
			name.setText(c1.getString(0));
			email.setText(c1.getString(1));
			mobile.setText(c1.getString(2));
		}
		// Both cursors are closed here, but db stays open because submit inserts into it later.
		c.close();
		c1.close();

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The fields are read at click time, and only the email is trimmed before the
				// checks.
				String cname = name.getText().toString();
				String cmobile = mobile.getText().toString();
				String cmail = email.getText().toString().trim();

				String emailPattern = "";
				String PhoneNo = "";
				String Regex = "";

				// The checks run in order and stop at the first failure, each with its own toast:
				// empty fields, the email pattern, the mobile length, then the name test.
				if (cname == null || cname.isEmpty() || cmobile == null || cmobile.isEmpty() || cmail == null || cmail.isEmpty()) {
					Toast.makeText(getApplicationContext(), "Fill All Details.", Toast.LENGTH_SHORT).show();
				} else if (!cmail.matches(emailPattern) || cmail.length() <= 0) {
					Toast.makeText(getApplicationContext(), "Email Id is invalid ", Toast.LENGTH_SHORT).show();
				} else if (cmobile != null) {

					// Characters matching Regex are removed before the length check, so only the
					// cleaned number is measured. The stored and sent number is still the raw
					// field text.
					cmobile = cmobile.replaceAll(Regex, "");

					// Accepted lengths are 7 to 11 characters: a 10-character number passes and a
					// 12-character one is rejected.
					if (cmobile.length() > 11 || cmobile.length() < 7) {
						Toast.makeText(getApplicationContext(), "Mobile number should lessthan 11 digits and greater than 7 digits ", Toast.LENGTH_SHORT).show();
					} else if (cname.matches("") && cname.length() > 3) {

						if (cname.trim().equals("")) {
							Toast.makeText(getApplicationContext(), "Name should be empty.", Toast.LENGTH_SHORT).show();
						} else {

							// The row is stored before the network send. A failed send therefore
							// still counts as today's enquiry and hides the form on the next
							// visit.
							db.execSQL("INSERT INTO lead VALUES(?,?,?,?,?);", new Object[] { name.getText().toString(),
									email.getText().toString(), mobile.getText().toString(), thisDate, String.valueOf(listingid) });

							AsyncTaskRunner as = new AsyncTaskRunner();
							// The arguments are name, mobile and email, in that order, matching
							// params[0] to params[2] in AsyncTaskRunner.
							as.execute(name.getText().toString(), mobile.getText().toString(), email.getText().toString());
							name.setVisibility(View.GONE);
							mobile.setVisibility(View.GONE);
							email.setVisibility(View.GONE);
							Spinner_fcode.setVisibility(View.GONE);
							submit.setVisibility(View.GONE);
							cancel.setVisibility(View.GONE);
							tv1.setVisibility(View.VISIBLE);
							tv2.setVisibility(View.VISIBLE);
							tv3.setVisibility(View.VISIBLE);
							tv4.setVisibility(View.VISIBLE);
							tv4.setText(vrmno);
						}
					} else {
						Toast.makeText(getApplicationContext(), "Special Charters are not allowed.", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Show the partner arrows depending on the scroll position
		findViewById(R.id.horiscrollpartners).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// Touch-down copies the real scroll offset into mve_loan, so the arrow buttons
				// continue from where the user dragged. Both cases treat the child's width minus
				// the container's width as the end.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					final HorizontalScrollView hr = (HorizontalScrollView) findViewById(R.id.horiscrollpartners);
					int scrollChildWidth = hr.getChildAt(0).getMeasuredWidth();
					int scrollContainerWidth = hr.getMeasuredWidth();
					int maxScrollX = scrollChildWidth - scrollContainerWidth;
					mve_loan = hr.getScrollX();
					System.out.print("scroll" + hr.getScrollX());
					if (hr.getScrollX() == maxScrollX) {
						brightpartner.setVisibility(View.INVISIBLE);
						bleftpartner.setVisibility(View.VISIBLE);
						System.out.print("MAX");
					} else if (hr.getScrollX() == 0) {
						brightpartner.setVisibility(View.VISIBLE);
						bleftpartner.setVisibility(View.INVISIBLE);
					} else {
						brightpartner.setVisibility(View.VISIBLE);
						bleftpartner.setVisibility(View.VISIBLE);
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					final HorizontalScrollView hrr = (HorizontalScrollView) findViewById(R.id.horiscrollpartners);
					int maxScrollXx = hrr.getChildAt(0).getMeasuredWidth() - hrr.getMeasuredWidth();
					System.out.print("scroll" + hrr.getScrollX());
					if (hrr.getScrollX() == maxScrollXx) {
						brightpartner.setVisibility(View.INVISIBLE);
						bleftpartner.setVisibility(View.VISIBLE);
						System.out.print("MAX");
					} else if (hrr.getScrollX() == 0) {
						brightpartner.setVisibility(View.VISIBLE);
						bleftpartner.setVisibility(View.INVISIBLE);
					} else {
						brightpartner.setVisibility(View.VISIBLE);
						bleftpartner.setVisibility(View.VISIBLE);
					}
					break;
				}
				default:
					break;
				}
				// Returning false leaves the event to the scroll view, so dragging still works.
				return false;
			}
		});

		// Description with "Read more" / "Read Less" toggling in the web view
		String m = project_des.substring(0, Math.min(200, project_des.length()));
		m = m + "...";
		String text = "<html> ";
		text += "<script language=\"javascript\"> ";
		// callFromActivity puts the full text in the paragraph and swaps Read more for Read Less;
		// callFromActivity1 restores the short text and swaps back.
		text += "function callFromActivity(msg){ ";
		text += "document.getElementById(\"deva\").innerHTML = msg;";
		text += "document.getElementById(\"more\").style.display= \"none\";";
		text += " document.getElementById(\"less\").style.display= \"block\";";
		text += "} ";
		text += "function callFromActivity1(msg1){ ";
		text += "document.getElementById(\"deva\").innerHTML = msg1;";
		text += "document.getElementById(\"less\").style.display= \"none\";";
		text += "document.getElementById(\"more\").style.display= \"block\"; ";
		text += "} ";

		text += "</script> ";

		text += "<body style=\"font-family:sans-serif;color:#555555\"> ";
		text += "<p id=\"deva\" align='justify'> ";
		text += m;
		text += "";
		// Both texts pass through Aboutclass.escapeForScriptArgument before being placed inside
		// single-quoted script arguments. m itself is inserted into the paragraph unchanged.
		text += "<div id=\"more\" align=\"right\" onclick=\"callFromActivity('" + Aboutclass.escapeForScriptArgument(project_des) + "')\" style=\"color:#4286F5;\" >Read more</div> ";
		text += "<div id=\"less\" align=\"right\" onclick=\"callFromActivity1('" + Aboutclass.escapeForScriptArgument(m) + "')\" style=\"display: none;color:#4286F5;\">Read Less</div> ";

		text += "</body></html>";
		// With a null base URL the inline page gets about:blank as its base.
		pv.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

		// The text "null" means there is no specification, which hides its title, its box and both
		// toggle buttons. Otherwise the specification is wrapped in justified HTML.
		if (specification.equals("null")) {
			img8.setVisibility(View.GONE);
			rela.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			less.setVisibility(View.GONE);
		} else if (specification.length() < 20) {
			String text1 = "<html> ";

			text1 += "<body style=\"font-family:sans-serif;color:#555555\" ><p style='text-align:justify'> ";
			text1 += specification;
			text1 += "</p></body></html>";
			Bv.loadDataWithBaseURL(null, text1, "text/html", "utf-8", null);
		} else {
			String text1 = "<html> ";

			text1 += "<body style=\"font-family:sans-serif;color:#555555\" ><p style='text-align:justify'> ";
			text1 += specification;
			text1 += "</p></body></html>";
			Bv.loadDataWithBaseURL(null, text1, "text/html", "utf-8", null);
		}

		System.out.print("payment length" + payment.length());

		// Payment text under 350 characters fits the collapsed box, so More is hidden; longer text
		// keeps the More button.
		if (payment.length() < 350) {
			String text2 = "<html> ";
			text2 += "<body style=\"font-family:sans-serif;color:#555555\"> ";
			text2 += payment;
			text2 += "</body></html>";
			payweb.loadDataWithBaseURL(null, text2, "text/html", "utf-8", null);
			morepay.setVisibility(View.GONE);
		} else {
			String text2 = "<html> ";
			text2 += "<body style=\"font-family:sans-serif;color:#555555\"> ";
			text2 += payment;
			text2 += "</body></html>";
			payweb.loadDataWithBaseURL(null, text2, "text/html", "utf-8", null);
		}

		img.setText(property_title);
		img.setTextSize(13);

		Resources res = getResources();
		String.format(res.getString(R.string.projdes), project_des);

		// 1.BHK
		if (bdroom.contains("-")) {
			// A range such as "2-3" gives ib 2 and kb 3. parseInt throws NumberFormatException for
			// parts that are not plain digits, and this code is outside any try block.
			String[] bhkrange = bdroom.split("-");

			String bhk_start = bhkrange[0].replaceAll("", "");
			String bhk_end = bhkrange[1].replaceAll("", "");

			ib = Integer.parseInt(bhk_start);
			kb = Integer.parseInt(bhk_end);
		}

		tl = (TableLayout) findViewById(R.id.prop_table);

		// Table Row
		TableRow tr_head = new TableRow(this);
		// tr_head becomes child 0 of the table, the header row that call_table keeps when it
		// clears rows. It holds the unit type spinner and the four column titles.
		tr_head.setId(10);
		tr_head.setBackgroundColor(Color.WHITE);
		tr_head.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TableRow tr_head1 = new TableRow(this);
		tr_head1.setId(10);
		tr_head1.setBackgroundColor(Color.WHITE);
		tr_head1.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ArrayList<String> spinarry = new ArrayList<String>();
		intList = new ArrayList<Integer>();
		intList1 = new ArrayList<Integer>();
		intList2 = new ArrayList<Integer>();
		intList3 = new ArrayList<Integer>();
		intList4 = new ArrayList<Integer>();
		intList5 = new ArrayList<Integer>();
		intList6 = new ArrayList<Integer>();

		pricelist = new ArrayList<Integer>();
		pricelist1 = new ArrayList<Integer>();
		pricelist2 = new ArrayList<Integer>();
		pricelist3 = new ArrayList<Integer>();
		pricelist4 = new ArrayList<Integer>();
		pricelist5 = new ArrayList<Integer>();
		pricelist6 = new ArrayList<Integer>();

		bhkde = new ArrayList<String>();
		// The set removes duplicate unit types, and bhkde is rebuilt from it after each unit.
		// HashSet order is unspecified, so both spinners may list the types in a different order
		// from the JSON.
		HashSet hs = new HashSet();
		// Collect the unit types and the area and price of each unit
		for (int y = 0; y < units.length(); y++) {

			try {
				// If a unit cannot be read, jsonOBject still holds the previous unit, and that
				// unit's values are used again on this pass.
				jsonOBject = units.getJSONObject(y);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				Bhktype = jsonOBject.getString("");

				// SQFTINNUM and RATEINNUM are read as numbers so they can be sorted; a failed read
				// also leaves the previous unit's numbers in place.
				bhksqft = jsonOBject.getInt("SQFTINNUM");
				raterange = jsonOBject.getInt("RATEINNUM");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			System.out.print("" + Bhktype);
			hs.add("");
			hs.add(Bhktype);
			bhkde.clear();
			bhkde.addAll(hs);
			unitTypes = new String[bhkde.size()];
			unitTypes = bhkde.toArray(unitTypes);

			for (String s : unitTypes)
				System.out.println("" + s);

			if (Bhktype.equals("")) {
				intList.add(bhksqft);
				pricelist.add(raterange);
			} else if (Bhktype.equals("")) {
				intList1.add(bhksqft);
				pricelist1.add(raterange);
			} else if (Bhktype.equals("")) {
				intList2.add(bhksqft);
				pricelist2.add(raterange);
			} else if (Bhktype.equals("")) {
				intList3.add(bhksqft);
				pricelist3.add(raterange);
			} else if (Bhktype.equals("")) {
				intList4.add(bhksqft);
				pricelist4.add(raterange);
			} else if (Bhktype.equals("")) {
				intList5.add(bhksqft);
				pricelist5.add(raterange);
			} else if (Bhktype.equals("")) {
				intList6.add(bhksqft);
				pricelist6.add(raterange);
			}
		}

		// Each bucket is copied into arrays, and its areas and prices are sorted separately. Index
		// 0 is then the smallest area and the smallest price even when they belong to different
		// units; [1500, 1200] sorts to [1200, 1500].
		Integer[] arr1 = new Integer[intList.size()];
		Integer[] prcerang1 = new Integer[pricelist.size()];

		for (int i = 0; i < intList.size(); i++) {
			arr1[i] = intList.get(i);
			prcerang1[i] = pricelist.get(i);
		}
		if (intList.size() > 1) {
			Arrays.sort(arr1, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});
			Arrays.sort(prcerang1, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});
		} else {
			for (int i = 0; i < intList.size(); i++) {
				arr1[i] = intList.get(i);
				prcerang1[i] = pricelist.get(i);
				System.out.print("ELSE ARRAY for 3BHK" + prcerang1[i]);
			}
		}

		// The same copy and separate sort are repeated for each remaining bucket, from arr2 with
		// prcerang2 to arr7 with prcerang7.
		Integer[] arr2 = new Integer[intList1.size()];
		Integer[] prcerang2 = new Integer[pricelist1.size()];
		for (int q = 0; q < intList1.size(); q++) {
			arr2[q] = intList1.get(q);
			prcerang2[q] = pricelist1.get(q);
		}
		if (intList1.size() > 1) {
			Arrays.sort(arr2, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});

			Arrays.sort(prcerang2, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});
		} else {
			for (int i = 0; i < intList1.size(); i++) {
				arr2[i] = intList1.get(i);
				prcerang2[i] = pricelist1.get(i);
				System.out.print("ELSE ARRAY for 1BHK" + arr2[i]);
			}
		}

		Integer[] arr3 = new Integer[intList2.size()];
		Integer[] prcerang3 = new Integer[pricelist2.size()];

		for (int q = 0; q < intList2.size(); q++) {
			arr3[q] = intList2.get(q);
			prcerang3[q] = pricelist2.get(q);
		}
		if (intList2.size() > 1) {
			Arrays.sort(arr3, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});

			Arrays.sort(prcerang3, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});

			System.out.print("IF ARRAY for 1BHK");

		} else {
			for (int i = 0; i < intList2.size(); i++) {
				arr3[i] = intList2.get(i);
				prcerang3[i] = pricelist2.get(i);
				System.out.print("ELSE ARRAY for 1BHK" + arr3[i]);
			}
		}

		Integer[] arr4 = new Integer[intList3.size()];
		Integer[] prcerang4 = new Integer[pricelist3.size()];

		for (int q = 0; q < intList3.size(); q++) {
			arr4[q] = intList3.get(q);
			prcerang4[q] = pricelist3.get(q);
		}
		if (intList3.size() > 1) {
			Arrays.sort(arr4, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});

			Arrays.sort(prcerang4, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});
		} else {
			for (int i = 0; i < intList3.size(); i++) {
				arr4[i] = intList3.get(i);
				prcerang4[i] = pricelist3.get(i);
				System.out.print("ELSE ARRAY for 2.5BHK" + arr4[i]);
			}
		}

		Integer[] arr5 = new Integer[intList4.size()];
		Integer[] prcerang5 = new Integer[pricelist4.size()];
		for (int q = 0; q < intList4.size(); q++) {
			arr5[q] = intList4.get(q);
			prcerang5[q] = pricelist4.get(q);
		}
		if (intList4.size() > 1) {
			Arrays.sort(arr5, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});

			Arrays.sort(prcerang5, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});
		} else {
			for (int i = 0; i < intList4.size(); i++) {
				arr5[i] = intList4.get(i);
				prcerang5[i] = pricelist4.get(i);
				System.out.print("ELSE ARRAY for 1.5BHK" + arr5[i]);
			}
		}

		Integer[] arr6 = new Integer[intList5.size()];
		Integer[] prcerang6 = new Integer[pricelist5.size()];

		for (int q = 0; q < intList5.size(); q++) {
			arr6[q] = intList5.get(q);
			prcerang6[q] = pricelist5.get(q);
		}
		if (intList5.size() > 1) {
			Arrays.sort(arr6, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});

			Arrays.sort(prcerang6, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});
		} else {
			for (int i = 0; i < intList5.size(); i++) {
				arr6[i] = intList5.get(i);
				prcerang6[i] = pricelist5.get(i);
				System.out.print("ELSE ARRAY for 3.5BHK" + arr6[i]);
			}
		}

		Integer[] arr7 = new Integer[intList6.size()];
		Integer[] prcerang7 = new Integer[pricelist6.size()];
		for (int i = 0; i < intList6.size(); i++) {
			arr7[i] = intList6.get(i);
			prcerang7[i] = pricelist6.get(i);
		}
		if (intList6.size() > 1) {
			Arrays.sort(arr7, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});

			Arrays.sort(prcerang7, new Comparator<Integer>() {
				@Override
				public int compare(final Integer x, final Integer y) {
					return x - y;
				}
			});
		} else {
			for (int i = 0; i < intList6.size(); i++) {
				arr7[i] = intList6.get(i);
				prcerang7[i] = pricelist6.get(i);
				System.out.print("ELSE ARRAY for 3BHK" + prcerang7[i]);
			}
		}

		System.out.println("low to high Unit price:" +
				Arrays.toString(prcerang1));

		// This spinner is built in code with the action bar's themed context and placed in the
		// table header. It shares bhkde with spinner_sku1, so both list the same types.
		final Spinner mySpinner = new Spinner(getActionBar()
				.getThemedContext());
		final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner, bhkde);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mySpinner.setAdapter(spinnerArrayAdapter);
		mySpinner.setBackgroundResource(R.drawable.myspinner_selector);

		Spinner spinner_sku1 = (Spinner) findViewById(R.id.spinner_sku1);
		spinner_sku1.setGravity(Gravity.RIGHT);

		ArrayAdapter<String> adap = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_sku, bhkde);

		adap.setDropDownViewResource(R.layout.spinnerchecked);

		spinner_sku1.setAdapter(adap);
		spinner_sku1.setBackgroundResource(R.drawable.myspinner_sku);
		final TextView sqftrange = (TextView) findViewById(R.id.sqft_sku);
		sqftrange.setTextSize(16);

		Typeface rupeeFont = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
		rupee.setTypeface(rupeeFont);

		rupee.setText("`");

		String myString = "";
		// getIndex looks for myString among the spinner's items and falls back to position 0.
		mySpinner.setSelection(getIndex(mySpinner, myString));
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// count is raised before call_table, so the first selection passes 1 and builds
				// every row. Later selections pass 2, 3 and so on and get a cleared, filtered
				// table.
				count += 1;
				cu_sp = bhkde.get(position);

				call_table(count, cu_sp);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		tr_head.addView(mySpinner);

		spinner_sku1.setSelection(getIndex(spinner_sku1, myString));

		// Shows the area and price range of the selected unit type
		spinner_sku1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

				// The selected position is looked up in bhkde, the same list the adapter shows.
				cu_sp = bhkde.get(position);

				msku = new String[100];
				try {
					if (cu_sp.equals("")) {

						if (arr1.length > 1) {

							// With more than one unit, the area shows smallest to largest from the
							// sorted array, for example "1200 - 1500".
							sqftrange.setText(String.valueOf(arr1[0]) + " - " + String.valueOf(arr1[arr1.length - 1]) + "");
							String res = String.valueOf(prcerang1[0]);
							String res1 = String.valueOf(prcerang1[prcerang1.length - 1]);

							// Prices are shortened by digit count. With 8 digits, the first three
							// are kept with one before the point, so 12500000 shows as 1.25. With
							// 9 digits, four are kept with two before the point, so 125000000
							// shows as 12.50.
							if (res.length() == 8 && res1.length() == 8) {
								String fpr = res.substring(0, 3);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 9 && res1.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 7 && res1.length() == 8) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 7 && res1.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							}
						} else if (arr1.length == 1) {

							// A single unit shows one area and one price, shortened the same way.
							sqftrange.setText(String.valueOf(arr1[0]) + "");
							String res = String.valueOf(prcerang1[0]);
							if (res.length() == 8) {
								String fpr = res.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								pricerange.setText(decf + "");
							} else if (res.length() == 9) {
								String fpr = res.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								pricerange.setText(decf + "");
							} else {
								sqftrange.setText(String.valueOf(arr1[0]) + "");
								String fpr = String.valueOf(prcerang1[0]).substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								pricerange.setText(decf + "");
							}

						} else {

							// An empty bucket falls back to the project's overall BUILTUPAREA and
							// PRICE strings.
							sqftrange.setText(builtarea);
							pricerange.setText(price);
						}

					} else if (cu_sp.equals("")) {

						if (arr7.length > 1) {

							sqftrange.setText(String.valueOf(arr7[0]) + " - " + String.valueOf(arr7[arr7.length - 1]) + "");
							String res = String.valueOf(prcerang7[0]);
							String res1 = String.valueOf(prcerang7[prcerang7.length - 1]);

							System.out.print("4 squre " + res1);
							System.out.print("4 squre" + res);
							// This variant picks the format from whichever end it checks first. An
							// 8-digit low price formats both ends with one digit before the point,
							// whatever the high price's length.
							if (res.length() == 8) {
								String fpr = res.substring(0, 3);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res1.length() == 8) {
								String fpr = res.substring(0, 3);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res1.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							}
						} else if (arr7.length == 1) {

							sqftrange.setText(String.valueOf(arr7[0]) + "");
							String res = String.valueOf(prcerang7[0]);
							if (res.length() == 8) {
								String fpr = res.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								pricerange.setText(decf + "");
							} else if (res.length() == 9) {
								String fpr = res.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								pricerange.setText(decf + "");
							}
						}

					} else if (cu_sp.equals("")) {

						if (arr6.length > 1) {

							sqftrange.setText(String.valueOf(arr6[0]) + " - " + String.valueOf(arr6[arr6.length - 1]) + "");
							String res = String.valueOf(prcerang6[0]);
							String res1 = String.valueOf(prcerang6[prcerang6.length - 1]);

							System.out.print("4 squre " + res1);
							System.out.print("4 squre" + res);
							if (res.length() == 8) {
								String fpr = res.substring(0, 3);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res1.length() == 8) {
								String fpr = res.substring(0, 3);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res1.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							}
						} else if (arr6.length == 1) {

							sqftrange.setText(String.valueOf(arr6[0]) + "");
							String res = String.valueOf(prcerang6[0]);
							if (res.length() == 8) {
								String fpr = res.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								pricerange.setText(decf + "");
							} else if (res.length() == 9) {
								String fpr = res.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								pricerange.setText(decf + "");
							}
						}

					} else if (cu_sp.equals("")) {
						// Needs BUILTUPAREA to split into at least three parts and PRICE into at
						// least two; the prices shown are the raw split parts.
						String maxsqtf = areaParts[1].replaceAll("[^0-9]", "");
						sqftrange.setText(maxsqtf + " - " + areaParts[2]);
						String three = priceParts[0].replaceAll("", "");
						String two = priceParts[1].replaceAll("", "");

						String fpr = three.substring(0, 2) + "." + three.substring(2);
						String spr = two.substring(0, 2) + "." + two.substring(2);
						pricerange.setText(three + " - " + two);

					} else if (cu_sp.equals("")) {

						if (arr2.length > 1) {

							sqftrange.setText(String.valueOf(arr2[0]) + " - " + String.valueOf(arr2[arr2.length - 1]) + "");
							String res = String.valueOf(prcerang2[0]);
							String res1 = String.valueOf(prcerang2[prcerang2.length - 1]);

							// Same digit-count formatting as the first bucket, applied to
							// prcerang2.
							if (res.length() == 8 && res1.length() == 8) {
								String fpr = res.substring(0, 3);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 9 && res1.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 7 && res1.length() == 8) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 7 && res1.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							}
						} else if (arr2.length == 1) {

							sqftrange.setText(String.valueOf(arr2[0]) + "");
							String res = String.valueOf(prcerang2[0]);
							if (res.length() == 8) {
								String fpr = res.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								pricerange.setText(decf + "");
							} else if (res.length() == 9) {
								String fpr = res.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								pricerange.setText(decf + "");
							} else {
								sqftrange.setText(String.valueOf(arr2[0]) + "");
								String fpr = String.valueOf(prcerang2[0]).substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								pricerange.setText(decf + "");
							}

						} else {

							sqftrange.setText(String.valueOf(arr2[0]) + "");
							String fpr = String.valueOf(prcerang2[0]).substring(0, 4);
							String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
							pricerange.setText(decf + "");
						}

					} else if (cu_sp.equals("")) {

						if (arr3.length > 1) {

							sqftrange.setText(String.valueOf(arr3[0]) + " - " + String.valueOf(arr3[arr3.length - 1]) + "");
							String res = String.valueOf(prcerang3[0]);
							String res1 = String.valueOf(prcerang3[prcerang3.length - 1]);

							// Here both ends always keep four digits with two before the point, so
							// 12500000 becomes 12.50.
							String fpr = res.substring(0, 4);
							String spr = res1.substring(0, 4);
							String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
							String decla = spr.substring(0, 2) + "." + spr.substring(2);
							pricerange.setText(decf + " - " + decla + "");

						} else {

							sqftrange.setText(String.valueOf(arr3[0]) + "");
							String fpr = String.valueOf(prcerang3[0]).substring(0, 4);
							String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
							pricerange.setText(decf + "");
						}

					} else if (cu_sp.equals("")) {

						if (arr4.length > 1) {

							sqftrange.setText(String.valueOf(arr4[0]) + " - " + String.valueOf(arr4[arr4.length - 1]) + "");
							String res = String.valueOf(prcerang4[0]);
							String res1 = String.valueOf(prcerang4[prcerang4.length - 1]);

							// Same four-digit formatting, applied to prcerang4.
							String fpr = res.substring(0, 4);
							String spr = res1.substring(0, 4);
							String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
							String decla = spr.substring(0, 2) + "." + spr.substring(2);
							pricerange.setText(decf + " - " + decla + "");

						} else {

							sqftrange.setText(String.valueOf(arr4[0]) + "");
							String fpr = String.valueOf(prcerang4[0]).substring(0, 4);
							String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
							pricerange.setText(decf + "");
						}

					} else if (cu_sp.equals("")) {

						if (arr5.length > 1) {

							sqftrange.setText(String.valueOf(arr5[0]) + " - " + String.valueOf(arr5[arr5.length - 1]) + "");
							pricerange.setText(maximum);

						} else {

							sqftrange.setText(String.valueOf(arr5[0]) + "");
						}

					} else if (cu_sp.equals("")) {

						if (arr5.length > 1) {

							sqftrange.setText(String.valueOf(arr5[0]) + " - " + String.valueOf(arr5[arr5.length - 1]) + "");
							String res = String.valueOf(prcerang5[0]);
							String res1 = String.valueOf(prcerang5[prcerang5.length - 1]);

							// Same length-pair formatting as the first bucket, applied to
							// prcerang5.
							if (res.length() == 8 && res1.length() == 8) {
								String fpr = res.substring(0, 3);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 9 && res1.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 7 && res1.length() == 8) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 3);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 1) + "." + spr.substring(1);
								pricerange.setText(decf + " - " + decla + "");
							} else if (res.length() == 7 && res1.length() == 9) {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							} else {
								String fpr = res.substring(0, 4);
								String spr = res1.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								String decla = spr.substring(0, 2) + "." + spr.substring(2);
								pricerange.setText(decf + " - " + decla + "");
							}
						} else if (arr5.length == 1) {

							sqftrange.setText(String.valueOf(arr5[0]) + "");
							String res = String.valueOf(prcerang5[0]);
							if (res.length() == 8) {
								String fpr = res.substring(0, 3);
								String decf = fpr.substring(0, 1) + "." + fpr.substring(1);
								pricerange.setText(decf + "");
							} else if (res.length() == 9) {
								String fpr = res.substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								pricerange.setText(decf + "");
							} else {
								sqftrange.setText(String.valueOf(arr5[0]) + "");
								String fpr = String.valueOf(prcerang5[0]).substring(0, 4);
								String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
								pricerange.setText(decf + "");
							}

						} else {

							sqftrange.setText(String.valueOf(arr5[0]) + "");
							String fpr = String.valueOf(prcerang5[0]).substring(0, 4);
							String decf = fpr.substring(0, 2) + "." + fpr.substring(2);
							pricerange.setText(decf + "");
						}

					} else {
						// Any other selection reads BHKRange from a fresh parse of the JSON, at
						// index position - 1. Position 0 gives index -1, which
						// JSONArray.getJSONObject rejects with a JSONException that is caught
						// below.
						JSONObject parent3 = new JSONObject(vino);
						mybhk1 = parent3.getJSONObject("VIEWDETAILS").getJSONObject("UNITDETAILS")
								.getJSONArray("BHKRange");
						JSONObject actor = mybhk1.getJSONObject(position - 1);

						sqftrange.setText(actor.getString("") + "");
						pricerange.setText(" " + actor.getString("PriceRange"));
					}
				} catch (JSONException e) {
					// Only JSONException is caught, so number or substring errors in the branches
					// above propagate out of the listener.
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// 2.BuiltupArea
		final TextView h_area = new TextView(this);
		// The column titles use ids 12 to 15 and bold Roboto at 10 sp.
		h_area.setId(12);
		h_area.setText("BUILT-UP AREA");
		h_area.setTextSize(10);
		h_area.setTypeface(tf);
		h_area.setTextColor(Color.BLACK);
		h_area.setGravity(Gravity.CENTER);
		h_area.setTypeface(h_area.getTypeface(), Typeface.BOLD);
		tr_head.addView(h_area);

		// 3.Totalprice
		TextView h_price = new TextView(this);
		h_price.setId(13);
		h_price.setText("TOTAL PRICE");
		h_price.setTypeface(tf);
		h_price.setTextSize(10);
		h_price.setGravity(Gravity.CENTER);
		h_price.setTextColor(Color.BLACK);
		h_price.setTypeface(h_price.getTypeface(), Typeface.BOLD);
		tr_head.addView(h_price);
		// 4.Floorplan
		TextView h_fp = new TextView(this);
		h_fp.setId(14);
		h_fp.setText("FLOOR PLAN");
		h_fp.setTypeface(tf);
		h_fp.setGravity(Gravity.CENTER);
		h_fp.setTextSize(10);
		h_fp.setTextColor(Color.BLACK);
		h_fp.setTypeface(h_fp.getTypeface(), Typeface.BOLD);
		tr_head.addView(h_fp);

		// 5.360
		TextView h_360 = new TextView(this);
		h_360.setId(15);
		h_360.setText("");
		h_360.setTypeface(tf);
		h_360.setTypeface(h_360.getTypeface(), Typeface.BOLD);
		h_360.setGravity(Gravity.CENTER);
		h_360.setTextSize(10);
		h_360.setTextColor(Color.BLACK);
		tr_head.addView(h_360);

		// Added as the first child, this header is the only row that call_table keeps when it
		// clears the table.
		tl.addView(tr_head, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

		scroll.setOnTouchListener(new View.OnTouchListener() {
			private ViewTreeObserver observer;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The scroll listener is registered on the first touch, so header swapping and
				// parallax updates start only after the user touches the scroll view. If the
				// observer is no longer alive, a fresh one is fetched, because a ViewTreeObserver
				// cannot be used once isAlive returns false.
				if (observer == null) {
					observer = scroll.getViewTreeObserver();
					observer.addOnScrollChangedListener(onScrollChangedListener);
				} else if (!observer.isAlive()) {
					observer.removeOnScrollChangedListener(onScrollChangedListener);
					observer = scroll.getViewTreeObserver();
					observer.addOnScrollChangedListener(onScrollChangedListener);
				}
				int scrollY = scroll.getScrollY();

				if (scrollY > screenheight / 3) {
					System.out.println(scrollY);
					System.out.println("Success");
				}
				// Returning false lets the scroll view handle the touch itself.
				return false;
			}
		});

		ImageLoader imgLoader_logo = new ImageLoader(getApplicationContext());

		// The logo is loaded through ImageLoader, with the loader drawable passed along with the
		// project logo URL.
		imgLoader_logo.DisplayImage(prologo, loader, proimg);

		// Load the static map thumbnail
		new SendTask().execute();
	}

	private int getIndex(Spinner mySpinner, String myString) {
		int index = 0;

		// Every item is checked and the last matching position is kept, so duplicates resolve to
		// the later one and no match returns 0.
		for (int i = 0; i < mySpinner.getCount(); i++) {
			if (mySpinner.getItemAtPosition(i).equals(myString)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Slide menu item click listener
	 * */
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		/**
		 * Positions include the drawer header at 0 and are passed to displayView unchanged.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// display view for selected nav drawer item
			displayView(position);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the overlay is shown, Back removes it and the method returns false without calling
		// super, so the activity stays open. Every other key goes to the default handling.
		boolean isKeyHandled = false;
		// Back closes the call overlay when it is shown
		if (callShow && keyCode == KeyEvent.KEYCODE_BACK) {
			mDrawerLayout.removeView(view);
			callShow = false;
		} else {
			isKeyHandled = super.onKeyDown(keyCode, event);
		}
		return isKeyHandled;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop. When onCreate finishes early, onStart does not
		// run.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	private int dpconvert(int dp) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// applyDimension multiplies by the display density and the cast truncates. 120 dp at
		// density 1.5 gives 180 px, and 75 dp at density 1.33 gives 99 px (99.75 truncated).
		float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
		return (int) fpixels;
	}

	// Rebuilds the unit table rows for the selected unit type
	public void call_table(double j1, String cu_sp) {

		if (cu_sp == "") {
			cu_sp_trim = "-1";
		} else {
			// Only digits and dots are kept, so a type such as "2.5 BHK" becomes "2.5"; each
			// unit's type is trimmed the same way below before matching.
			cu_sp_trim = cu_sp.replaceAll("[^0-9.]", "");
		}

		// On later calls, every row after index 0 is removed. With a header and five rows, child 1
		// is removed five times until only the header is left.
		if (j1 != 1) {
			while (tl.getChildCount() > 1) {
				TableRow row1 = (TableRow) tl.getChildAt(1);
				tl.removeView(row1);
			}
		}
		// The per-unit arrays are fixed at 100 entries, so the loop below handles at most 100
		// units before an index error.
		j_bhk = new String[100];
		j_sqft = new String[100];
		j_price = new String[100];
		j_avail = new String[100];
		pano_avail = new String[100];
		pano_url = new String[200];

		// 5 Vertical Line
		TableRow tr_line = new TableRow(this);
		View view = new View(this);
		view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
		view.setBackgroundColor(Color.rgb(233, 233, 233));

		View view1 = new View(this);
		view1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
		view1.setBackgroundColor(Color.rgb(223, 223, 223));
		// Three of the separator cells stop the parent from intercepting touches on them.
		view1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		View view2 = new View(this);
		view2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
		view2.setBackgroundColor(Color.rgb(223, 223, 223));
		view2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		View view3 = new View(this);
		view3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
		view3.setBackgroundColor(Color.rgb(223, 223, 223));
		view3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		View view4 = new View(this);
		view4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
		view4.setBackgroundColor(Color.rgb(223, 223, 223));

		tr_line.setPadding(0, 0, 0, 15);
		tr_line.addView(view);
		tr_line.addView(view1);
		tr_line.addView(view2);
		tr_line.addView(view3);
		tr_line.addView(view4);
		tl.addView(tr_line);

		Typeface tf = Typeface.createFromAsset(getAssets(), "AmenitiesFont.ttf");
		Typeface tfuni = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

		try {
			JSONObject parent2 = new JSONObject(vino);

			mybhk = parent2.getJSONObject("VIEWDETAILS").getJSONObject("UNITDETAILS").getJSONArray("UNIT");
			bhk_length = mybhk.length();

			floorurl = new ArrayList<String>();
			// Collects the FLOORPLANURL of each unit flagged 1, skipping the text "null". The
			// static array is replaced only when at least one URL was found.
			for (int s = 0; s < bhk_length; s++) {
				JSONObject actor = mybhk.getJSONObject(s);
				tfplanflag = actor.getInt("");
				if (tfplanflag == 1) {
					pano_url1 = actor.getString("FLOORPLANURL");
					System.out.println("FLOOR PLAN URL" + pano_url1);
					if (!pano_url1.equals("null")) {
						floorurl.add(pano_url1);
					}
				}
				System.out.println("UNISHARE SIZE" + floorurl.size());
			}
			if (floorurl.size() > 0) {
				floorplanurlarry = new String[floorurl.size()];
				floorplanurlarry = floorurl.toArray(floorplanurlarry);
			}

			// g counts units whose availability is "1", in JSON order, and is increased before
			// that unit's row is built. The first such unit gets tag 1 and the second tag 2; with
			// flags 1, 0, 1, the tags are 1 and 2 and the middle unit has no link.
			g = 0;

			for (int y = 0; y < mybhk.length(); y++) {
				mybhk.getJSONObject(y);
				JSONObject actor4 = mybhk.getJSONObject(y);

				j_bhk[y] = actor4.getString("");
				String bhk_trim = j_bhk[y].replaceAll("[^0-9.]", "");
				j_sqft[y] = actor4.getString("BUILTUP");
				// sqftonly keeps digits only, so "1,250 sq ft" becomes "1250"; it is used in the
				// panorama link.
				String sqftonly = j_sqft[y].replaceAll("[^0-9]", "");
				j_price[y] = actor4.getString("RATE");

				j_avail[y] = actor4.getString("");
				pano_avail[y] = actor4.getString("VIRTUALTOUR");

				// Counts the floor plans available so far
				if ((j_avail[y]).equals("1")) {
					g += 1;
				}

				if (j1 != 1) {

					// Filtered calls add a row only for units whose trimmed type equals
					// cu_sp_trim, for example "2.5" against "2.5".
					if (cu_sp_trim.equals(bhk_trim)) {

						System.out.println("compareeee done");
						System.out.println("ooo" + actor4.getString(""));
						System.out.println("" + actor4.getString(""));

						System.out.println("" + actor4.getString("VIRTUALTOUR"));

						TableRow tr_data = new TableRow(this);

						TableRow.LayoutParams params2 = new TableRow.LayoutParams(screenwidth / 5, TableRow.LayoutParams.WRAP_CONTENT);
						params2.weight = (float) 0.8;
						params2.gravity = Gravity.CENTER;
						tr_data.setId(20);
						tr_data.setBackgroundColor(Color.WHITE);
						tr_data.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

						TextView d_bhk = new TextView(this);

						d_bhk.setId(21);
						d_bhk.setText(j_bhk[y]);

						d_bhk.setTypeface(tfuni);
						d_bhk.setTextColor(Color.DKGRAY);
						d_bhk.setGravity(Gravity.CENTER);
						d_bhk.setPadding(0, 15, 0, 15);
						d_bhk.setTextSize(12);
						tr_data.addView(d_bhk);

						String str = ((j_sqft[y])).replaceAll("", "");

						TextView d_sqft = new TextView(this);
						d_sqft.setId(22);
						d_sqft.setText("" + str + "");

						d_sqft.setTypeface(tfuni);
						d_sqft.setTextColor(Color.DKGRAY);
						d_sqft.setGravity(Gravity.CENTER);
						d_sqft.setPadding(0, 15, 10, 15);
						d_sqft.setTextSize(12);
						tr_data.addView(d_sqft);

						TextView d_price = new TextView(this);
						d_price.setId(23);
						d_price.setText(j_price[y]);
						d_price.setTypeface(tfuni);
						d_price.setTextColor(Color.DKGRAY);
						d_price.setGravity(Gravity.CENTER);
						d_price.setPadding(20, 15, 0, 15);
						d_price.setTextSize(12);
						tr_data.addView(d_price);

						TextView d_avail = new TextView(this);
						d_avail.setId(24);
						d_avail.setTypeface(tfuni);
						// The second setTypeface replaces Roboto with the icon font, so the cell
						// shows a glyph.
						d_avail.setTypeface(tf);
						d_avail.setGravity(Gravity.CENTER);
						d_avail.setText(new String(new char[]{}));
						d_avail.setTextSize(15);

						String s1 = j_bhk[y];

						if ((j_avail[y]).equals("1")) {
							d_avail.setTextColor(Color.BLUE);
							// The tag carries g into the click handler, which parses it back and
							// passes it to Floorplanactivity as pos.
							d_avail.setTag(g);
							d_avail.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(myActivity.getApplicationContext(),
											Floorplanactivity.class);
									Bundle b = new Bundle();
									int gg = Integer.parseInt(v.getTag().toString());
									b.putInt("pos", gg);
									i.putExtras(b);
									myActivity.startActivity(i);
								}
							});
						} else {
							d_avail.setTextColor(Color.LTGRAY);
						}

						d_avail.setPadding(0, 15, 0, 15);
						tr_data.addView(d_avail);

						TextView d_avail2 = new TextView(this);
						d_avail2.setId(25);
						d_avail2.setTypeface(tfuni);
						d_avail2.setTypeface(tf);
						d_avail2.setGravity(Gravity.CENTER);
						d_avail2.setText(new String(new char[]{}));
						d_avail2.setTextSize(15);

						// A VIRTUALTOUR of "1" makes the panorama cell blue and clickable; any
						// other value leaves it grey with no handler.
						if ((pano_avail[y]).equals("1")) {
							d_avail2.setTextColor(Color.BLUE);
							d_avail2.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// The link joins listingid, the unit's area digits and its
									// trimmed type. These are final locals of this loop pass, so
									// each row opens its own unit.
									val3 = "http://www.realty.example/mob/krpano_Android.php?listingid=" +
											listingid + "" + sqftonly + "" +
											bhk_trim + "&viewdetButton=1";

									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(val3));
									startActivity(browserIntent);
								}
							});
						} else {
							d_avail2.setTextColor(Color.LTGRAY);
						}

						d_avail2.setPadding(0, 15, 0, 15);
						tr_data.addView(d_avail2);

						tl.addView(tr_data, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
					}
				}

				// Every unit gets a row on the first call, or when cu_sp_trim holds the "-1"
				// literal set at the top of this method.
				if (j1 == 1 || cu_sp_trim == "-1") {
					TableRow tr_data = new TableRow(this);

					TableRow.LayoutParams params2 = new TableRow.LayoutParams(screenwidth / 7, TableRow.LayoutParams.WRAP_CONTENT);
					params2.weight = (float) 0.8;
					params2.gravity = Gravity.CENTER;
					tr_data.setId(20);
					tr_data.setBackgroundColor(Color.WHITE);
					tr_data.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

					TextView d_bhk = new TextView(this);

					d_bhk.setId(21);
					d_bhk.setText(j_bhk[y]);
					d_bhk.setTypeface(tfuni);
					d_bhk.setTextColor(Color.DKGRAY);
					d_bhk.setGravity(Gravity.CENTER);
					d_bhk.setPadding(0, 15, 0, 15);
					d_bhk.setTextSize(12);
					tr_data.addView(d_bhk);

					String str = ((j_sqft[y])).replaceAll("", "");

					TextView d_sqft = new TextView(this);
					d_sqft.setId(22);
					d_sqft.setText("" + str + "");
					d_sqft.setTypeface(tfuni);
					d_sqft.setTextColor(Color.DKGRAY);
					d_sqft.setGravity(Gravity.CENTER);
					d_sqft.setPadding(0, 15, 10, 15);
					d_sqft.setTextSize(12);
					tr_data.addView(d_sqft);

					TextView d_price = new TextView(this);
					d_price.setId(23);
					d_price.setText(j_price[y]);
					d_price.setTypeface(tfuni);
					d_price.setTextColor(Color.DKGRAY);
					d_price.setGravity(Gravity.CENTER);
					d_price.setPadding(20, 15, 0, 15);
					d_price.setTextSize(12);
					tr_data.addView(d_price);

					TextView d_avail = new TextView(this);
					d_avail.setId(24);
					d_avail.setTypeface(tfuni);
					d_avail.setTypeface(tf);
					d_avail.setGravity(Gravity.CENTER);
					d_avail.setText(new String(new char[]{}));
					d_avail.setTextSize(15);

					String p = j_bhk[y];

					System.out.print(("VALUE FOR J_BHK" + p + ""));

					// Same floor plan rule as the filtered rows: blue with the running g as its
					// tag when the unit's availability is "1", grey otherwise.
					if ((j_avail[y]).equals("1")) {
						d_avail.setTextColor(Color.BLUE);

						d_avail.setTag(g);
						d_avail.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(myActivity.getApplicationContext(),
										Floorplanactivity.class);
								Bundle b = new Bundle();
								int gg = Integer.parseInt(v.getTag().toString());
								b.putInt("pos", gg);
								i.putExtras(b);
								myActivity.startActivity(i);
							}
						});
					} else {
						d_avail.setTextColor(Color.LTGRAY);
					}

					d_avail.setPadding(0, 15, 0, 15);
					tr_data.addView(d_avail);

					String s = pano_url[y];

					// Space For 360 Degree
					TextView d_avail2 = new TextView(this);
					d_avail2.setId(25);
					d_avail2.setTypeface(tfuni);
					d_avail2.setTypeface(tf);
					d_avail2.setGravity(Gravity.CENTER);
					d_avail2.setText(new String(new char[]{}));
					d_avail2.setTextSize(15);

					if (pano_avail[y].equals("1")) {
						d_avail2.setTextColor(Color.BLUE);
						d_avail2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								val3 = "http://www.realty.example/mob/krpano_Android.php?listingid=" +
										listingid + "" + sqftonly + "" +
										bhk_trim + "&viewdetButton=1";

								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(val3));
								startActivity(browserIntent);
							}
						});
					} else {
						d_avail2.setTextColor(Color.LTGRAY);
					}
					d_avail2.setPadding(0, 15, 0, 15);
					tr_data.addView(d_avail2);

					tl.addView(tr_data, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
				}
			}

		} catch (JSONException e1) {
			// A JSON error stops adding rows but keeps the rows already added.
			e1.printStackTrace();
		}
	}

	private View getCurrentView(int[] imageId, ViewPager pager) {
		Log.i("test", "pager.getChildCount():" + pager.getChildCount());
		View v = null;
		// ViewPager keeps only the current page and its neighbours attached, so only those
		// children are searched. A page matches when its tag equals the current index as an
		// Integer, or, when imageId is given, the id stored at that index. null is returned when
		// no attached child matches.
		for (int index = 0; index < pager.getChildCount(); index++) {
			v = pager.getChildAt(index);
			Log.i("test", "v.getTag():" + v.getTag());
			if (v != null && (imageId != null && v.getTag().equals(imageId[pager.getCurrentItem()])
					|| v.getTag().equals(pager.getCurrentItem()))) {
				return v;
			}
		}
		return null;
	}

	// Captures the window content below the status bar
	private static Bitmap takeScreenShot(Activity activity) {
		// The decor view's drawing cache holds the window image. frame.top is the status bar
		// height, which can be 0 under the fullscreen flag; in that case the crop covers the whole
		// window.
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// The crop uses the display size, so the screenshot is the display width by the display
		// height minus the status bar, for example 1080 by 1920 when frame.top is 0.
		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
		view.destroyDrawingCache();
		Log.e("Screenshot", "taken successfully");
		return b;
	}

	public class SendTask extends
			AsyncTask<Bitmap, String, Bitmap> {
		@Override
		protected void onPostExecute(Bitmap bmp) {
			iv.setImageBitmap(bmp);
		}

		@Override
		public Bitmap doInBackground(Bitmap... params) {
			// The blocking download runs on a worker thread. onPostExecute sets the result on the
			// main thread, including null when the download failed.
			Bitmap bm = getGoogleMapThumbnail(lat, longi);
			System.out.print(lat);
			System.out.print(longi);
			return bm;
		}
	}

	public Bitmap getGoogleMapThumbnail(double lati, double longi) {

		System.out.print("New value1" + lati);
		System.out.print("New value2" + longi);
		// Requests a 1900 by 400 road map at zoom 15 from the Google static maps service, with a
		// red marker at the given coordinates.
		String URL = "http://maps.google.com/maps/api/staticmap?center=" +
				"&markers=color:red%7Clabel:%7C" + lati + "," + longi + "&zoom=15&size=1900x400&" +
				"&maptype=roadmap&sensor=false";

		Bitmap bmp = null;

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(URL);

		InputStream in = null;
		try {
			in = httpclient.execute(request).getEntity().getContent();
			// decodeStream returns null for data that is not an image. Errors are printed and the
			// method returns null.
			bmp = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	// Sends the enquiry to the server
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			// onProgressUpdate is empty, so this progress call changes nothing on screen.
			publishProgress("Sleeping..."); // Calls onProgressUpdate()
			String url = "https://apps.realty.example/viewcontact.php";
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				List<NameValuePair> paramss = new LinkedList<>();

				// All fields are sent as query parameters of a GET, encoded as UTF-8 by
				// URLEncodedUtils, and the device is identified by ANDROID_ID.
				paramss.add(new BasicNameValuePair("outputtype", "2"));
				paramss.add(new BasicNameValuePair("apptype", "13"));
				paramss.add(new BasicNameValuePair("deviceid", Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
				paramss.add(new BasicNameValuePair("", listingid));
				// params[0] to params[2] are the name, contact number and email, in the order
				// submit passes them.
				paramss.add(new BasicNameValuePair("name", params[0]));
				paramss.add(new BasicNameValuePair("country", "1"));
				paramss.add(new BasicNameValuePair("unitid", "0"));
				paramss.add(new BasicNameValuePair("contactno", params[1]));
				paramss.add(new BasicNameValuePair("emailid", params[2]));

				url += "?" + URLEncodedUtils.format(paramss, "utf-8");

				HttpGet httpGet = new HttpGet(url);
				String base64EncodedCredentials = "Basic " + Base64.encodeToString("".getBytes(), Base64.NO_WRAP);
				httpGet.setHeader("Authorization", base64EncodedCredentials);
				httpGet.setHeader("Content-Type", "application/json");
				// Any response body counts as success. Only an exception returns null, which
				// onPostExecute turns into the failure toast.
				resp = EntityUtils.toString(httpClient.execute(httpGet).getEntity());

			} catch (Exception e) {
				resp = e.toString();
				System.out.println("dummy String" + e.toString());
				return null;
			}
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(), result != null ? "Your enquiry has been sent successfully." : "Your enquiry could not be sent.", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(String... text) {
		}
	}

	/*************** Share ******/

	public void saveBitmap(Bitmap bitmap) {
		// The file name is the current time in seconds, so two shares within the same second write
		// to the same file at the root of external storage.
		Long tsLong = System.currentTimeMillis() / 1000;
		String ts = tsLong.toString();
		File imagePath = new File(Environment.getExternalStorageDirectory() + "/" + ts + ".png");
		filepath = Environment.getExternalStorageDirectory() + "/" + ts + ".png";

		try {
			FileOutputStream fos = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			Log.e("Screenshot", "saved successfully");
			// shareimage is called after compress and before the stream is flushed and closed.
			shareimage(filepath);
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			// If opening or compressing fails, only a log entry is written and the share chooser
			// is not opened.
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}

	public void shareimage(String path) {
		Uri uri = Uri.parse("file://" + path);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		share.putExtra(Intent.EXTRA_TEXT, fnpurl);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(share, "Share via"));
	}

	private void displayView(int position) {
		// scroll to the selected section or open the selected screen
		Fragment fragment = null;
		// Position 0 is the drawer header, 1 to 10 are the drawer items and 11 is the footer. The
		// scroll cases subtract the pinned header's height so each section starts below
		// stickyheader1.
		switch (position) {
		case 0:
			mDrawerLayout.closeDrawers();
			break;
		case 1:
			mDrawerLayout.closeDrawers();
			scroll.scrollTo(0, produm.getBottom() - stickyheader1.getHeight());
			break;
		case 2:
			mDrawerLayout.closeDrawers();
			// This case adds 157 px to the locality block's top, while cases 3, 4 and 7 move a
			// further 20 px up.
			scroll.scrollTo(0, locdum.getTop() - stickyheader1.getHeight() + 157);
			break;
		case 3:
			mDrawerLayout.closeDrawers();
			scroll.scrollTo(0, img5.getTop() - stickyheader1.getHeight() - 20);
			break;
		case 4:
			mDrawerLayout.closeDrawers();
			scroll.scrollTo(0, currentimg.getTop() - stickyheader1.getHeight() - 20);
			break;
		case 5:
			mDrawerLayout.closeDrawers();
			scroll.scrollTo(0, gridView.getBottom() - stickyheader1.getHeight() - 100);
			break;
		case 6:
			mDrawerLayout.closeDrawers();
			scroll.scrollTo(0, floordum.getBottom() - stickyheader1.getHeight());
			break;
		case 7:
			mDrawerLayout.closeDrawers();
			scroll.scrollTo(0, img8.getTop() - stickyheader1.getHeight() - 20);
			break;
		case 8:
			mDrawerLayout.closeDrawers();
			scroll.scrollTo(0, paydum.getBottom() - stickyheader1.getHeight());
			break;
		case 9:
			mDrawerLayout.closeDrawers();
			// Position 9 opens the about screen instead of scrolling.
			Intent aboutIntent = new Intent(MainActivity.this, Aboutclass.class);
			startActivity(aboutIntent);
			break;
		case 10:
			mDrawerLayout.closeDrawers();
			scroll.scrollTo(0, contactdum.getBottom() - stickyheader1.getHeight());
			break;
		case 11:
			mDrawerLayout.closeDrawers();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.realty.example"));
			startActivity(browserIntent);
			break;
		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();

			// update selected item and title, then close the drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitle(navMenuTitles[position]);
			setTitle(navMenuTitles1[position]);
			mDrawerLayout.closeDrawer(mDrawerList);
		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}
	}
}
