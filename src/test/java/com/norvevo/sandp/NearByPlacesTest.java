/*
 * Tests the NearByPlaces screen under Robolectric, and tests PlaceJSONParser directly. Before
 * every test, Host.setUpDevice starts StandInServer and gives the device a GPS fix at
 * 12.9716,77.5946. The screen is then opened with the same extras that MainActivity's nearby
 * button builds. Helpers read the map fragment's markers and camera and draw list rows through the
 * adapter. The search helper clicks a choice and polls the main looper until the map is redrawn.
 * The place requests are then compared with the query parameters that StandInServer recorded.
 */
package com.norvevo.sandp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** NearByPlaces, opened with the intent MainActivity's nearby button builds; PlaceJSONParser. */
@RunWith(RobolectricTestRunner.class)
public class NearByPlacesTest {

	/**
	 * Runs before every test, the parser test included, so each test starts with the server up and
	 * the fix in place; the handle test's navigation URL uses that fix as saddr.
	 */
	@Before
	public void setUp() {
		Host.setUpDevice();
	}

	/** As MainActivity's nearby button opens it, for a project at lat,lng. */
	static NearByPlaces open(double lat, double lng) {
		Bundle b = new Bundle();
		// "Lattitude" must be spelled exactly as on the intent MainActivity builds;
		// drawerAndActions in ProjectDetailsTest reads the extra under the same key.
		b.putDouble("Lattitude", lat);
		b.putDouble("Longitude", lng);
		// Host.launch loads the class named in the intent's component and runs it through create,
		// start and resume, so the map and list are already drawn when this returns.
		return (NearByPlaces) Host.launch(new Intent(RuntimeEnvironment.getApplication(), NearByPlaces.class).putExtras(b));
	}

