// Stand-in for Google Analytics for Android (com.google.android.gms:play-services-analytics; it
// needs Google Play services on the device, which no host here has): GoogleAnalytics with the
// calls MainActivity makes. Nothing is collected, so the activity reports do nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public final class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
