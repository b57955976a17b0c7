/*
 * Turns a places-search JSON answer into a list of string maps, one per entry of its "results"
 * array, in order. Each map has place_name, vicinity, lat and lng; a missing results array, name,
 * geometry or coordinate throws JSONException and aborts the whole parse.
 */
package com.norvevo.sandp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a places nearby-search answer: for each result its name, vicinity and
 * position.
 */
public class PlaceJSONParser {

	public List<HashMap<String, String>> parse(JSONObject jObject)
			throws JSONException {
		JSONArray jPlaces = jObject.getJSONArray("results");
		List<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < jPlaces.length(); i++) {
			placesList.add(getPlace(jPlaces.getJSONObject(i)));
		}
		return placesList;
	}

	private HashMap<String, String> getPlace(JSONObject jPlace)
			throws JSONException {
		HashMap<String, String> place = new HashMap<String, String>();
		JSONObject location = jPlace.getJSONObject("geometry").getJSONObject(
				"location");
		place.put("place_name", jPlace.getString("name"));
		// a result may have no vicinity
		place.put("vicinity", jPlace.optString("vicinity"));
		// getString gives the numeric lat and lng back as text.
		place.put("lat", location.getString("lat"));
		place.put("lng", location.getString("lng"));
		return place;
	}
}
