/*
 * Tests MainActivity, the project detail screen, on listings from StandInServer or from
 * stubs/server/data/listings. open takes the full route from FindmyLocation through a Projectview
 * tile and ListingActivity's fetch. show skips the fetch by putting the JSON in
 * ListingActivity.pbel before MainActivity is built. Both call settle, which polls the main looper
 * until the static map image is shown, so later assertions see a loaded screen. The tests check
 * texts, visibility, layout heights, pagers, the drawer, started intents and the enquiry form, and
 * compare outgoing requests with what StandInServer records.
 */
package com.norvevo.sandp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** MainActivity on the stand-in's listings. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {
	/**
	 * Opens the project behind tile lay1.
	 */
	static MainActivity open() {
		return open(R.id.lay1);
	}

	/** FindmyLocation takes the fix, Projectview's tile opens ListingActivity, which fetches the listing and opens MainActivity. */
	static MainActivity open(int tile) {
		// The device and server are set up before any activity is built, because FindmyLocation
		// reads the GPS fix as it starts.
		Host.setUpDevice();
		Activity screen = Robolectric.buildActivity(FindmyLocation.class).setup().get();
		// nextStarted returns null after about 200 rounds if nothing starts, and launching null
		// then throws; this stops the chain early rather than letting it run on the wrong screen.
		screen = Host.launch(Host.nextStarted(screen));
		screen.findViewById(tile).performClick();
		Intent listing = Host.nextStarted(screen);
		// The tile's intent carries an empty "listing" extra. ListingActivity is launched from it,
		// and the activity its fetch starts is launched as MainActivity.
		assertEquals("", listing.getStringExtra("listing"));
		return settle((MainActivity) Host.launch(Host.nextStarted(Host.launch(listing))));
	}

	/** MainActivity on a listing as ListingActivity would have fetched it. */
	static MainActivity show(String json) {
		Host.setUpDevice();
		// pbel must be set before buildActivity, because MainActivity reads the listing while it
		// is being set up.
		ListingActivity.pbel = json;
		return settle(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	static String listing(String id) throws Exception {
		// The path is relative to the working directory, and the id is the file name of a
		// listing's JSON.
		return new String(Files.readAllBytes(Paths.get("stubs/server/data/listings/" + id + ".json")), StandardCharsets.UTF_8);
	}

	/** Waits (running the main looper) until the static map is shown. */
	static MainActivity settle(MainActivity a) {
		// Done once gmap has a drawable, that is, once the static map download has posted back to
		// the main thread.
		until(() -> ((ImageView) a.findViewById(R.id.gmap)).getDrawable() != null);
		return a;
	}

	static void until(BooleanSupplier done) {
		// Up to 300 rounds, each running 50 ms of main-looper time and sleeping 20 ms of real
		// time; the final assertTrue fails the test if the condition never became true.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Host.sleep(java.time.Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static Intent click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
		// performClick returns true only when a listener handled the click; the shadow then gives
		// the activity it started, or null if none.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void opensProjectFromTile() {
		MainActivity a = open(R.id.lay2);
		java.util.List<java.util.Map<String, String>> asked = StandInServer.received("/viewdetail.php");
		assertEquals("", asked.get(asked.size() - 1).get(""));
		// StandInServer records the request scheme under ":scheme", so this checks that the detail
		// fetch went over HTTPS.
		assertEquals("https", asked.get(asked.size() - 1).get(":scheme"));
		assertEquals("Lakeview Residency", text(a, R.id.image2hty1));
		assertEquals("Apartment at Koramangala,Bengaluru", text(a, R.id.addressbar));
		assertEquals("1, 2 and 3 BHK Apartments", text(a, R.id.image2hty));
		assertEquals(View.VISIBLE, shown(a, R.id.offer));
		assertTrue(text(a, R.id.offertext).startsWith("No stamp duty on bookings"));
		// The description WebView's last loaded HTML holds both toggles and the cut text, which
		// ends in "...".
		String desc = shadowOf((WebView) a.findViewById(R.id.pview)).getLastLoadDataWithBaseURL().data;
		assertTrue(desc.contains(">Read more</div>") && desc.contains(">Read Less</div>"));
		assertTrue(desc.contains("beside Koramangala lake. Every home faces the lake or the central garden, and the towers stand on stilts with two levels of cov..."));
		assertTrue(shadowOf((WebView) a.findViewById(R.id.bview)).getLastLoadDataWithBaseURL().data.contains("RCC framed structure"));
		assertTrue(shadowOf((WebView) a.findViewById(R.id.payment)).getLastLoadDataWithBaseURL().data.contains("10% on booking"));
		assertEquals(View.VISIBLE, shown(a, R.id.more));
		assertEquals(View.VISIBLE, shown(a, R.id.morepay));
		a.findViewById(R.id.morepay).performClick();
		// morepay expands the payment block to MATCH_PARENT, and lesspay brings it back to 160 dp,
		// converted by dp().
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.findViewById(R.id.linearpay).getLayoutParams().height);
		assertEquals(View.VISIBLE, shown(a, R.id.lesspay));
		a.findViewById(R.id.lesspay).performClick();
		assertEquals(dp(a, 160), a.findViewById(R.id.linearpay).getLayoutParams().height);
		a.findViewById(R.id.more).performClick();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.findViewById(R.id.rel).getLayoutParams().height);
		a.findViewById(R.id.less).performClick();
		assertEquals(dp(a, 100), a.findViewById(R.id.rel).getLayoutParams().height);
		assertEquals(View.VISIBLE, shown(a, R.id.more));
		// Waits until the logo has been requested and the image view holds a decoded bitmap, not a
		// placeholder.
		until(() -> !StandInServer.received("/project-logos/4847146.png").isEmpty()
				&& ((ImageView) a.findViewById(R.id.proimage)).getDrawable() instanceof BitmapDrawable);
		// The static map request puts a red, unlabelled marker on the project's coordinates.
		assertEquals("color:red|label:|12.9352,77.6245", StandInServer.received("/maps/api/staticmap").get(0).get("markers"));
		assertEquals(1900, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.gmap)).getDrawable()).getBitmap().getWidth());
	}

	static int dp(Context c, int dp) {
		// The cast truncates: 100 dp at density 1.5 gives 150, and 170 dp at 1.5 gives 255.
		return (int) (dp * c.getResources().getDisplayMetrics().density);
	}

	@Test
	public void headerSpinnerEntriesReopenTheListing() throws Exception {
		// Each entry gets a fresh MainActivity, because choosing an entry finishes the current one
		// and reopens ListingActivity.
		for (int entry = 1; entry <= 2; entry++) {
			MainActivity a = show(listing("4847146"));
			((android.widget.Spinner) a.findViewById(R.id.spinner)).setSelection(entry);
			Intent next = Host.nextStarted(a);
			assertEquals(ListingActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("", next.getStringExtra("listing"));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void offlineListingShowsRetry() {
		Host.setUpDevice();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved before it is set to null, so it can be restored later to
		// simulate coming back online.
		NetworkInfo up = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Counting first lets the last assertion show that the offline launch and offline Retry
		// made no fetch, and the online Retry made exactly one.
		int asked = StandInServer.received("/viewdetail.php").size();
		Activity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ListingActivity.class).putExtra("listing", ""));
		assertNull(Host.nextStarted(screen));
		assertEquals(View.VISIBLE, shown(screen, R.id.button1));
		screen.findViewById(R.id.button1).performClick();
		// Pressing Retry while still offline starts nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(up);
		screen.findViewById(R.id.button1).performClick();
		assertEquals(MainActivity.class.getName(), Host.nextStarted(screen).getComponent().getClassName());
		assertEquals(asked + 1, StandInServer.received("/viewdetail.php").size());
	}

	/** A fetch that fails offers Retry instead of opening the listing; a listing that cannot be read closes its screen. */
	@Test
	public void failedOrUnreadableListing() throws Exception {
		Host.setUpDevice();
		// While standin.down is set, the listing fetch fails. The finally block clears it so the
		// Retry below, and later tests, reach a working server.
		System.setProperty("standin.down", "true");
		Activity screen;
		try {
			screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ListingActivity.class).putExtra("listing", ""));
			// Waits until the Retry button exists before the property is cleared, so the failed
			// fetch is complete.
			until(() -> screen.findViewById(R.id.button1) != null);
		} finally {
			System.clearProperty("standin.down");
		}
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.button1).performClick();
		assertEquals(MainActivity.class.getName(), Host.nextStarted(screen).getComponent().getClassName());

		JSONObject keyless = new JSONObject(listing("4847146"));
		// Without PROPERTYDESC the listing counts as unreadable, just like non-JSON text; in both
		// cases MainActivity finishes during setup.
		keyless.getJSONObject("VIEWDETAILS").remove("PROPERTYDESC");
		for (String json : new String[] { "<html>502 Bad Gateway</html>", keyless.toString() }) {
			ListingActivity.pbel = json;
			assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
		}
	}

	/** Quotes and line breaks in the description reach the page script whole through both links. */
	@Test
	public void descriptionLinksHandTheScriptTheWholeText() throws Exception {
		JSONObject json = new JSONObject(listing("4847146"));
		// An apostrophe, double quotes, a newline and an ampersand are put in front of the real
		// text, so escaping into the page script is tested.
		String description = "It's \"the\" lake view\nhome & garden. " + json.getJSONObject("VIEWDETAILS").getString("PROPERTYDESC");
		json.getJSONObject("VIEWDETAILS").put("PROPERTYDESC", description);
		String page = shadowOf((WebView) show(json.toString()).findViewById(R.id.pview)).getLastLoadDataWithBaseURL().data;
		// BuilderProfileTest.scriptArgument reads the decoded argument of the named link's script
		// call: "more" must get the whole text, and "less" the first 200 characters plus "...".
		assertEquals(description, BuilderProfileTest.scriptArgument(page, "more"));
		assertEquals(description.substring(0, 200) + "...", BuilderProfileTest.scriptArgument(page, "less"));
	}

	@Test
	public void listingWithFlagsOffHidesItsParts() throws Exception {
		MainActivity a = show(listing("4847039"));
		assertEquals("Green Meadows", text(a, R.id.image2hty1));
		// The resource entry name is the failure message, so a failed check names the view that
		// was not hidden.
		for (int id : new int[] { R.id.offer, R.id.offertext, R.id.payment, R.id.pay, R.id.morepay, R.id.linearpay,
				R.id.image8, R.id.rel, R.id.more, R.id.less, R.id.current1, R.id.current, R.id.viewpager2, R.id.pano,
				R.id.video, R.id.moreame })
			assertEquals(a.getResources().getResourceEntryName(id), View.GONE, shown(a, id));
		assertEquals(View.VISIBLE, shown(a, R.id.floorplanview));
		// With this listing the amenities grid starts at 120 dp; the full listing in amenitiesGrid
		// starts at 170 dp.
		assertEquals(dp(a, 120), a.findViewById(R.id.gridView5).getLayoutParams().height);
		// This listing has no logo, so the no-logo picture is requested instead.
		until(() -> !StandInServer.received("/homepage/images/no-logo2.jpg").isEmpty());

		// no gallery image gives the no-image picture; no floor plan hides that section
		JSONObject json = new JSONObject(listing("4847039"));
		json.getJSONObject("VIEWDETAILS").put("ALBUM", new JSONArray());
		a = show(json.toString());
		// An empty album still gives one page, for the no-image picture.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager1)).getAdapter().getCount());
		until(() -> !StandInServer.received("/images/noimg-apartment370.gif").isEmpty());
		for (int id : new int[] { R.id.floorplanview, R.id.floordum, R.id.image4h1, R.id.viewpager3 })
			assertEquals(View.GONE, shown(a, id));
	}

	@Test
	public void pagersShowTheAlbums() {
		MainActivity a = open();
		// Each row holds the pager id, its left arrow, its right arrow and the expected number of
		// pages.
		int[][] pagers = { { R.id.viewpager1, R.id.left_arrow, R.id.right_arrow, 4 },
				{ R.id.viewpager2, R.id.left_arrow_current, R.id.right_arrow_current, 3 },
				{ R.id.viewpager3, R.id.left_arrow_floor, R.id.right_arrow_floor, 3 } };
		for (int[] p : pagers) {
			ViewPager pager = (ViewPager) a.findViewById(p[0]);
			assertEquals(p[3], pager.getAdapter().getCount());
			// The left arrow is INVISIBLE, not GONE, on the first page; the right arrow is hidden
			// the same way on the last page. Walking forward and then back checks each arrow at
			// every step.
			assertEquals(View.INVISIBLE, shown(a, p[1]));
			for (int page = 1; page < p[3]; page++) {
				a.findViewById(p[2]).performClick();
				assertEquals(page, pager.getCurrentItem());
				assertEquals(View.VISIBLE, shown(a, p[1]));
			}
			assertEquals(View.INVISIBLE, shown(a, p[2]));
			for (int page = p[3] - 2; page >= 0; page--) {
				a.findViewById(p[1]).performClick();
				assertEquals(page, pager.getCurrentItem());
				assertEquals(View.VISIBLE, shown(a, p[2]));
			}
			assertEquals(View.INVISIBLE, shown(a, p[1]));
		}
		// The images are requested under the listing's id; each pager's first and last images must
		// have been fetched.
		for (String image : new String[] { "gallery-1", "gallery-4", "currentstatus-3", "floorplan-3" })
			until(() -> !StandInServer.received("/property-images/146/4847146/" + image + ".jpeg").isEmpty());

		// the video button: first gallery page only
		assertEquals(View.VISIBLE, shown(a, R.id.video));
		Intent video = click(a, R.id.video);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://www.realty.example/videos/lakeview-residency-4847146.mp4", video.getDataString());
		a.findViewById(R.id.right_arrow).performClick();
		// After moving off the first gallery page, the video button is hidden.
		assertEquals(View.INVISIBLE, shown(a, R.id.video));
	}

	@Test
	public void amenitiesGrid() {
		MainActivity a = open();
		GridView grid = (GridView) a.findViewById(R.id.gridView5);
		String[] labels = { "Swimming Pool", "Club House", "Power Backup", "Garden", "Play Area", "Visitor Parking",
				"Security Personnel", "Rainwater Harvesting", "Service Lift", "Fire Alarm" };
		assertEquals(labels.length, grid.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++)
			assertEquals(labels[i], ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_label)).getText());
		assertEquals(dp(a, 170), grid.getLayoutParams().height);
		a.findViewById(R.id.moreame).performClick();
		assertEquals(dp(a, 280), grid.getLayoutParams().height);
		assertEquals(View.GONE, shown(a, R.id.moreame));
		a.findViewById(R.id.lessame).performClick();
		assertEquals(dp(a, 170), grid.getLayoutParams().height);
		assertEquals(View.VISIBLE, shown(a, R.id.moreame));
	}

	@Test
	public void drawerAndActions() {
		MainActivity a = open();
		ListView drawer = (ListView) a.findViewById(R.id.list_slidermenu);
		String[] titles = a.getResources().getStringArray(R.array.nav_drawer_items);
		// The adapter has 12 rows, but only positions 1 to 10 are titled rows; row i shows title
		// i-1 together with a one-character glyph and an icon.
		assertEquals(12, drawer.getAdapter().getCount());
		for (int i = 1; i <= 10; i++) {
			View row = drawer.getAdapter().getView(i, null, drawer);
			assertEquals(titles[i - 1], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(1, ((TextView) row.findViewById(R.id.glyph)).getText().length());
			assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
		}
		assertEquals("\ue60a", ((TextView) drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.glyph)).getText().toString());
		assertEquals(Aboutclass.class.getName(), item(a, drawer, 9).getComponent().getClassName());
		assertEquals("http://www.realty.example", item(a, drawer, 11).getDataString());

		Intent share = click(a, R.id.shareicon);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT; its stream points to a screenshot
		// file that must not be empty.
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.realty.example/property/lakeview-residency-4847146", send.getStringExtra(Intent.EXTRA_TEXT));
		File shot = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(shot.length() > 0);

		Intent go = click(a, R.id.gpsicon);
		// This is the same directions URL as the lower bar of NearByPlaces.
		assertEquals("http://maps.google.com/maps?saddr=12.9716,77.5946&daddr=12.9352,77.6245", go.getDataString());
		assertEquals("com.google.android.apps.maps", go.getPackage());
		Intent near = click(a, R.id.navicon);
		assertEquals(NearByPlaces.class.getName(), near.getComponent().getClassName());
		assertEquals(12.9352, near.getDoubleExtra("Lattitude", 0), 0);
		assertEquals(77.6245, near.getDoubleExtra("Longitude", 0), 0);
		assertEquals(Intent.ACTION_DIAL, click(a, R.id.callicon).getAction());
		assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=http://static.realty.example/brochures/lakeview-residency-4847146.pdf",
				click(a, R.id.pano).getDataString());
		Intent viewer = click(a, R.id.floorplanview);
		assertEquals(AndroidTabLayoutActivity.class.getName(), viewer.getComponent().getClassName());
		// Using -1 as the default tells a missing pos extra apart from a real 0.
		assertEquals(0, viewer.getExtras().getInt("pos", -1));
	}

	static Intent item(Activity a, ListView drawer, int position) {
		// The view is null and the id is the position; the click is handled through the list's
		// item listener.
		drawer.performItemClick(null, position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void drawerEntriesScrollToTheirSections() throws Exception {
		scrollsToSections(show(listing("4847146")));
		// cut to five amenities, the More button is hidden
		JSONObject five = new JSONObject(listing("4847146"));
		JSONArray amenities = five.getJSONObject("VIEWDETAILS").getJSONArray("PROJECTAMENITIESNEW");
		// Removing index 5 again and again drops the trailing items until five remain.
		while (amenities.length() > 5)
			amenities.remove(5);
		scrollsToSections(show(five.toString()));
	}

	static void scrollsToSections(MainActivity a) {
		ListView drawer = (ListView) a.findViewById(R.id.list_slidermenu);
		View scroll = a.findViewById(R.id.scroll);
		// The array is indexed by drawer position; a 0 marks an entry with no section, and
		// position 9 opens Aboutclass instead of scrolling.
		int[] sections = { 0, R.id.image3, R.id.gmap, R.id.image5, R.id.current1, R.id.gridView5, R.id.image4h1,
				R.id.image8, R.id.pay, 0, R.id.image9 };
		for (int entry = 1; entry <= 10; entry++) {
			if (sections[entry] == 0)
				continue;
			drawer.performItemClick(null, entry, entry);
			View section = a.findViewById(sections[entry]);
			int top = 0;
			// Adds up each ancestor's top, up to the scroll view, to get the section's offset
			// inside the scroll content.
			for (View v = section; v != scroll; v = (View) v.getParent())
				top += v.getTop();
			int y = scroll.getScrollY();
			// A section counts as reached when any part of it overlaps the visible window from y
			// to y plus the scroll view's height.
			assertTrue(a.getResources().getResourceEntryName(sections[entry]), top + section.getHeight() > y && top < y + scroll.getHeight());
		}
	}

	@Test
	public void callOverlay() throws Exception {
		MainActivity a = show(listing("4847146"));
		// There are three ways to close the overlay: the cross, tapping the overlay itself, and
		// the back key, marked by 0.
		for (int close : new int[] { R.id.cross, R.id.callw, 0 }) {
			a.findViewById(R.id.call).performClick();
			assertEquals(View.VISIBLE, shown(a, R.id.callw));
			assertEquals(View.GONE, shown(a, R.id.chatbutton));
			assertEquals(View.GONE, shown(a, R.id.chat));
			assertEquals(Intent.ACTION_DIAL, click(a, R.id.bcall).getAction());
			assertEquals(Intent.ACTION_DIAL, click(a, R.id.tbutton).getAction());
			if (close != 0)
				a.findViewById(close).performClick();
			else
				a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Closing removes callw from the view hierarchy rather than just hiding it, and the
			// back key does not finish the screen.
			assertNull(a.findViewById(R.id.callw));
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void enquiryForm() {
		MainActivity a = open();
		int sent = StandInServer.received("/viewcontact.php").size();
		a.findViewById(R.id.submit).performClick();
		// On an empty form, and on one with only name and mobile filled, the same toast refuses
		// the form.
		assertEquals("Fill All Details.", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.name)).setText("Asha Rao");
		((EditText) a.findViewById(R.id.mobile)).setText("9845012345");
		a.findViewById(R.id.submit).performClick();
		assertEquals("Fill All Details.", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.email)).setText("asha@mail.example");
		a.findViewById(R.id.submit).performClick();
		// the form's own (empty) email pattern refuses the filled form
		assertEquals("Email Id is invalid ", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, shown(a, R.id.submit));
		// The form stays as it was: submit is still shown and contactname1 stays hidden.
		assertEquals(View.GONE, shown(a, R.id.contactname1));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// After a second of looper time, no enquiry request has been sent.
		assertEquals(sent, StandInServer.received("/viewcontact.php").size());
		a.findViewById(R.id.cancel).performClick();
		assertTrue(a.isFinishing());
	}
}
