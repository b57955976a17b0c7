/*
 * Robolectric tests that drive the launch flow starting from SplashActivity. The normal path goes
 * through the profile request, then FindmyLocation, then Projectview. The offline path shows a
 * retry button, and the GPS-off path shows a dialog that leads to location settings. Each test
 * starts from Host.setUpDevice and the application context. Each reads the next started activity
 * either from Host.nextStarted or from the activity's shadow.
 */
package com.norvevo.sandp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.Button;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	Context context;

	@Before
	public void setUp() {
		// Runs before every test so each case starts from the same device setup; the offline and
		// GPS tests then change only the one service they need.
		Host.setUpDevice();
		context = RuntimeEnvironment.getApplication();
	}

	/** The launcher from the app's own manifest: Splash fetches the profile, FindmyLocation takes the fix, Projectview opens. */
	@Test
	public void launcherFetchesProfileThenFindsLocationThenShowsProjects() throws Exception {
		// Resolving the launch intent through the package manager checks the manifest's launcher
		// entry, not only that SplashActivity can be built directly.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		// Counting recorded requests before launch lets the assertion below expect exactly one
		// more, even if earlier tests already sent some; three recorded before means four after.
		int fetched = StandInServer.received("getprofileinfo.php").size();
		Activity splash = Host.launch(launcher);

		Intent next = Host.nextStarted(splash);
		assertEquals(FindmyLocation.class.getName(), next.getComponent().getClassName());
		List<Map<String, String>> asked = StandInServer.received("getprofileinfo.php");
		assertEquals(fetched + 1, asked.size());
		// The last recorded request is the one this launch sent; it must carry Config.userid and
		// have gone over https.
		assertEquals(Config.userid, asked.get(asked.size() - 1).get("userid"));
		assertEquals("https", asked.get(asked.size() - 1).get(":scheme"));
		// SplashActivity.pbel holds the profile response as text; its nested PROFILE, DATA, INFO
		// object must carry a non-empty company name.
		JSONObject info = new JSONObject(SplashActivity.pbel).getJSONObject("PROFILE").getJSONObject("DATA").getJSONObject("INFO");
		assertTrue(info.getString("COMPANYNAME").length() > 0);
		assertTrue(splash.isFinishing());

		Activity location = Host.launch(next);
		// The fix left in the static lati and longi must match Host's coordinates within 1e-9.
		assertEquals(Host.LAT, FindmyLocation.lati, 1e-9);
		assertEquals(Host.LNG, FindmyLocation.longi, 1e-9);
		assertEquals(Projectview.class.getName(), shadowOf(location).getNextStartedActivity().getComponent().getClassName());
	}

	/** Offline the splash shows the retry screen; its button tries again once the network is back. */
	@Test
	public void offlineShowsRetryThatTriesAgain() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be restored before the retry click.
		android.net.NetworkInfo up = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the main looper by 1.5 seconds lets work the splash schedules within that time
		// run before the retry button is looked up.
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		Button retry = splash.findViewById(R.id.button1);
		assertNotNull(retry);
		// While offline the splash must not start any activity.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		shadowOf(cm).setActiveNetworkInfo(up);
		retry.performClick();
		assertEquals(FindmyLocation.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
	}

	/** With GPS off the splash asks to enable it; Yes opens the location settings, and coming back opens Projectview. */
	@Test
	public void gpsOffAsksToEnableIt() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your GPS seems to be disabled, do you want to enable it?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent settings = shadowOf(splash).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
		// A RESULT_CANCELED reply from settings is enough for the splash to go on to Projectview,
		// so GPS never has to become enabled here.
		shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertEquals(Projectview.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
