/*
 * Feeds the navigation drawer's ListView from a list of NavDrawerItem, one row per item in list
 * order. A row is inflated only when no recycled view is offered, and getView rebinds icon, title
 * and glyph on every call, drawing the glyph in a font loaded once from the app's assets.
 */
package com.norvevo.sandp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The drawer's rows: each item's glyph (AmenitiesFont), icon and title.
 */
public class NavDrawerListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;
	Typeface tf;

	public NavDrawerListAdapter(Context context,
			ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
		// Loading the font here, not in getView, keeps it to one asset read per adapter.
		tf = Typeface.createFromAsset(context.getAssets(), "AmenitiesFont.ttf");
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the layout, so only a new one is inflated; every field is
		// still set below because a recycled row shows another item's values.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.drawer_list_item, parent,
					false);
		}
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtGlyph = (TextView) convertView.findViewById(R.id.glyph);

		NavDrawerItem item = navDrawerItems.get(position);
		imgIcon.setImageResource(item.getIcon());
		txtTitle.setText(item.getTitle());
		txtGlyph.setTypeface(tf);
		txtGlyph.setText(item.getGlyph());
		return convertView;
	}
}
