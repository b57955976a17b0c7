/*
 * Receives push messages and registration callbacks from the GCM client library. onMessage parses
 * the JSON payload under the "key" extra and stores one entry through DatabaseHandler. It then
 * posts a notification that opens ChatMainActivity and broadcasts the same three fields to any
 * in-app receiver. onRegistered finds the device's Google account name and posts it, with the
 * registration id and Config.BuilderMailid, to the chat server.
 */
package com.norvevo.sandp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service responsible for handling GCM messages and GCM
 * registrations.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String LOG_TAG = "GetAClue::GCMIntentService";
	String mailid;
	String acname="";
	String possibleEmail;Context context;
	/**
	 * Timestamp in 12-hour form with an AM/PM marker; onMessage overwrites it first, so each
	 * stored entry carries its own receipt time.
	 */
	String date=DateFormat.format("MMM dd yyyy / hh:mm a", new Date()).toString();
	DatabaseHandler db;
	SharedPreferences prefs;
	public GCMIntentService() {
		Log.i(LOG_TAG, "GCMIntentService constructor called");
	}

	@Override
	protected void onError(Context arg0, String errorId) {
		Log.i(LOG_TAG, "GCMIntentService onError called: " + errorId);
	}
	public String message = "Null";
	@Override
	protected void onMessage(Context context, Intent intent) {

		date=DateFormat.format("MMM dd yyyy / hh:mm a", new Date()).toString();
		prefs= getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
		message = intent.getStringExtra("key");
		Log.i(LOG_TAG, "Message is: " + message);
		
		 String imUrl="";
		 String pdfUrl="";
		 String chat="";
		
		 db = new DatabaseHandler(this);
		// If the payload is null or lacks one of the keys, parsing stops there: fields not yet
		// read stay empty, nothing is stored, and the notification below is still posted, with
		// empty text.
		if(message!=null){
			    try {
			        JSONObject jsonObj = new JSONObject(message);
			         imUrl =jsonObj.getString("greetImgURL");
			         pdfUrl =jsonObj.getString("greetPdfURL");
			         chat =jsonObj.getString("greetMsg");
			         // "illaye" marks an absent URL. An image takes priority over a PDF, and a PDF
			         // over plain text, so a parsed message adds one row. An image row is
			         // "url^message^date" with type "img", a PDF row has the same shape with an
			         // empty type, and a text row is "message^date" with type "pop".
			         if(!imUrl.equals("illaye"))
			         {
			        	 System.out.println("image Received");
			        	 db.addContact(new Contact(imUrl+"^"+chat+"^"+date,"img"));
			         }else if(!pdfUrl.equals("illaye"))
			         {
			        	 System.out.println("pdf Received");
			        	 db.addContact(new Contact(pdfUrl+"^"+chat+"^"+date,""));
			         }else
			         {
			        	 System.out.println("text Received");
			        	 db.addContact(new Contact(chat+"^"+date,"pop"));
			         }
			        
			    } catch (JSONException e) {
			        e.printStackTrace();
			    }
					}
		
		
	

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        	// This Notification only carries the icon, ticker text and time into the Builder
        	// below, which replaces it.
        	Notification note=new Notification(R.drawable.applogo,Config.notficationtitle, System.currentTimeMillis());
        	Intent notificationIntent = new Intent(context, ChatMainActivity.class);
        	
        	notificationIntent.putExtra("chat",  chat);
        	notificationIntent.putExtra("imgUrl", imUrl);
        	notificationIntent.putExtra("pdfUrl", pdfUrl);
        	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        	// extras, so tapping opens the newest message's fields.
        	PendingIntent pendingIntent =PendingIntent.getActivity(context,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        	note = new Notification.Builder(context).setSmallIcon(note.icon).setTicker(note.tickerText).setWhen(note.when).setContentTitle(Config.notficationtitle).setContentText(chat).setContentIntent(pendingIntent).build();
        	// Auto-cancel dismisses the notification once it is tapped.
        	note.flags |= Notification.FLAG_AUTO_CANCEL;
        	// The fixed id 0 makes each new message replace the previous notification instead of
        	// adding another one.
        	notificationManager.notify(0, note);          
    
                final Intent i1 = new Intent();
                // Receivers registered for this action get the same chat, imgUrl and pdfUrl extras
                // as the notification.
                i1.setAction("in.robot.gcm.commandaction");
                i1.putExtra("chat", chat);
                i1.putExtra("imgUrl", imUrl);
                i1.putExtra("pdfUrl", pdfUrl);
                Log.i(LOG_TAG, "command broadcasting");
                sendBroadcast(i1);
            }

        

	ArrayList<NameValuePair> regids = new ArrayList<NameValuePair>(2);
	
	@Override
	protected void onRegistered(Context arg0, String registrationId) {
		context=getApplicationContext();
		
		 AccountManager am = AccountManager.get(this);
		    Account[] accounts = am.getAccounts();
		    
		    
		    
		    // When several accounts exist, mailid ends up as the name of the last account whose
		    // type is com.google; with none, it keeps its earlier value, which starts as null.
		    for(Account ac:accounts){
		        acname = ac.name;
		        String actype = ac.type;
		        
		        System.out.println("Accounts : "+acname+", "+actype);
		        
		
		        if (actype.equals("com.google")){
		            // Get users email address
		        	mailid=ac.name;
		            
		        }
		    }
		    
		
		Log.i(LOG_TAG, "GCMIntentService onRegistered called");
		Log.i(LOG_TAG, "Registration id is: " + registrationId);
		regids.add(new BasicNameValuePair("regId", registrationId));
		
		// The address is also placed in Utility.email, where other code can read it.
		Utility.email=mailid;
		Log.i("email", "email id is: " + Utility.email);
		regids.add(new BasicNameValuePair("emailId", Utility.email));
		regids.add(new BasicNameValuePair("builderId", Config.BuilderMailid));
		 try {
			    HttpClient httpclient = new DefaultHttpClient();
			    HttpPost httppost;

			         httppost = new HttpPost("https://chat.listings.example/insertuser.php");
			         
			         // The pairs are sent form-encoded as regId, emailId and builderId.
			         httppost.setEntity(new UrlEncodedFormEntity(regids));
			    
			    HttpResponse response = httpclient.execute(httppost);
			    
			    // Only the status line is logged; the body is not read, and any failure is logged
			    // by the catch below without a retry.
			    Log.i("postData", response.getStatusLine().toString());
			    httpclient.getConnectionManager().shutdown();
			    

			   } catch(Exception e) {
			       Log.e(LOG_TAG, "Error in http connection "+e.toString());
			       }
		 
	}

	@Override
	protected void onUnregistered(Context arg0, String registrationId) {
		Log.i(LOG_TAG, "GCMIntentService onUnregistered called");
		Log.i(LOG_TAG, "Registration id is: " + registrationId);
	}
}
