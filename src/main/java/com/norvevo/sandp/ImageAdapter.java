/*
 * Supplies grid cells for a list of amenity codes, each cell showing an icon drawn as text in the
 * AmenitiesFont.ttf asset font and a label. getView maps each known upper-case code to a readable
 * label through a chain of string comparisons and shows the raw code for anything unrecognised. It
 * also pads short codes toward the right. getCount follows the list size, while getItem and
 * getItemId return fixed values.
 */
package com.norvevo.sandp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so later changes to the caller's list show up on the next getCount and
	 * getView.
	 */
	private final ArrayList<String> amenities;
	Typeface tf;
	public ImageAdapter(Context context, ArrayList<String> amenities) {
		this.context = context;
		this.amenities = amenities;
		// The typeface is loaded once per adapter and shared by every cell, instead of being read
		// from assets on each getView call.
		tf = Typeface.createFromAsset(context.getAssets(),"AmenitiesFont.ttf");
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
		View gridView;
 
		// Reuses a recycled cell when the grid offers one; otherwise inflates R.layout.mobile
		// without a parent.
		if (convertView == null) {
 
			gridView = new View(context);
 
			// get layout from mobile.xml
			gridView = inflater.inflate(R.layout.mobile, null);
			
		} else {
			gridView = convertView;
		}
		
		final TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
		TextView icon = (TextView) gridView.findViewById(R.id.grid_item_image);
		// The icon is a TextView whose text is drawn in the amenity font, so its characters act as
		// the picture.
		icon.setTypeface(tf);
		
		 String amenity = amenities.get(position);
		 // Padding uses the length of the raw code, not the label set later. A 7-character code
		 // gets 100-8*7 = 44 px of left padding, a 10-character one gets 20 px, an empty one gets
		 // 100 px, and any longer code gets none.
		 int m=amenity.length();

		 if(m<=10)
		 {
			 textView.setPadding((100-8*m), 0, 0, 0);
			 
		 }
		 else
		 {
			 // The explicit zero is needed because a recycled cell may still carry the padding set
			 // earlier for a shorter code.
			 textView.setPadding(0, 0, 0, 0);
		 }
		 // These defaults stay for codes that match none of the branches below, which then show
		 // the raw code as their label.
		 icon.setText(new String (new char[] {}));
		 textView.setText(amenity);
		 
		 // Comparisons are exact and case-sensitive. The first equal code wins and sets both the
		 // icon text and a friendlier label, and later branches are not tested.
		 if(amenity.equals("CLUBHOUSEAVAILABLE"))
		 {
			 
			 icon.setText(new String (new char[] {}));
			 textView.setText("Club House");
		 }else if(amenity.equals("VASTUCOMPLIANT"))
		 {
			 
			 icon.setText(new String (new char[] {}));
			 textView.setText("Vastu Compliant");
		 }
		 else if(amenity.equals("ADDNLOTHERROOMSAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Additional Rooms");
		 }
		 else if(amenity.equals("SWIMMINGPOOLAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Swimming Pool");
		 }
		 else if(amenity.equals("FRONTAGEVISIBILITYAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Frontage Visibility");
		 }
		 else if(amenity.equals("ROADDIRECTENTRANCEAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Road Directentrance Available");
		 }
		 else if(amenity.equals("CONFERENCEROOMAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Conference Roomz");
		 }
		 else if(amenity.equals("CAFETARIAAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Cafetaria");
		 }
		 else if(amenity.equals("INTERNETCONNECTIVITYAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Internet Connectivity");
		 }
		 else if(amenity.equals("DEDICATEDTELEPHONELINEAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Dedicated Telephone Line");
		 }
		 else if(amenity.equals("FAXFACILITYAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Fax Facility");
		 }
		 else if(amenity.equals("PHOTOCOPIERAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Photo Copier");
		 }
		 else if(amenity.equals("SECRETARIALSERVICEAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Secretarial Service");
		 }
		 else if(amenity.equals("TRAVELDESKAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Travel Desk");
		 }
		 else if(amenity.equals("VIDEOCONFERENCEAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Video Conference");
		 }
		 else if(amenity.equals("PRIVATETERRACEAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Private Terrace");
		 }
		 else if(amenity.equals("BALCONYAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Balcony");
		 }
		 else if(amenity.equals("HEATINGFACILITYAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Heating Facility");
		 }
		 else if(amenity.equals("WASTEDISPOSALAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Waste Disposal");
		 }
		 else if(amenity.equals("POWERBACKUPAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Power Backup");
		 }
		 else if(amenity.equals("MAINTENANCESTAFFAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Maintenance Staff");
		 }
		 else if(amenity.equals("SERVICELIFTAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Service Lift");
		 }
		 else if(amenity.equals("ELECTRONICSECURITYAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Electronic Security");
		 }
		 else if(amenity.equals("SECURITYPERSONNELAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Security Personnel");
		 }
		 else if(amenity.equals("SECURITYINTERCOMAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Security Intercom");
		 }
		 else if(amenity.equals("RAINWATERHARVESTINGAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Rainwater Harvesting");
		 }
		 else if(amenity.equals("THEMEDGARDENAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Themed Garden");
		 }
		 else if(amenity.equals("RIVERVIEWAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Riverview");
		 }
		 else if(amenity.equals("PROPERTYPHOTOAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Property Photo");
		 }
		 else if(amenity.equals("FIREALARMAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Fire Alarm");
		 }
		 else if(amenity.equals("RECREATIONFACILITIESAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Recreation Facilities");
		 }
		 else if(amenity.equals("VISITORPARKINGAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Visitor Parking");
		 }
		 else if(amenity.equals("MAINTENANCESTAFFAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Maintenance Staff");
		 }
		 else if(amenity.equals("GARDENAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Garden");
		 }
		 else if(amenity.equals("PLAYAREAAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Play Area");
		 }
		 else if(amenity.equals("BURGLARALARMAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Burglar Alarm");
		 }
		 else if(amenity.equals("HEALTHFACILITIESAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Health Facilities");
		 }
		 else if(amenity.equals("STUDYROOMAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Study Room");
		 }
		 else if(amenity.equals("DININGROOMAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Dining Room");
		 }
		 else if(amenity.equals("SERVANTROOMAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Servant Room");
		 }
		 else if(amenity.equals("POOJAROOMAVAILABLE"))
		 {
			 icon.setText(new String (new char[] {}));
			 textView.setText("Pooja Room");
		 }

 
		// The same view is returned whether it was recycled or newly inflated.
		return gridView;
	}
	@Override
	public int getCount() {
		// One cell per entry, duplicates included; an empty list gives an empty grid.
		return amenities.size();
	}
	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, so the code behind a cell cannot be fetched through the
		// adapter.
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		// Every position reports id 0.
		return 0;
	}
	
 
}
