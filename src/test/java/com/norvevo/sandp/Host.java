package com.norvevo.sandp;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The host's part, as a phone would do it under Robolectric: a Google account, GPS on with a fix,
 * the network up; it launches SplashActivity and runs the activities and services the app starts
 * in turn, printing each screen with its texts. Run: mvn -q test -Dtest=Host
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
	static final String EMAIL = "buyer@mail.example";
	static final double LAT = 12.9716, LNG = 77.5946;

	/** Sets the device up as a phone would be, and starts the stand-in server. */
	static void setUpDevice() {
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(AccountManager.get(context)).addAccount(new Account(EMAIL, "com.google"));
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LAT);
		fix.setLongitude(LNG);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		shadowOf(lm).simulateLocation(fix);
	}

	/** Runs the main looper (and the app's background work) until the activity starts another. */
	static Intent nextStarted(Activity from) {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next == null)
				next = shadowOf(app).getNextStartedActivity();
			if (next != null)
				return next;
			sleep(Duration.ofMillis(20));
		}
		return null;
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the services the app has started, each through one start command. */
	static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
				Robolectric.buildService(type, started).create().startCommand(0, 1);
				System.out.println("== service " + type.getSimpleName() + " " + started.getAction());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Prints the screen's class and the texts it shows. */
	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}

	static void sleep(Duration d) {
		try {
			Thread.sleep(d.toMillis());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Test
	public void start() {
		setUpDevice();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(screen);
		runStartedServices();
		Intent next;
		while ((next = nextStarted(screen)) != null) {
			screen = launch(next);
			print(screen);
			if (screen instanceof Projectview)
				break;
		}
	}
}
