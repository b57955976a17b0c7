// Stand-in for the Google Maps Android API (com.google.android.gms:play-services-maps; it draws
// through Google Play services, which no host here has): SupportMapFragment, the
// support Fragment NearByPlaces' layout places. It shows a plain empty view and gives one
// GoogleMap that keeps the markers, camera and info-window adapter the app sets.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public final GoogleMap getMap() {
		if (map == null) {
			map = new GoogleMap();
		}
		return map;
	}
}
