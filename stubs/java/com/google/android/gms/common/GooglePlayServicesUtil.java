// Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms:play-services-base;
// the on-device Google Play services it checks is on no host here): the maps it would serve are the
// stand-ins beside it, so the check answers SUCCESS; getErrorDialog builds the dialog NearByPlaces
// shows for any other code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services is not available (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
