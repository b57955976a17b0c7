// Stand-in for the Google Maps Android API (com.google.android.gms:play-services-maps; it draws
// through Google Play services, which no host here has): UiSettings, the
// map's control switches NearByPlaces turns off.
package com.google.android.gms.maps;

public final class UiSettings {

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
