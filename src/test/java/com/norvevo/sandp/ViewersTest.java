package com.norvevo.sandp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

/** Floorplanactivity and the full-screen viewers (tab screens and their pages). */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
	static final Class<?>[] PAGES = { PhotosActivity.class, PhotosActivity1.class, PhotosActivity2.class,
			SongsActivity.class, SongsActivity1.class, SongsActivity2.class, Floorplanactivity.class };

	@Before
	public void setUp() {
		Host.setUpDevice();
	}

	/** Projectview's first tile -> ListingActivity fetches the listing -> MainActivity. */
	static Activity openListing() {
		Activity projects = Robolectric.buildActivity(Projectview.class).setup().get();
		projects.findViewById(R.id.lay1).performClick();
		Activity listing = Host.launch(Host.nextStarted(projects));
		Activity main = Host.launch(Host.nextStarted(listing));
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The unit table's first floor-plan link opens that plan; arrows walk the plans; the strip dials. */
	@Test
	public void unitFloorPlanLinkOpensItsPlanAndWalksThePlans() {
		Activity main = openListing();
		ViewGroup table = main.findViewById(R.id.prop_table);
		View link = null;
		for (int r = 0; r < table.getChildCount() && link == null; r++) {
			View cell = table.getChildAt(r).findViewById(24);
			if (cell != null && cell.hasOnClickListeners())
				link = cell;
		}
		link.performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Floorplanactivity.class.getName(), started.getComponent().getClassName());
		Activity plans = Host.launch(started);
		assertEquals(2, MainActivity.floorplanurlarry.length);
		assertEquals(0, ((ViewPager) plans.findViewById(R.id.pager1)).getCurrentItem());
		walk(plans, R.id.pager1, 1, 2);
		assertDials(plans);
	}

	/** A page of each MainActivity pager opens its viewer; each tab's intent opens its album at the page. */
	@Test
	public void pagerPageOpensViewerWhoseTabsShowTheAlbums() {
		Activity main = openListing();
		int[] pagers = { R.id.viewpager1, R.id.viewpager2, R.id.viewpager3 };
		Class<?>[] viewers = { AndroidTabLayoutActivity.class, AndroidTabLayoutActivity1.class, AndroidTabLayoutActivity2.class };
		String[][] counts = { { "2/4", "1/3" }, { "2/3", "1/3" }, { "1/4", "2/3" } };
		for (int k = 0; k < 3; k++) {
			main.findViewById(pagers[k]).findViewWithTag(1).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(viewers[k].getName(), started.getComponent().getClassName());
			TabHost tabs = ((TabActivity) Host.launch(started)).getTabHost();
			assertEquals(k == 2 ? 1 : 0, tabs.getCurrentTab());
			String[] tags = { "Gallery", "Floor Plan" }, labels = { "Gallery", "Floorplan" };
			for (int t = 0; t < 2; t++) {
				ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(tabs).getSpecByTag(tags[t]));
				assertEquals(labels[t], tab.getIndicatorLabel());
				Intent page = tab.getContentAsIntent();
				assertEquals(PAGES[k + 3 * t].getName(), page.getComponent().getClassName());
				TextView count = Host.launch(page).findViewById(R.id.count);
				assertEquals(counts[k][t], count.getText().toString());
			}
		}
	}

	/** Every viewer counts "n/N" and hides the arrow that has no page beyond it, for one image and for several. */
	@Test
	public void viewersCountPagesAndHideArrowsAtTheEnds() {
		for (int n : new int[] { 1, 3 }) {
			setAlbums(n);
			for (Class<?> type : PAGES) {
				boolean plans = type == Floorplanactivity.class;
				// the last page where the screen takes a position; Floorplanactivity counts from 1
				int pos = type == SongsActivity.class || type == SongsActivity1.class || type == PhotosActivity2.class ? 0 : plans ? n : n - 1;
				Activity a = open(type, pos);
				int pager = plans || type.getSimpleName().startsWith("Songs") ? R.id.pager1 : R.id.pager;
				walk(a, pager, pos == 0 ? 1 : n, n);
			}
		}
	}

	/** The contact strip of every full-screen viewer dials the builder's number. */
	@Test
	public void viewersContactStripDials() {
		setAlbums(2);
		for (int i = 0; i < 6; i++)
			assertDials(open(PAGES[i], 0));
	}

	static void setAlbums(int n) {
		String[] urls = new String[n];
		for (int i = 0; i < n; i++)
			urls[i] = "http://img.realty-portal.example/property-images/146/4847146/gallery-" + (i + 1) + ".jpeg";
		MainActivity.galleryUrls = MainActivity.floorplanUrls = MainActivity.currentStatusUrls = MainActivity.floorplanurlarry = urls;
	}

	static Activity open(Class<?> type, int pos) {
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("pos", pos));
	}

	/** From page `at` of n: checks the count and arrows, walks to the first page, then to the last, checking each. */
	static void walk(Activity a, int pagerId, int at, int n) {
		ViewPager pager = a.findViewById(pagerId);
		View left = a.findViewById(R.id.left_arrow), right = a.findViewById(R.id.right_arrow);
		int page = at;
		for (int step = 0; step < 2 * n; step++) {
			assertEquals(page - 1, pager.getCurrentItem());
			assertEquals(page + "/" + n, ((TextView) a.findViewById(R.id.count)).getText().toString());
			assertEquals(page > 1, left.getVisibility() == View.VISIBLE);
			assertEquals(page < n, right.getVisibility() == View.VISIBLE);
			if (step < at - 1) {
				left.performClick();
				page--;
			} else if (page < n) {
				right.performClick();
				page++;
			}
		}
	}

	static void assertDials(Activity a) {
		a.findViewById(R.id.contact).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse(Config.call), dial.getData());
	}
}
