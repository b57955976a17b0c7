// Stand-in for the Google Maps Android API (com.google.android.gms:play-services-maps; it draws
// through Google Play services, which no host here has): GoogleMap, with the
// members NearByPlaces calls. It keeps its markers, camera position and info-window adapter;
// camera moves and animations take effect at once. getMarkers, getCameraTarget, getCameraZoom and
// getInfoWindowAdapter let a test see that state.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng cameraTarget = new LatLng(0, 0);
	private float cameraZoom = 2;
	private InfoWindowAdapter infoWindowAdapter;

	GoogleMap() {
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public final void clear() {
		markers.clear();
	}

	public final void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			cameraZoom = update.zoom;
		}
	}

	public final void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final List<Marker> getMarkers() {
		return markers;
	}

	public final LatLng getCameraTarget() {
		return cameraTarget;
	}

	public final float getCameraZoom() {
		return cameraZoom;
	}

	public final InfoWindowAdapter getInfoWindowAdapter() {
		return infoWindowAdapter;
	}
}
