/*
 * Shows a builder profile screen built from the JSON text in SplashActivity.pbel. It shows the
 * company name, an established/turnover line, section headings, a row of awards, a description
 * that expands in a WebView, and a sideways strip of loan partner images. onCreate does all of the
 * work. It parses the JSON into fields inside one try block, then reads those fields (description,
 * lenloan, loanpartner, prologo) afterwards, so parsing must come first. The two arrow buttons and
 * the strip's touch listener share mve_loan as the strip's scroll offset, and all three show or
 * hide the arrows.
 */
package com.norvevo.sandp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class Aboutclass extends Activity {

    // list adapter
    ArrayAdapter<String> adapter1;
	int mve=0;
	int mve_floor=0;
	int mve_current=0;
	/**
	 * Scroll offset in pixels for the partner strip. The arrow buttons move it in steps of 1100,
	 * and ACTION_DOWN resets it to the strip's real scroll position.
	 */
	int mve_loan=0;
	ImageView call;
	ImageView logo;
	 String json = null;
	 String json1 = null;
	 ImageView proimage;
	 TextView bldr_name,address;
	 TextView bldr_associated_text1,awards_certif_text2,award1_text3,award2_text4,ongoig_prj_text5;
	 TextView upcoming_prj_text6,completed_prj_text7;
	 String ongoing_text5;
	/**
	 * Static, so the number read during parsing stays visible to the call button and keeps its
	 * value across instances of this activity.
	 */
	static String contact;
	 EditText name;
	 EditText email;
     EditText countrycode;
     EditText phonenumber; 
     JSONObject jObject;
	 String prologo;
	 String b_name; 
	 String established; 
	 String turnover; 
	 String description; 
	 String[] loanpartner;
	 String[] award_name;
	 String[] award_year;
	 int awardlen;
	 int lenloan;
	 WebView content_webview;
	 /**
	  * Fixed at 100 slots, filled from index 0 up to lenloan by the image loop near the end of
	  * onCreate.
	  */
	 ParallaxImageView[] loanpartnerpar = new ParallaxImageView[100];
	 
	 @Override
	protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutpage);
		
			// Places MainFragment into linear0 and adds it to the back stack. onBackPressed calls
			// finish(), so Back closes the activity instead of first undoing this transaction.
			MainFragment main =  new MainFragment();
			FragmentManager fmainfragmentmanager= getFragmentManager();
			FragmentTransaction ft = fmainfragmentmanager.beginTransaction();
			ft.replace(R.id.linear0, main);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.addToBackStack(null);
			ft.commit();
		proimage = (ImageView) findViewById(R.id.logo);
		bldr_name=(TextView)findViewById(R.id.bldr_name);
		address=(TextView)findViewById(R.id.address);
		bldr_associated_text1=(TextView)findViewById(R.id.text1);
		awards_certif_text2=(TextView)findViewById(R.id.text2);
		TextView award = new TextView(this);
		LinearLayout sv = (LinearLayout)findViewById(R.id.ll);
		
		ongoig_prj_text5=(TextView)findViewById(R.id.text5);
		upcoming_prj_text6=(TextView)findViewById(R.id.text6);
		completed_prj_text7=(TextView)findViewById(R.id.text7);
		content_webview = (WebView) findViewById(R.id.content_webview); 
		// The description HTML uses onclick handlers that call script functions, so it needs
		// JavaScript.
		content_webview.getSettings().setJavaScriptEnabled(true);
		final int loader = R.drawable.loader;
		
		Button brightpartner =(Button)findViewById(R.id.right_arrowpartners);
		Button bleftpartner =(Button)findViewById(R.id.left_arrowpartners);
		final LinearLayout linearLayoutpartners = (LinearLayout)findViewById(R.id.linearLayoutpartners);
		
		Typeface roboto_regular = Typeface.createFromAsset(getAssets(),	"Roboto-Regular.ttf");
		Typeface roboto_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		Typeface.createFromAsset(getAssets(), "AmenitiesFont.ttf");
		
		final ActionBar actionBar = getActionBar();
	        
	        // Hide Actionbar Icon
	        actionBar.setDisplayShowHomeEnabled(false);
	        
		    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4286f5")));
		    View mActionBarView = getLayoutInflater().inflate(R.layout.customtitle, null);
		    actionBar.setCustomView(mActionBarView);
		    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		    
		    ImageView backmenu = (ImageView)findViewById(R.id.backmenu);
		    call = (ImageView) findViewById(R.id.callbtn);
		    
		    backmenu.setOnClickListener(new View.OnClickListener() {
		    	
		    	@Override
				public void onClick(View v) {
		    		
		    		finish();
				}

			});
		    
		    call.setOnClickListener(new View.OnClickListener() {
		    	
		    	@Override
				public void onClick(View v) {
		    		
		    		Intent intent = new Intent(Intent.ACTION_DIAL);
		    		// Dials with a fixed +91 prefix followed by the MOBILENO value. If parsing
		    		// failed before that field was read, contact keeps whatever it held before.
		    		intent.setData(Uri.parse("tel:+91"+contact));
		    		startActivity(intent);
		    		
		    	}

			});

		json = SplashActivity.pbel;

        // Any exception from here to the catch leaves the remaining fields at their defaults. For
        // example, a missing LOANSPONSORS key leaves lenloan at 0, so no partner images are added,
        // and leaves description null, so the WebView stays empty.
        try {

				JSONObject jsonObject = new JSONObject(json);
				JSONObject jsoncontactobject = jsonObject.getJSONObject("PROFILE");
				JSONObject jsondataobject = jsoncontactobject.getJSONObject("DATA");
				JSONObject jsoninfoobject = jsondataobject.getJSONObject("INFO");
				
				prologo = jsoninfoobject.getString("LOGONAME");
				
				bldr_name.setTypeface(roboto_regular);
				b_name = jsoninfoobject.getString("COMPANYNAME");
				
				bldr_name.setText(b_name);
				
				
				established = jsoninfoobject.getString("YEARSOFOPERATION");
				turnover = jsoninfoobject.getString("TURNOVER");
				// Strips tags, then all whitespace. For example, "<b>2005 </b>" becomes "2005".
				established = established.replaceAll("\\<[^>]*>","");
				established = established.replaceAll("\\s+","");
				address.setText("Established ON:"+established+"\nTURNOVER:"+turnover);
				
				// Both values "0" clears the line, and turnover "0" alone shows only the year. Any
				// other case, including established "0" with a non-zero turnover, shows both
				// lines.
				if(turnover.equals("0") && established.equals("0"))
				{
					address.setText("");
				}
				else if(turnover.equals("0"))
				{
					address.setText("Established ON:"+established);
				}
				else
				{
					address.setText("Established ON:"+established+"\nTURNOVER:"+turnover);
				}

				address.setTypeface(roboto_regular);
				
				description = jsoninfoobject.getString("BUILDERDESC");
				
				contact =jsoninfoobject.getString("MOBILENO");
				 
				bldr_associated_text1.setText("BUILDER IS ASSOCIATED");
				bldr_associated_text1.setTypeface(roboto_regular);
				
				awards_certif_text2.setText("AWARDS & CERTIFICATION");
				awards_certif_text2.setTypeface(roboto_regular);
				
				
				ongoig_prj_text5.setText("ONGOING PROJECTS");
				ongoig_prj_text5.setTypeface(roboto_regular);
				
				upcoming_prj_text6.setText("UPCOMING PROJECTS");
				upcoming_prj_text6.setTypeface(roboto_bold);
				
				completed_prj_text7.setText("COMPLETED PROJECTS");
				completed_prj_text7.setTypeface(roboto_bold);
				
				JSONArray loan = jsoninfoobject.getJSONArray("LOANSPONSORS");
				
				
				// Keeps the raw URL strings; lenloan sets how many of the slots the image loop
				// reads.
				loanpartner = new String[100];
				lenloan = loan.length();
				for(int i=0; i < loan.length(); i++) {
					
					loanpartner[i] = loan.getString(i);
				
			}
				
				// Award json
				JSONObject jsonObject1 = new JSONObject(json);
				JSONObject jsoncontactobject1 = jsonObject1.getJSONObject("PROFILE");
				JSONObject jsondataobject1 = jsoncontactobject1.getJSONObject("DATA");
				JSONObject jsoninfoobject1 = jsondataobject1.getJSONObject("INFO");
				// Parses the same JSON a second time to reach the AWARD array under the same
				// PROFILE/DATA/INFO path.
				JSONArray award1 = jsoninfoobject1.getJSONArray("AWARD");
				
				awardlen = award1.length();
				
				award_name = new String[100];
				award_year = new String[100];
				// Fills with empty strings so the fixed five-slot award text below prints blanks
				// instead of "null" when there are fewer than five awards.
				Arrays.fill(award_name, "");
				Arrays.fill(award_year, "");
				for(int i=0; i < award1.length(); i++) {
					JSONObject award_name_year = award1.getJSONObject(i);
					award_year[i] = award_name_year.getString("YEAR");
					award_name[i] = award_name_year.getString("NAME");
				
			}
				
				// Uses only the first five awards, names on one line and years on the next, spaced
				// by hard-coded runs of blanks. With two awards, slots 2 to 4 print as "".
				award.setText("   "+award_name[0]+"    "+award_name[1]+"    "+award_name[2]+"    "+award_name[3]+"    "+award_name[4]+"\n  "+award_year[0]+"          "+award_year[1]+"                   "+award_year[2]+"                   "+award_year[3]+"                      "+award_year[4]);
				
				award.setTypeface(roboto_regular);
				sv.addView(award);
		
		} catch (Exception e) {
		    e.printStackTrace();
		}
        if(description != null && !description.equals("")){
			// The preview is the first 200 characters plus "...". For a 50-character description
			// it is the whole text plus "...".
			final String m = description.substring(0, Math.min(200, description.length()))+"...";
			String text = "<html> ";
        	text+="<script language=\"javascript\"> ";
        	text+="function callFromActivity(msg){ ";

        	// Swaps the paragraph's content for the full text and shows "Read Less" in place of
        	// "Read more". callFromActivity1 does the reverse with the preview.
        	text+="document.getElementById(\"deva\").innerHTML = msg;document.getElementById(\"more\").style.display= \"none\"; document.getElementById(\"less\").style.display= \"block\";";
        	text+="} ";
        	
        	text+="function callFromActivity1(msg1){ ";
        	text+="document.getElementById(\"deva\").innerHTML = msg1;document.getElementById(\"less\").style.display= \"none\";document.getElementById(\"more\").style.display= \"block\"; ";
        	text+="} ";
        	
        	text+="</script> ";

        	text+="<body style=\"font-family:sans-serif;color:#555555\"> ";
        	
        	text+="<p id=\"deva\" align=\'justify\'> ";
        	text+=m;
            text+="</p>";

        	// Both the full text and the preview sit inside single-quoted script arguments within
        	// double-quoted onclick attributes, so each passes through escapeForScriptArgument.
        	text+="<div id=\"more\" align=\"right\" onclick=\"callFromActivity('"+escapeForScriptArgument(description)+"')\" style=\"color:#4286F5;\" >Read more</div> ";

        	text+="<div id=\"less\" align=\"right\" onclick=\"callFromActivity1(\'"+escapeForScriptArgument(m)+"\')\" style=\"display: none;color:#4286F5;\">Read Less</div> ";
        	text+="</body></html>";

			// A null base URL loads the page with no origin to resolve relative links against.
			content_webview.loadDataWithBaseURL(null, text,"text/html", "utf-8", null);
		}
        
        bleftpartner.setOnClickListener(new View.OnClickListener() {
        	
 		   @Override
 		   public void onClick(View arg0) {
 			   
 			  final HorizontalScrollView hr = (HorizontalScrollView)findViewById(R.id.horizontal_scroll);
 			  
 			  // At offset 0 nothing scrolls and only the right arrow stays visible. Otherwise the
 			  // offset steps back 1100, so 2200 becomes 1100.
 			  if(mve_loan>0){

					bleftpartner.setVisibility(View.VISIBLE);
					brightpartner.setVisibility(View.VISIBLE);
					mve_loan = (mve_loan-1100);
					hr.scrollTo(mve_loan, 0);
					
					}
 				else{
 					
 					brightpartner.setVisibility(View.VISIBLE);
 					bleftpartner.setVisibility(View.INVISIBLE);
 				}

 		   }

 		  });
        
        brightpartner.setOnClickListener(new View.OnClickListener() {
        	
 		   @Override
 		   public void onClick(View arg0) {
 			   
 			  final HorizontalScrollView hr = (HorizontalScrollView)findViewById(R.id.horizontal_scroll);
 			  // Largest reachable offset. With content 3000 px wide in a 1080 px view it is 1920.
 			  final int scrollMax = hr.getChildAt(0).getMeasuredWidth() - hr.getMeasuredWidth();
 			  
 			   // The right arrow hides only when the scroll position equals scrollMax exactly;
 			   // otherwise the offset steps forward 1100.
 			   if(hr.getScrollX()==scrollMax){
					// already scrolled to the end
 				   brightpartner.setVisibility(View.INVISIBLE);
 				   bleftpartner.setVisibility(View.VISIBLE);
					System.out.println("if max");
				}
 			   else{
				
 				   bleftpartner.setVisibility(View.VISIBLE);
				brightpartner.setVisibility(View.VISIBLE);
				mve_loan = (mve_loan+(1100));
				hr.scrollTo(mve_loan, 0);
				
 			   }

 		   }

 		  });
        
        // Show or hide the arrows depending on the scroll position
        findViewById(R.id.horizontal_scroll).setOnTouchListener(new View.OnTouchListener(){
			@Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    	 break;
                    case MotionEvent.ACTION_MOVE:
                    	final HorizontalScrollView hrr = (HorizontalScrollView)findViewById(R.id.horizontal_scroll);
                    	final int scrollMax = hrr.getChildAt(0).getMeasuredWidth() - hrr.getMeasuredWidth();
                    	System.out.print("scroll"+hrr.getScrollX());
            			 if(hrr.getScrollX()==scrollMax){
                     				// already scrolled to the end
            				 brightpartner.setVisibility(View.INVISIBLE);
            				 bleftpartner.setVisibility(View.VISIBLE);
                     			System.out.print("MAX");
                     		}
            			 else if(hrr.getScrollX()==0){
            				 brightpartner.setVisibility(View.VISIBLE);
            				 bleftpartner.setVisibility(View.INVISIBLE);
            			 }
                     			else{
                     				
                     				brightpartner.setVisibility(View.VISIBLE);
                     				bleftpartner.setVisibility(View.VISIBLE);
                     			}
                        
                        break;
                    case MotionEvent.ACTION_DOWN:
                    	final HorizontalScrollView hr = (HorizontalScrollView)findViewById(R.id.horizontal_scroll);
                    	final int scrollMaxi = hr.getChildAt(0).getMeasuredWidth() - hr.getMeasuredWidth();
                    	// Syncs the shared offset with wherever a drag left the strip, so the next
                    	// arrow press steps from the visible position.
                    	mve_loan = hr.getScrollX();
                    	System.out.print("scroll"+hr.getScrollX());
            			 if(hr.getScrollX()==scrollMaxi){
                     				// already scrolled to the end
            				 brightpartner.setVisibility(View.INVISIBLE);
            				 bleftpartner.setVisibility(View.VISIBLE);
                     			System.out.print("MAX");
                     		}
            			 else if(hr.getScrollX()==0){
            				 brightpartner.setVisibility(View.VISIBLE);
            				 bleftpartner.setVisibility(View.INVISIBLE);
            			 }
                     			else{
                     				
                     				brightpartner.setVisibility(View.VISIBLE);
                     				bleftpartner.setVisibility(View.VISIBLE);
                     			}
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                }
                // Returns false so the HorizontalScrollView still gets the event and scrolls by
                // touch.
                return false;
            }
        });
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int height = displaymetrics.heightPixels;   
        int width = displaymetrics.widthPixels;
     // Loading Image
		ImageLoader imgLoaderloan = new ImageLoader(getApplicationContext());
		
    	for(int j=0;  j< lenloan; j++){
    		
    		loanpartnerpar[j] = new ParallaxImageView(this);
	    	
	    	// Each partner image is a quarter of the screen width and an eighth of its height. On
	    	// a 1080×1920 screen that is 270×240 px.
	    	int hiimg = (height/8);
	    	
	    	int widimg = (width/4);
	    	
	    	loanpartnerpar[j].setLayoutParams(new ActionBar.LayoutParams(widimg, hiimg));
	    	
	    	// Shows the loader drawable while the image at the partner's URL is fetched.
	    	imgLoaderloan.DisplayImage(loanpartner[j], loader, loanpartnerpar[j]);
	    	linearLayoutpartners.addView(loanpartnerpar[j]);
    	
    	}  
    	
    	// Logo image
    	
    	ImageLoader imgLoader_logo = new ImageLoader(getApplicationContext());
		// prologo comes from LOGONAME; it is still null if parsing failed before that key.
		imgLoader_logo.DisplayImage(prologo, loader, proimage);
		
	}

	// Escapes a value for use as a single-quoted script argument inside a double-quoted HTML attribute
	static String escapeForScriptArgument(String value) {
		// Backslashes are escaped first so the backslashes added later are not doubled. Quotes and
		// line breaks are escaped next to keep the script string on one line. "&" is encoded
		// before '"' so "&quot;" is not encoded again. For example, it's becomes it\'s. A null
		// value throws, which is why the caller checks description first.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n")
				.replace("&", "&amp;").replace("\"", "&quot;");
	}
	
	@Override
	public void onBackPressed() {
	    // Closes this activity directly, skipping the fragment back-stack entry added in onCreate.
	    finish();
	}
	
	
}
