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
	private final ArrayList<String> mobileValues;
	Typeface tf;
	public ImageAdapter(Context context, ArrayList<String> mobileValues) {
		this.context = context;
		this.mobileValues = mobileValues;
		tf = Typeface.createFromAsset(context.getAssets(),"AmenitiesFont.ttf");
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
		View gridView;
 
		if (convertView == null) {
 
			gridView = new View(context);
 
			// get layout from mobile.xml
			gridView = inflater.inflate(R.layout.mobile, null);
			
		} else {
			gridView = convertView;
		}
		
		final TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
		TextView imageView = (TextView) gridView.findViewById(R.id.grid_item_image);
		imageView.setTypeface(tf);
		
		 String mobile = mobileValues.get(position);
		 int m=mobile.length();

		 if(m<=10)
		 {
			 textView.setPadding((100-8*m), 0, 0, 0);
			 
		 }
		 else
		 {
			 textView.setPadding(0, 0, 0, 0);
		 }
		 imageView.setText(new String (new char[] {}));
		 textView.setText(mobile);
		 
		 if(mobile.equals("CLUBHOUSEAVAILABLE"))
		 {
			 
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Club House");
		 }else if(mobile.equals("VASTUCOMPLIANT"))
		 {
			 
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Vastu Compliant");
		 }
		 else if(mobile.equals("ADDNLOTHERROOMSAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Additional Rooms");
		 }
		 else if(mobile.equals("SWIMMINGPOOLAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Swimming Pool");
		 }
		 else if(mobile.equals("FRONTAGEVISIBILITYAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Frontage Visibility");
		 }
		 else if(mobile.equals("ROADDIRECTENTRANCEAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Road Directentrance Available");
		 }
		 else if(mobile.equals("CONFERENCEROOMAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Conference Roomz");
		 }
		 else if(mobile.equals("CAFETARIAAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Cafetaria");
		 }
		 else if(mobile.equals("INTERNETCONNECTIVITYAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Internet Connectivity");
		 }
		 else if(mobile.equals("DEDICATEDTELEPHONELINEAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Dedicated Telephone Line");
		 }
		 else if(mobile.equals("FAXFACILITYAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Fax Facility");
		 }
		 else if(mobile.equals("PHOTOCOPIERAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Photo Copier");
		 }
		 else if(mobile.equals("SECRETARIALSERVICEAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Secretarial Service");
		 }
		 else if(mobile.equals("TRAVELDESKAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Travel Desk");
		 }
		 else if(mobile.equals("VIDEOCONFERENCEAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Video Conference");
		 }
		 else if(mobile.equals("PRIVATETERRACEAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Private Terrace");
		 }
		 else if(mobile.equals("BALCONYAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Balcony");
		 }
		 else if(mobile.equals("HEATINGFACILITYAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Heating Facility");
		 }
		 else if(mobile.equals("WASTEDISPOSALAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Waste Disposal");
		 }
		 else if(mobile.equals("POWERBACKUPAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Power Backup");
		 }
		 else if(mobile.equals("MAINTENANCESTAFFAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Maintenance Staff");
		 }
		 else if(mobile.equals("SERVICELIFTAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Service Lift");
		 }
		 else if(mobile.equals("ELECTRONICSECURITYAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Electronic Security");
		 }
		 else if(mobile.equals("SECURITYPERSONNELAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Security Personnel");
		 }
		 else if(mobile.equals("SECURITYINTERCOMAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Security Intercom");
		 }
		 else if(mobile.equals("RAINWATERHARVESTINGAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Rainwater Harvesting");
		 }
		 else if(mobile.equals("THEMEDGARDENAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Themed Garden");
		 }
		 else if(mobile.equals("RIVERVIEWAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Riverview");
		 }
		 else if(mobile.equals("PROPERTYPHOTOAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Property Photo");
		 }
		 else if(mobile.equals("FIREALARMAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Fire Alarm");
		 }
		 else if(mobile.equals("RECREATIONFACILITIESAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Recreation Facilities");
		 }
		 else if(mobile.equals("VISITORPARKINGAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Visitor Parking");
		 }
		 else if(mobile.equals("MAINTENANCESTAFFAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Maintenance Staff");
		 }
		 else if(mobile.equals("GARDENAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Garden");
		 }
		 else if(mobile.equals("PLAYAREAAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Play Area");
		 }
		 else if(mobile.equals("BURGLARALARMAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Burglar Alarm");
		 }
		 else if(mobile.equals("HEALTHFACILITIESAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Health Facilities");
		 }
		 else if(mobile.equals("STUDYROOMAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Study Room");
		 }
		 else if(mobile.equals("DININGROOMAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Dining Room");
		 }
		 else if(mobile.equals("SERVANTROOMAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Servant Room");
		 }
		 else if(mobile.equals("POOJAROOMAVAILABLE"))
		 {
			 imageView.setText(new String (new char[] {}));
			 textView.setText("Pooja Room");
		 }

 
		return gridView;
	}
	@Override
	public int getCount() {
		return mobileValues.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
 
}
