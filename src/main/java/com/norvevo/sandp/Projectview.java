/*
 * Runs a full-screen home menu that links to listings, the contact page, the about page, the chat
 * screen and the portal website, and shows two project photos through ImageLoader. onCreate finds
 * the views, sets icon fonts, attaches click listeners that start other activities through
 * myActivity, and loads two image URLs with a placeholder. Back asks for confirmation before
 * closing. AsyncTaskRunner2 posts a detail request in the background, stores the reply in the
 * static pbel and then hands over to MainActivity. As a LocationListener the activity also writes
 * each location update into two text views.
 */
package com.norvevo.sandp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Home menu activity; implementing LocationListener lets it receive location callbacks.
 */
public class Projectview extends Activity implements 
LocationListener{
	
	/**
	 * Alias of this activity that the listeners use to start other screens.
	 */
	private Activity myActivity;
	 ImageView img;
	LinearLayout l1,l2,l3,l4,l5,l6,l7;
	static double lati,longi;
	String prologo,prologo1,prologo2,prologo3,prologo4,prologo5,prologo6;
	Context m_context;
	/**
	 * Value put into the listing extra for ListingActivity; each tile handler resets it before
	 * starting the listing.
	 */
	String listing="";
	String provider; 
    /**
     * Static so the reply from AsyncTaskRunner2 outlives this activity, which finishes right after
     * storing it.
     */
    static String pbel;
      String json;
    
	LocationManager locationManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Title removal and the full-screen flag must come before setContentView, because
      // requestWindowFeature throws once content is set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
       myActivity = Projectview.this;
      setContentView(R.layout.list_main);

      // Icon fonts for the about and contact glyph text views.
      Typeface ame = Typeface.createFromAsset(getAssets(), "AmenitiesFont.ttf");
      Typeface ico = Typeface.createFromAsset(getAssets(), "icomoon.ttf");       
      ImageView proimg1 = (ImageView)findViewById(R.id.prj1img);
      ImageView proimg2 = (ImageView)findViewById(R.id.prj2img);
      
      ImageView chatlogo = (ImageView)findViewById(R.id.clogo);
      TextView abtus = (TextView) findViewById(R.id.abtusimg);
      TextView abtustxt = (TextView) findViewById(R.id.abtus);
      TextView contactimg = (TextView) findViewById(R.id.contactimg);
      TextView contacttxt = (TextView) findViewById(R.id.contact);
      img=(ImageView)findViewById(R.id.foot);
      abtus.setTypeface(ame);
      abtus.setText(new String(new char[]{}));
      contactimg.setTypeface(ico);
      contactimg.setText(new String(new char[]{}));
      l1=(LinearLayout)findViewById(R.id.lay1);
      l2=(LinearLayout)findViewById(R.id.lay2);

      // Placeholder drawable passed to ImageLoader for both photos.
      int loader = R.drawable.loader; 
      
      prologo = "http://img.realty-portal.example//property-images//146//4847146//t5_4847146_54281.jpeg";
      prologo1 = "http://img.realty-portal.example//property-images//039//4847039//t5_4847039_38750.jpeg";
      
          // Both listing tiles start ListingActivity with a listing extra; the two handlers differ
          // only in the log line.
          l1.setOnClickListener(new View.OnClickListener() 
		    {
		        @Override
		        public void onClick(View v)
		        {
		             Log.i("myApp","newsMenu clicked!");
		      	   listing="";
                     Intent i1=new Intent(myActivity.getApplicationContext(), ListingActivity.class);
                     Bundle b=new Bundle();  
                     b.putString("listing", listing);  
                     i1.putExtras(b);   
	      			 myActivity.startActivity(i1);    
		      	
		        }
		    });
          l2.setOnClickListener(new View.OnClickListener() 
		    {
		        @Override
		        public void onClick(View v)
		        {
		        	 listing="";
		        	 Intent i=new Intent(myActivity.getApplicationContext(), ListingActivity.class);
		        	 Bundle b=new Bundle();  
				        b.putString("listing", listing);  
				        i.putExtras(b);   
				        
 	      			 myActivity.startActivity(i); 
		         	
		         }
		       });
          contactimg.setOnClickListener(new View.OnClickListener() 
		  {
		        @Override
		        public void onClick(View v)
		        {
                    // The contact icon opens the contact page and finishes this menu, while the
                    // contact label below leaves the menu on the back stack.
                    Intent i1=new Intent(Projectview.this, PhotosFragment.class);    			
	      			 myActivity.startActivity(i1);    
	      			 finish();
		      	
		        }
		    });
             contacttxt.setOnClickListener(new View.OnClickListener() 
		   {
		        @Override
		        public void onClick(View v)
		        {
		            Intent i=new Intent(Projectview.this, PhotosFragment.class); 	      			
		      	     myActivity.startActivity(i);    
		        }
		   });
             // The about icon and about label both open Aboutclass and keep this menu open.
             abtus.setOnClickListener(new View.OnClickListener() {
      			@Override
      			public void onClick(View v) {
      				Intent i=new Intent(Projectview.this, Aboutclass.class); 	      			
         		      myActivity.startActivity(i);    
     			}
      		});
             abtustxt.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				Intent i=new Intent(Projectview.this, Aboutclass.class); 	      			
     		      myActivity.startActivity(i);    
   			
   		}
  	});

          img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The footer image opens the portal site in a browser through ACTION_VIEW.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.realty-portal.example"));
					startActivity(browserIntent);
				}
			});
          
          // The chat logo appears only up to API 22, the same rule the contact page uses for its
          // chat button.
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
     		chatlogo.setVisibility(View.GONE);
     	} else {
     		chatlogo.setVisibility(View.VISIBLE);
     	}
          
          chatlogo.setOnClickListener(new View.OnClickListener() {
        	  @Override
        	  public void onClick(View v) {  				
        	  Intent i=new Intent(Projectview.this, ChatMainActivity.class);    			
        		myActivity.startActivity(i);
        	  
        	  }
           });

    	ImageLoader imgLoader_logo = new ImageLoader(getApplicationContext());  	          
	       // Both photos go through imgLoader_logo with the same placeholder; FIT_XY stretches
	       // each one to fill its view, ignoring aspect ratio.
	       imgLoader_logo.DisplayImage(prologo, loader, proimg1);
	        proimg1.setScaleType(ImageView.ScaleType.FIT_XY);

	      
        new ImageLoader(getApplicationContext());  	          
	       imgLoader_logo.DisplayImage(prologo1, loader, proimg2);
	       proimg2.setScaleType(ImageView.ScaleType.FIT_XY);
          
      }
    

      @Override
      public void onBackPressed() {
      
      // Back shows a confirmation dialog: Exit finishes the activity, and Continue has no
      // listener, so it only dismisses the dialog.
      new AlertDialog.Builder(this)
      .setIcon(android.R.drawable.ic_dialog_alert)
      .setTitle("Warning")
      .setMessage("Do you want to continue the application?")
      .setPositiveButton("Exit", new DialogInterface.OnClickListener() {            
      @Override
      public void onClick(DialogInterface dialog, int which) {
    	  finish();
      }
      })
      .setNegativeButton("Continue", null)
      .show();
      }
	
	/**
	 * Posts a detail request for the id in params[0], then on the UI thread passes the reply on
	 * through pbel.
	 */
	private class AsyncTaskRunner2 extends AsyncTask<String, String, String> {
		private String resp;
		@Override
		protected String doInBackground(String... params) {
        	publishProgress("Sleeping..."); 
        	 String url = "https://apps.realty-portal.example/viewdetail.php";
        	 try{
				       DefaultHttpClient httpClient = new DefaultHttpClient();
				        List<NameValuePair> params1= new LinkedList<NameValuePair>();
				        params1.add(new BasicNameValuePair("outputtype", "2"));
				        params1.add(new BasicNameValuePair("apptype", "7"));
				        // deviceid here is a fixed value rather than the device's ANDROID_ID.
				        params1.add(new BasicNameValuePair("deviceid", "{123}"));
				        params1.add(new BasicNameValuePair("", params[0]));
				        String paramString = URLEncodedUtils.format(params1, "utf-8"); 			
					    url=url+"?"+paramString;   
					    // The parameters go in the URL query string even though the request is a
					    // POST, so no body entity is attached.
					    HttpPost httpPost = new HttpPost(url);
					    String authString="";
			            String base64EncodedCredentials = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
					    httpPost.setHeader("Authorization", base64EncodedCredentials);
						httpPost.setHeader("Content-Type", "application/json");
						resp = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
			    }
			     
			    catch(Exception e){
			    	// A failed request still returns a string, the exception text, so
			    	// onPostExecute runs its hand-over either way.
			    	resp = e.toString();
			    	System.out.println("dummy String"+e.toString());
					 }
		
		 return resp;
		
    }
		@Override
        protected void onPostExecute(String result) {
        	// Stores the reply in the static field, then replaces this screen with MainActivity.
        	pbel=result;
            Intent i = new Intent(Projectview.this, MainActivity.class);
			startActivity(i);
			
			 finish();
            
        }
 
        @Override
        protected void onPreExecute() {
        }
 
        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
    @Override
    public void onLocationChanged(Location location) {
        // Each update rewrites both coordinate views, for example "Longitude:77.5"; tv_longitude
        // and tv_latitude must exist in the current layout for the setText calls to work.
        TextView tvLongitude = (TextView) findViewById(R.id.tv_longitude);
        TextView tvLatitude = (TextView) findViewById(R.id.tv_latitude);
     
        tvLongitude.setText("Longitude:" + location.getLongitude());
        tvLatitude.setText("Latitude:" + location.getLatitude());
    }
 
    /**
     * The provider and status callbacks are empty; only position updates change the screen.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }
 
    @Override
    public void onProviderEnabled(String provider) {
    }
 
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
    
}
