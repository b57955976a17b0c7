/*
 * Fetches one listing's details before the main screen opens. onCreate shows a full-screen loading
 * layout and reads the "listing" extra. getconnection then either starts AsyncTaskRunner2 or, when
 * ConnectionDetector reports no network, shows a retry screen whose button calls getconnection
 * again. The task posts to the details endpoint. On success it leaves the raw response text in the
 * static pbel and replaces this activity with MainActivity; on failure it shows the same retry
 * screen.
 */
package com.norvevo.sandp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ListingActivity extends Activity{
	/**
	 * Holds the last successful response body; being static, it outlives this activity, which
	 * finishes right after storing it.
	 */
	static String pbel;
		String vino;LinearLayout layoutRow1,layoutRow2,layoutRow3,layoutRow4,layoutRow5,layoutRow6,layoutRow7;
		ProgressBar progressBar;
		Context m_context;String listing =""; ImageView img;
		String prologo;String json;
		String prologo1;
		String prologo2;
		String prologo3;
		String prologo4;
		String prologo5;
		String prologo6;
		
		private Activity myActivity;
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.loading);
			// getExtras() must be non-null, so callers have to supply the listing extra.
			vino=getIntent().getExtras().getString("listing");
			
			getconnection();
		}
		public void getconnection() {
			
			
			
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

			Boolean isInternetPresent = cd.isConnectingToInternet();
					 if(isInternetPresent)
					 {
						AsyncTaskRunner2 as = new AsyncTaskRunner2();
			
						as.execute(vino);
					 }
					 else
					 {
				
						setContentView(R.layout.retry);
						Button retry = (Button) findViewById(R.id.button1);
						retry.setOnClickListener(new View.OnClickListener() {
						 
							@Override
							public void onClick(View v) {
								
								// Each retry checks connectivity again from scratch, so the user
								// can keep tapping until a network appears.
								getconnection();
							}
						});
					 }

		}
		//Background task for retrieving the listing details
		private class AsyncTaskRunner2 extends AsyncTask<String, String, String>{
			
				private String resp; 

				@Override
				protected String doInBackground(String... parameters) {
					
					publishProgress("Sleeping..."); // Calls onProgressUpdate()
					String url = "https://apps.listings.example/viewdetail.php";
					
					// all property details 
					try {
						 DefaultHttpClient httpClient = new DefaultHttpClient();
						 List <NameValuePair> params = new LinkedList<NameValuePair>();
						 params.add(new BasicNameValuePair("outputtype","2"));
						 params.add(new BasicNameValuePair("apptype","13"));
						 params.add(new BasicNameValuePair("deviceid","{123}"));
						 // The listing value goes in with an empty parameter name.
						 // URLEncodedUtils.format joins the pairs with '&', so for listing 42 the
						 // query ends in "deviceid=%7B123%7D&=42".
						 params.add(new BasicNameValuePair("",parameters[0]));
						 url=url+"?"+URLEncodedUtils.format(params, "utf-8");
						 
						 HttpPost httpPost = new HttpPost(url);
						 String authString = "";
						 
						 String base64EncodedCredentials = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
						 
						 httpPost.setHeader("Authorization", base64EncodedCredentials);
						 httpPost.setHeader("Content-Type", "application/json");
						 // Every parameter travels in the URL query; the POST itself carries no
						 // entity.
						 HttpResponse getResponse = httpClient.execute(httpPost);
						 HttpEntity respEntity = getResponse.getEntity();
						 resp = EntityUtils.toString(respEntity);
						 httpClient.getConnectionManager().shutdown();
					} catch (Exception e) {
						// Any network or I/O failure returns null instead of resp, and
						// onPostExecute turns that into the retry screen.
						resp = e.toString();
						System.out.println("dummy String"+e.toString());
						return null;
					} 
			 		
					return resp;
				}

				@Override
				protected void onPostExecute(String result) {
					// onPostExecute runs on the UI thread, so it can swap layouts and attach
					// listeners directly.
					if (result == null) {
						setContentView(R.layout.retry);
						findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getconnection();
							}
						});
						return;
					}
					pbel = result;
					
					Intent i = new Intent(ListingActivity.this, MainActivity.class);
					startActivity(i);
					// finish() removes this loading screen from the back stack, so Back from
					// MainActivity does not return here.
					finish();			 		
					
				}

				@Override
				protected void onPreExecute() {
					progressBar = new ProgressBar(ListingActivity.this, null, R.layout.loading);
					progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				protected void onProgressUpdate(String... text) {
					
				}

			}

		
		

		
		
	}
