/*
 * Gets one GPS position, stores it in the static lati and longi fields, then replaces itself with
 * Projectview. A cached last-known fix is used at once; otherwise it registers for GPS updates,
 * and the first fix that arrives stops the updates and does the same work.
 */
package com.norvevo.sandp;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Takes the device's position from the GPS provider, keeps it in lati/longi,
 * then opens Projectview.
 */
public class FindmyLocation extends Activity implements LocationListener {
	public static double lati = 0;
	public static double longi = 0;
	LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			onLocationChanged(location);
		} else {
			// no fix yet: wait for the first one
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Removing updates first keeps a later fix from starting Projectview a second time.
		locationManager.removeUpdates(this);
		lati = location.getLatitude();
		longi = location.getLongitude();
		Intent i = new Intent(FindmyLocation.this, Projectview.class);
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Also unregisters when the activity closes before any fix has arrived.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
