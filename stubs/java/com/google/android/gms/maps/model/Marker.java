// Stand-in for the Google Maps Android API (com.google.android.gms:play-services-maps; it draws
// through Google Play services, which no host here has): Marker, a marker
// on the map, made from its MarkerOptions. getPosition and getIconResource let a test see where it
// stands and which drawable it shows.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private final String title;
	private final BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		icon = options.icon;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getIconResource() {
		return icon == null ? 0 : icon.resourceId;
	}
}
