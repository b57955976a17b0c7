/*
 * Shows a contact screen that fills company details from a cached JSON profile and lets the user
 * send an enquiry. onCreate inflates the layout, swaps a MainFragment into a container, styles the
 * action bar, reads SplashActivity.pbel for the phone number, address and company name, and wires
 * up the buttons and spinners. The project spinner sets pid, which the background task reads only
 * when it builds the request, so a selection made before submit is what gets sent. Submit checks
 * the form in stages; when every check passes it starts AsyncTaskRunner with name, phone and
 * email, then hides the form and reveals the thank-you lines.
 */
package com.norvevo.sandp;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity behind the contact page; its fields hold views and values shared between onCreate, the
 * click listeners and the background task.
 */
public class PhotosFragment extends Activity  {
	ArrayAdapter<String> adapter1;
	Button cancel;
	/**
	 * Project name last picked in the project spinner.
	 */
	String cu_sp;
	EditText name;
	EditText phonenumber;
	EditText email;
	EditText countrycode;
	Button submit;
	Button chatbutton;
	String address;
	TextView builderaddress;
	TextView buildername;
	TextView contactno,write_text,callus_text;
	/**
	 * Mobile number read from the profile's INFO object; shown on screen and used by the dial
	 * button.
	 */
	String contact;
	String id;
	Spinner projectname;
    String buildernames;  
	JSONObject jObject;
	JSONArray ja;
	String json = null;
	/**
	 * Project id sent with the enquiry; starts empty and is replaced whenever a project is
	 * selected.
	 */
	String pid = "";
	TextView tv1,tv2,tv3,tv4;
	ImageView backmenu,builderlogo,call;
	String call_us,write_us;
	TextView hname;
	String con;
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactpage);
		
	// Puts a MainFragment into the linearlayout0 container with a fade and records the swap on the
	// back stack; onBackPressed below finishes the activity without popping that entry.
	Fragment main=new MainFragment();
	FragmentTransaction ft=getFragmentManager().beginTransaction();
	ft.replace(R.id.linearlayout0,main);
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    ft.addToBackStack(null);
    ft.commit();
    
     cancel = (Button) findViewById(R.id.cancel);
     submit = (Button) findViewById(R.id.submit);     
     chatbutton=(Button)findViewById(R.id.bSearch);
     contactno=(TextView)findViewById(R.id.contactno);
     builderaddress=(TextView)findViewById(R.id.builderaddress);
     buildername=(TextView)findViewById(R.id.buildername);
     callus_text=(TextView)findViewById(R.id.callus_text);
     write_text=(TextView)findViewById(R.id.write_text);
     
     // The chat entry is shown only up to API 22 (LOLLIPOP_MR1); on API 23 and above the button is
     // removed from the layout.
     if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
 		chatbutton.setVisibility(View.GONE);
 	} else {
 		chatbutton.setVisibility(View.VISIBLE);
 	}
    Typeface roboto_regular = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
    Typeface roboto_bold = Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf");
    Typeface AMENITIES_FONT = Typeface.createFromAsset(getAssets(), "AmenitiesFont.ttf");
    // getActionBar() is used without a null check, so the activity theme must supply an action
    // bar.
    ActionBar actionBar = getActionBar();
	actionBar.setDisplayShowHomeEnabled(false);
	actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
	View mActionBarView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
    actionBar.setCustomView(mActionBarView);
	// Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the inflated custom view
	// replaces the title.
	actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	backmenu = (ImageView)findViewById(R.id.backmenu);
	call = (ImageView)findViewById(R.id.callbtn);
	 tv1=(TextView)findViewById(R.id.contactname1);
	    tv2=(TextView)findViewById(R.id.contactname2);
	    tv3=(TextView)findViewById(R.id.contactname3);
	    tv4=(TextView)findViewById(R.id.contactname4);
	    Typeface roboreg = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
	    tv1.setTypeface(roboreg);
	    tv2.setTypeface(roboreg);
	    tv3.setTypeface(roboreg);
	    tv4.setTypeface(roboreg);
	    // The thank-you lines are filled here but are only made visible by the submit handler once
	    // an enquiry is sent.
	    tv1.setText("Thank You for contacting Us");
	    tv2.setText("We Will get in Touch with you soon");
	    tv3.setText("For More details call us");
	    tv4.setText("");
	
	backmenu.setOnClickListener(new View.OnClickListener() {
		 
		@Override
		public void onClick(View v) {
			 finish();
			} 
		});
	call.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				// Opens the dialer with the contact value parsed as a Uri; contact is set by the
				// JSON block below, which runs before any click can arrive.
				Intent intent = new Intent(Intent.ACTION_DIAL);
			    intent.setData(Uri.parse(""+contact)); 
			    startActivity(intent);
				} 
			});

    // The profile JSON is expected under PROFILE.DATA with an INFO object and a PROPERTY array;
    // any missing key or parse failure jumps to the catch, and the views after that point keep
    // their layout defaults.
    json=SplashActivity.pbel;
	  try {

	       JSONObject jObject1 = new JSONObject(json);
	       JSONObject j1 = jObject1.getJSONObject("PROFILE");
	       JSONObject j2 = j1.getJSONObject("DATA");
	       JSONObject jinfo = j2.getJSONObject("INFO");
	       ja = j2.getJSONArray("PROPERTY");
	      // Each PROPERTY entry is read and logged; after the loop id holds the value from the
	      // last entry.
	      for (int i = 0; i < ja.length(); i++) {
	  	    JSONObject explrObject = ja.getJSONObject(i);
	  	    id=explrObject.getString("");
	  	   		Log.i("",id);
	      }
	       contact=jinfo.getString("MOBILENO");
			contactno.setText(contact);
			contactno.setTypeface(roboto_regular);
			// Walks the same PROFILE.DATA.INFO path again from the root to read OFFICEADDRESS.
			address=jObject1.getJSONObject("PROFILE").getJSONObject("DATA").getJSONObject("INFO").getString("OFFICEADDRESS");
			address=address.replaceAll("", "");
			address=address.replaceAll("", "");
			builderaddress.setText(address);
			builderaddress.setTypeface(roboto_regular);
			buildernames=jinfo.getString("COMPANYNAME");
			buildername.setText(buildernames);
			buildername.setTypeface(roboto_regular);
			callus_text.setText("CALL US");
			callus_text.setTypeface(roboto_regular);
			write_text.setText("WRITE TO US");
			write_text.setTypeface(roboto_regular);
			
					} catch (Exception e) {
			e.printStackTrace();
	  }

     // Project names for the project spinner; the listener looks names up by position in this same
     // list.
     final List<String> list=new ArrayList<String>();
     list.add("Lakeview Residency");
     list.add("Green Meadows");
     // These locals shadow the fields of the same names; the listeners below capture the locals,
     // so the fields themselves stay unset.
     final EditText name=(EditText)findViewById(R.id.name);
     final EditText email=(EditText)findViewById(R.id.email);
       email.setBackgroundResource(R.drawable.edittext);
       final EditText phonenumber=(EditText)findViewById(R.id.phonenumber);
       phonenumber.setBackgroundResource(R.drawable.edittext);
       final Spinner projectname=(Spinner)findViewById(R.id.projectname);
       
      // Uses the application context, with one layout for the closed spinner and another for its
      // drop-down rows.
      adapter1 = new ArrayAdapter<String>(getApplicationContext(),
               R.layout.spinner_contact, list);
       adapter1.setDropDownViewResource(R.layout.spinnerchecked);
        projectname.setAdapter(adapter1);
        projectname.setBackgroundResource(R.drawable.spinneredittext);
      
  	  projectname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
  		    @Override
  		    public void onItemSelected(AdapterView<?> arg0, View arg1,
  		           int pos, long id) {
  		    	// Maps the chosen project to the pid sent with the next enquiry.
  		    	cu_sp=list.get(pos);
  		    	if(cu_sp == "Lakeview Residency" ){
  		    	pid="";
  		    	}
  		    	else if(cu_sp == "Green Meadows" ){
  		    		pid="";	
  		    	} 	
  		    	
  		    }
  		    
  			@Override
  			public void onNothingSelected(AdapterView<?> arg0) {
  			}
  		});     
    
    // Dialing codes plus an Others entry, shown in the code spinner in this order.
    final List<String> listfcode=new ArrayList<String>();
     listfcode.add("+91");
     listfcode.add("+1");
     listfcode.add("+971");
     listfcode.add("+44");
     listfcode.add("+965");
     listfcode.add("+60");
     listfcode.add("+968");
     listfcode.add("+968");
     listfcode.add("+966");
     listfcode.add("+65");
     listfcode.add("Others");
     
     final Spinner Spinner_fcode =(Spinner)findViewById(R.id.contact_forigncode);
     
     ArrayAdapter<String> adapter9 = new ArrayAdapter<String>(getApplicationContext(),
             R.layout.spinner_foregin, listfcode);
     adapter9.setDropDownViewResource(R.layout.spinnerchecked);
	
     Spinner_fcode.setAdapter(adapter9);        
     Spinner_fcode.setBackgroundResource(R.drawable.spinneredittext);
	
     Spinner_fcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,
		           int pos, long id) {
		   String cf;
		   // Reads the chosen code from the backing list by position.
		   cf=listfcode.get(pos);
		     
		     if(cf == "India"+"+91" ){
		    	 listfcode.add("91");	    	  
		    }	    	  	
		    }
		    
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});  	
	
	
     // Checks run in stages and stop at the first failure with a toast: blank fields, then the
     // email pattern, then the mobile length, then the name check.
     submit.setOnClickListener(new View.OnClickListener() {  
       	  @Override 
	      
      public void onClick(View arg0) {
    	  
        String cname =name.getText().toString();
        String	cmobile=phonenumber.getText().toString();
        String	cmail=email.getText().toString().trim();
        String emailPattern = "";
        String PhoneNo = "";
        String Regex = "";
        
         // getText().toString() gives an empty string rather than null for an empty box, so
         // isEmpty does the real work here.
         if(cname ==null || cname.isEmpty() || cmobile ==null || cmobile.isEmpty() || cmail ==null || cmail.isEmpty()){
			 Toast.makeText(getApplicationContext(),"Fill All Details.", Toast.LENGTH_SHORT).show();			 
		 }
         
      else {  
    	  
        	   if (!cmail.matches(emailPattern) || cmail.length() <=0){
        		   Toast.makeText(getApplicationContext(),"Email Id is invalid ", Toast.LENGTH_SHORT).show();
                      }
                  else {
                	  cmobile = cmobile.replaceAll(Regex, ""); 
                  	// Accepts a stripped number of 7 to 11 characters: 6 or 12 characters show the
                  	// toast, while 7 and 11 pass.
                  	if(cmobile.length() >11 || cmobile.length() <7){
            		    Toast.makeText(getApplicationContext(),"Mobile number should lessthan 11 digits and greater than 7 digits ", Toast.LENGTH_SHORT).show(); 
            		}
          else {
        	  
          		 if(cname.matches("") && cname.length() > 3 ){
          			 if(cname.trim().equals("")){
          				Toast.makeText(getApplicationContext(),"Name should be empty.", Toast.LENGTH_SHORT).show(); 
          			 }
          			 else{
          				 // Passes the raw field texts in the order name, phone, email, which
          				 // doInBackground reads as params[0], params[1] and params[2]; the task
          				 // runs on a worker thread, so the form is hidden at once, before any
          				 // reply.
          				 AsyncTaskRunner as = new AsyncTaskRunner();
						 as.execute(name.getText().toString(),phonenumber.getText().toString(),email.getText().toString());
                         name.setVisibility(View.GONE);
                         phonenumber.setVisibility(View.GONE);
                         email.setVisibility(View.GONE);
                         Spinner_fcode.setVisibility(View.GONE);
                         projectname.setVisibility(View.GONE);
                         submit.setVisibility(View.GONE);
                         cancel.setVisibility(View.GONE);
                         tv1.setVisibility(View.VISIBLE);
         			     tv2.setVisibility(View.VISIBLE);
         			     tv3.setVisibility(View.VISIBLE);
         			     tv4.setVisibility(View.VISIBLE);
          			 }
           		 }
           		 else{
           			Toast.makeText(getApplicationContext(),"Special Charters are not allowed.", Toast.LENGTH_SHORT).show(); 
           		 }           		
          		
          		 }

                     }
           }
  }
  }); 
	
	// Cancel closes the screen without sending anything.
	cancel.setOnClickListener(new View.OnClickListener() {
       

		@Override
		public void onClick(View arg0) {
			finish();
			
		}
     });  
	
	
	// Opens the chat screen; this button is only visible on API 22 and below.
	chatbutton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		Intent chatIntent = new Intent(PhotosFragment.this, ChatMainActivity.class);
		startActivity(chatIntent);
		}
		});	
	
	  }
	
	private void setTitleColor(String string) {
	}
	
	/**
	 * Back closes the activity at once instead of first popping the fragment back-stack entry
	 * added in onCreate.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	/**
	 * Sends the enquiry as a GET request on a background thread and reports the outcome with a
	 * toast.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {
		/**
		 * Response body, or the exception text when the request fails.
		 */
		private String resp;
		@Override
		protected String doInBackground(String... params) {
        	// publishProgress schedules onProgressUpdate on the UI thread, which does nothing
        	// here.
        	publishProgress("Sleeping..."); 
        	 String url = "https://apps.realty-portal.example/viewcontact.php";
        	 try{
        		 DefaultHttpClient httpClient = new DefaultHttpClient();
 				 List<NameValuePair> params1= new LinkedList<NameValuePair>();
 				 params1.add(new BasicNameValuePair("outputtype", "2"));
 				 params1.add(new BasicNameValuePair("apptype", "7"));
 				 // deviceid is this device's ANDROID_ID secure setting.
 				 params1.add(new BasicNameValuePair("deviceid", Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
 				 // pid is read from the activity field at send time, so it reflects the last
 				 // spinner selection.
 				 params1.add(new BasicNameValuePair("", pid));
 				 params1.add(new BasicNameValuePair("name", params[0]));
 				 params1.add(new BasicNameValuePair("country", "1"));
 				 params1.add(new BasicNameValuePair("unitid", "0"));
 				 params1.add(new BasicNameValuePair("contactno", params[1]));
 				 params1.add(new BasicNameValuePair("emailid", params[2]));
 				 
 				// Parameters are URL-encoded as UTF-8 and appended as a query string, so name,
 				// phone and email travel in the URL.
 				String paramString = URLEncodedUtils.format(params1, "utf-8"); 			
 				url=url+"?"+paramString;
 				HttpGet httpGet = new HttpGet(url);
 				 String authString="";
 		         // The Authorization header is "Basic " followed by authString encoded as Base64
 		         // without line wraps.
 		         String base64EncodedCredentials = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
 				 httpGet.setHeader("Authorization", base64EncodedCredentials);
 				 httpGet.setHeader("Content-Type", "application/json");
 				 // execute blocks this worker thread until the server replies; the whole body is
 				 // then read into one string.
 				 resp = EntityUtils.toString(httpClient.execute(httpGet).getEntity());
 		    }
			     
			    catch(Exception e){
			    	resp = e.toString();
			    	System.out.println("dummy String"+e.toString());
			    	// A failure returns null, which onPostExecute turns into the failure message;
			    	// resp keeps the error text only on the task object.
			    	return null;
					 }
		 return resp;
		
    }
		@Override
        protected void onPostExecute(String result) {
			// Runs on the UI thread; any non-null body, whatever it contains, counts as success.
			Toast.makeText(getApplicationContext(), result != null ? "Your enquiry has been sent successfully." : "Your enquiry could not be sent.", Toast.LENGTH_SHORT).show();
        }
 
        @Override
        protected void onPreExecute() {
        }
 
        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
    
	
}
