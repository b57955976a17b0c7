// Stand-in for the Google Maps Android API (com.google.android.gms:play-services-maps; it draws
// through Google Play services, which no host here has): CameraUpdate, a
// camera move: a new target, a new zoom, or both (NaN zoom keeps the current one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