	static GoogleMap map(NearByPlaces a) {
		// The map is looked up again on every call instead of being kept, because the tests read
		// the markers after each search redraws them.
		return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.vdl_frg_map)).getMap();
	}

	/** Clicks the choice and runs the app's tasks until the map is redrawn (a new property marker). */
	static List<Marker> search(NearByPlaces a, View choice) {
		// Index 0 is the property marker. A redraw replaces it with a new Marker object, so a
		// change of identity against this reference tells the loop the search has finished.
		Marker before = map(a).getMarkers().get(0);
		choice.performClick();
		// At most 500 rounds; each round runs the main looper and sleeps 20 ms, so background work
		// has about ten seconds of real time to post its result back.
		for (int i = 0; i < 500 && map(a).getMarkers().get(0) == before; i++) {
			ShadowLooper.idleMainLooper();
			Host.sleep(Duration.ofMillis(20));
		}
		// After the redraw, marker 0 must still be the orange property marker, so the place
		// markers start at index 1.
		assertEquals(R.drawable.orange_map01, map(a).getMarkers().get(0).getIconResource());
		return map(a).getMarkers();
	}

	/** A row of the neighbourhood list as the list draws it now. */
	static View row(NearByPlaces a, int position) {
		ListView list = a.findViewById(R.id.vdl_lv_list);
		// A null convertView makes the adapter inflate a fresh row, so the row shows the current
		// checked state and colour rather than a recycled child.
		return list.getAdapter().getView(position, null, list);
	}

	static int icon(View image) {
		// The Robolectric shadow records which resource the drawable was created from, which gives
		// an int that can be compared with R.drawable ids.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opening shows the map bar, the property marker and the five place types. */
	@Test
	public void openShowsMapBarPropertyAndTheFivePlaceTypes() {
		NearByPlaces a = open(12.9352, 77.6245);
		ActionBar bar = a.getActionBar();
		// This is an equality check, not a bit test: the bar must show the custom view and have
		// every other display flag off.
		assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.getDisplayOptions());
		assertNotNull(bar.getCustomView());
		List<Marker> markers = map(a).getMarkers();
		assertEquals(1, markers.size());
		assertEquals(R.drawable.orange_map01, markers.get(0).getIconResource());
		assertEquals(77.6245, markers.get(0).getPosition().longitude, 0);
		assertEquals(12.9352, map(a).getCameraTarget().latitude, 0);
		assertEquals(77.6245, map(a).getCameraTarget().longitude, 0);
		// Zoom is 12, with the camera centred on the coordinates passed to open.
		assertEquals(12, map(a).getCameraZoom(), 0);
		assertEquals(View.GONE, a.findViewById(R.id.vdl_sd_slidingDrawer1).getVisibility());
		assertEquals("Neighbourhood Info", text(a.findViewById(R.id.vdl_rl_handle), R.id.vdl_tv_handle1));
		String[] names = { "Schools & Colleges", "Hospitals", "Transport", "Entertainment", "Banks" };
		int[] icons = { R.drawable.schoolandcollage_fill, R.drawable.hospital_fill, R.drawable.transport_fill,
				R.drawable.entertainment_fill, R.drawable.bank_fill };
		// Positions 0 to 4 match the five types below, in this order; the later tests choose
		// Hospitals by position 1 and Entertainment by position 3.
		assertEquals(5, ((ListView) a.findViewById(R.id.vdl_lv_list)).getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], text(row(a, i), R.id.tv2));
			assertEquals(icons[i], icon(row(a, i).findViewById(R.id.tv1)));
		}
	}

	/** Hospitals around the project; Riverside Hospital is beyond 5000 m. */
	@Test
	public void choosingATypeMarksItsPlacesAroundTheProject() {
		NearByPlaces a = open(12.9352, 77.6245);
		// Opening the drawer first lays the list out, so getChildAt(1) returns a real child
		// instead of null.
		a.findViewById(R.id.vdl_rl_handle).performClick();
		ShadowLooper.idleMainLooper();
		List<Marker> markers = search(a, ((ListView) a.findViewById(R.id.vdl_lv_list)).getChildAt(1));
		// Once a type is chosen, the drawer goes back to GONE, and the handle takes that type's
		// caption and image.
		assertEquals(View.GONE, a.findViewById(R.id.vdl_sd_slidingDrawer1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.vdl_rl_handle).getVisibility());
		assertEquals("Hospitals", text(a.findViewById(R.id.vdl_rl_handle), R.id.vdl_tv_handle1));
		assertEquals(R.drawable.hospital_fill, icon(a.findViewById(R.id.vdl_iv_amunityimage)));
		// The chosen row turns #3399FF and its radio button is checked, while row 0 stays
		// unchecked.
		assertEquals(Color.parseColor("#3399FF"), ((TextView) row(a, 1).findViewById(R.id.tv2)).getCurrentTextColor());
		assertTrue(((RadioButton) row(a, 1).findViewById(R.id.rb)).isChecked());
		assertFalse(((RadioButton) row(a, 0).findViewById(R.id.rb)).isChecked());
		// received lists the query parameters of each request to that path in order, so the last
		// entry belongs to the search just made.
		List<Map<String, String>> asked = StandInServer.received("/maps/api/place/nearbysearch/json");
		Map<String, String> last = asked.get(asked.size() - 1);
		// location is the project's lat and lng joined by a comma, radius is 5000, and types is
		// the Places type of the chosen row.
		assertEquals(Arrays.asList("12.9352,77.6245", "5000", "hospital"),
				Arrays.asList(last.get("location"), last.get("radius"), last.get("types")));
		List<String> titles = new ArrayList<>();
		// Marker 0 is skipped; every result marker carries the chosen type's icon and a title in
		// the form "name : vicinity".
		for (Marker m : markers.subList(1, markers.size())) {
			titles.add(m.getTitle());
			assertEquals(R.drawable.hospital_fill, m.getIconResource());
		}
		assertEquals(Arrays.asList("Sunrise Multispeciality Hospital : 80 Feet Road, Koramangala, Bengaluru",
				"City Care Clinic : Ejipura, Bengaluru", "Metro General Hospital : 4th Block, Jayanagar, Bengaluru"), titles);
		// The info window splits the title at the colon: the name keeps its trailing space and the
		// place keeps its leading one.
		View info = map(a).getInfoWindowAdapter().getInfoWindow(markers.get(2));
		assertEquals("City Care Clinic ", text(info, R.id.info));
		assertEquals(" Ejipura, Bengaluru", text(info, R.id.place));
	}

	/** At the other listing no theatre is within 5000 m; an untrusted server fails. */
	@Test
	public void searchFindingNothingOrFailingLeavesOnlyThePropertyMarker() throws Exception {
		// At this location the hospital search finds a single place, so it gives two markers, the
		// property and one hospital.
		NearByPlaces a = open(12.9698, 77.75);
		assertEquals(2, search(a, row(a, 1)).size());
		// The current default factory is kept so the finally block can put it back; otherwise
		// later HTTPS requests in the same JVM would fail as well.
		SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
		// An empty key store, loaded from a null stream, gives trust managers that accept no
		// certificate, so the HTTPS search fails its handshake.
		KeyStore none = KeyStore.getInstance("JKS");
		none.load(null, null);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(none);
		SSLContext untrusting = SSLContext.getInstance("TLS");
		untrusting.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(untrusting.getSocketFactory());
		try {
			// After the failed search the map is still redrawn, with only the property marker
			// left.
			assertEquals(1, search(a, row(a, 1)).size());
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
		}
		// Clicking the radio button inside the Entertainment row, rather than the row itself, also
		// starts a search. It finds nothing here and still changes the handle caption.
		assertEquals(1, search(a, row(a, 3).findViewById(R.id.rb)).size());
		assertEquals("Entertainment", text(a.findViewById(R.id.vdl_rl_handle), R.id.vdl_tv_handle1));
	}

	/** Taps the drawer's own handle and lets it slide. */
	static void tap(SlidingDrawer drawer) {
		View h = drawer.getHandle();
		// Down and up share one timestamp and fall 5 px inside the handle, which makes a tap
		// rather than a drag; two seconds of looper time let the slide finish before isOpened is
		// read.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, action, h.getLeft() + 5, h.getTop() + 5, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/** The drawer handle, the lower bar and the close button, with FindmyLocation's fix taken from the device's GPS. */
	@Test
	public void handleOpensAndClosesTheDrawerLowerBarNavigatesCloseFinishes() {
		// FindmyLocation is built first so that it takes the device's GPS fix, which appears below
		// as saddr.
		Robolectric.buildActivity(FindmyLocation.class).setup();
		NearByPlaces a = open(12.9352, 77.6245);
		SlidingDrawer drawer = a.findViewById(R.id.vdl_sd_slidingDrawer1);
		a.findViewById(R.id.vdl_rl_handle).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, drawer.getVisibility());
		assertTrue(drawer.isOpened());
		tap(drawer);
		assertFalse(drawer.isOpened());
		tap(drawer);
		assertTrue(drawer.isOpened());
		// The lower bar asks the Google Maps app for directions from the device fix to the
		// project.
		a.findViewById(R.id.vdl_ll_lowerLayout).performClick();
		Intent nav = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, nav.getAction());
		assertEquals("com.google.android.apps.maps", nav.getPackage());
		assertEquals("http://maps.google.com/maps?saddr=12.9716,77.5946&daddr=12.9352,77.6245", nav.getDataString());
		// The close text finishes the screen instead of starting another one.
		a.findViewById(R.id.vdl_tv_map_nav_font).performClick();
		assertTrue(a.isFinishing());
	}

	/** PlaceJSONParser: name, vicinity ("" when missing), lat, lng; no results or a nameless one throws. */
	@Test
	public void parserReadsEachResultAndRefusesBrokenAnswers() throws Exception {
		PlaceJSONParser p = new PlaceJSONParser();
		// The second result has no vicinity key, which covers the default of "".
		List<HashMap<String, String>> places = p.parse(new JSONObject("{\"results\":[{\"name\":\"A\",\"vicinity\":\"V\","
				+ "\"geometry\":{\"location\":{\"lat\":12.5,\"lng\":77.25}}},{\"name\":\"B\",\"geometry\":{\"location\":{\"lat\":1,\"lng\":2}}}]}"));
		assertEquals(Arrays.asList("A", "V", "12.5", "77.25"), Arrays.asList(places.get(0).get("place_name"),
				places.get(0).get("vicinity"), places.get(0).get("lat"), places.get(0).get("lng")));
		assertEquals("", places.get(1).get("vicinity"));
		// An empty results array with status ZERO_RESULTS gives an empty list, not an exception.
		assertEquals(0, p.parse(new JSONObject("{\"results\":[],\"status\":\"ZERO_RESULTS\"}")).size());
		// A reply with no results key, and a result with no name, must each throw JSONException;
		// fail(bad) names the JSON that was wrongly accepted.
		for (String bad : new String[] { "{\"status\":\"REQUEST_DENIED\"}", "{\"results\":[{\"geometry\":{\"location\":{\"lat\":1,\"lng\":2}}}]}" }) {
			try {
				p.parse(new JSONObject(bad));
				fail(bad);
			} catch (JSONException expected) {
			}
		}
	}
}
