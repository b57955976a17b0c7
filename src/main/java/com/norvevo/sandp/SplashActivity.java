/*
 * Shows a full-screen splash, collects setup values and, after 1.5 seconds, picks the next screen.
 * First it copies the device's account names into Utility.email, chooses a location provider and
 * makes sure the app holds a GCM registration. The delayed runnable then checks connectivity.
 * Offline, it shows a retry screen. With GPS off, it shows a dialog leading to location settings
 * and then Projectview. Otherwise AsyncTaskRunner posts Config.userid to a profile service and
 * opens FindmyLocation, keeping the reply in the static pbel. A failed request ends on the retry
 * screen, whose button starts a fresh task.
 */
package com.norvevo.sandp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gcm.GCMRegistrar;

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
import org.json.JSONObject;

public class SplashActivity extends Activity {
	LinearLayout l1;
	/**
	 * Delay in milliseconds before the connectivity and GPS checks run.
	 */
	private static int SPLASH_TIME_OUT = 1500;
	TelephonyManager tm;
	static String acname;
	String vino = Config.userid;
	/**
	 * Raw body of the profile reply, static so it stays readable after this activity calls
	 * finish().
	 */
	static String pbel;
	String vino1 = "";
	/**
	 * Reply body or exception text from AsyncTaskRunner1.
	 */
	static String pbel1;
	PackageInfo pInfo;
	String main;
	JSONObject manJson;
	static double lati = 0;
	static double longi = 0;
	LocationManager locationManager;
	String provider;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		/************* to find email id from account manager **************/
		Account[] accounts = AccountManager.get(this).getAccountsByType(
				"com.google");

		// Each pass overwrites acname, so with several accounts the last one returned wins; with
		// none, acname and Utility.email keep their earlier values.
		for (Account account : accounts) {
			acname = account.name;
			Utility.email = acname;
		}
		l1 = (LinearLayout) findViewById(R.id.splash);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// Passing false lets getBestProvider return a provider even when it is disabled.
		provider = locationManager.getBestProvider(criteria, false);

		// checkDevice throws when the device cannot use GCM and checkManifest when the manifest
		// lacks required entries, which aborts onCreate.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar.register(this, "");
		}
		// The Handler is created on the main thread, so run() executes there and may replace the
		// layout.
		new Handler().postDelayed(
				new Runnable() {

					@Override
					public void run() {
						ConnectionDetector cd = new ConnectionDetector(
								getApplicationContext());
						Boolean isInternetPresent = cd.isConnectingToInternet();
						if (isInternetPresent) {
							// GPS is checked only when a connection exists; offline users never
							// see the GPS dialog.
							if (!locationManager
									.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
								buildAlertMessageNoGps();
							} else {
								// vino is Config.userid, read when the activity object was
								// created; a fresh task is needed here because an AsyncTask object
								// can run only once.
								AsyncTaskRunner as = new AsyncTaskRunner();
								as.execute(vino);
							}
						} else {
							// Swaps the splash for the retry layout, which is where button1 comes
							// from.
							setContentView(R.layout.retry);
							Button retry = (Button) findViewById(R.id.button1);
							retry.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Resolves to the enclosing Runnable's run(), so a tap repeats
									// the checks at once, without the splash delay.
									run();

								}
							});
						}
					}

				}, SPLASH_TIME_OUT);
	}

	/**
	 * Not cancelable, so Back cannot dismiss it; the negative button closes the dialog and
	 * finishes the splash.
	 */
	public void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Your GPS seems to be disabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(
							@SuppressWarnings("unused") final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						// Request code 2 is the value onActivityResult looks for.
						startActivityForResult(new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
								2);
					}
				})
				.setNegativeButton("", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						dialog.cancel();
						finish();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * resultCode is not checked, so returning from settings always opens Projectview, whether or
	 * not GPS was turned on, and the profile request is not made on this path.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			Intent i = new Intent(SplashActivity.this, Projectview.class);
			startActivity(i);
			finish();
		}
	}

	/**
	 * The button's listener is empty, so pressing it only closes the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Runs the profile request off the main thread; onPostExecute receives the body on the UI
	 * thread, with null meaning the request failed.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params2) {
			publishProgress("Sleeping..."); // Calls onProgressUpdate()
			String url = "https://apps.vendor.example/getprofileinfo.php";
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				List<NameValuePair> params = new LinkedList<NameValuePair>();
				// All parameters go into the URL query string, encoded as UTF-8; no request entity
				// is attached to the POST.
				params.add(new BasicNameValuePair("outputtype", "2"));
				params.add(new BasicNameValuePair("apptype", "7"));
				params.add(new BasicNameValuePair("deviceid", "{123}"));
				// params2[0] is the first argument passed to execute().
				params.add(new BasicNameValuePair("userid", params2[0]));

				url = url + "?" + URLEncodedUtils.format(params, "utf-8");
				HttpPost httpPost = new HttpPost(url);
				String base64EncodedCredentials = "Basic "
						+ Base64.encodeToString(
								"".getBytes(), Base64.NO_WRAP);
				httpPost.setHeader("Authorization", base64EncodedCredentials);
				httpPost.setHeader("Content-Type", "application/json");
				// The body is read as a string whatever the HTTP status, so an error page is
				// handed on like a normal reply.
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity respEntity = response.getEntity();
				resp = EntityUtils.toString(respEntity);
			} catch (Exception e) {
				resp = e.toString();
				System.out.println("dummy String" + resp.toString());
				return null;
			}
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				setContentView(R.layout.retry);
				findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retry builds a new AsyncTaskRunner because a task object cannot be
						// executed twice.
						new AsyncTaskRunner().execute(vino);
					}
				});
				return;
			}
			pbel = result;
			// finish() removes the splash, so Back from FindmyLocation does not return here.
			Intent i = new Intent(SplashActivity.this, FindmyLocation.class);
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

	/**
	 * Gathers build and telephony values into SystemInfo, serializes part of them as JSON and
	 * sends that in the query string to a detail service. On failure it returns the exception text
	 * rather than null, so onPostExecute always moves on to FindmyLocation.
	 */
	private class AsyncTaskRunner1 extends AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params3) {
			publishProgress("Sleeping..."); // Calls onProgressUpdate()
			String url = "https://apps.vendor.example/viewdetail.php";
			try {

				SystemInfo obj = new SystemInfo();
				obj.BRAND = Build.BRAND;
				obj.DEVICE = Build.DEVICE;
				obj.MANUFACTURER = Build.MANUFACTURER;
				obj.MODEL = Build.MODEL;
				obj.PRODUCT = Build.PRODUCT;
				obj.RELEASE = Build.VERSION.RELEASE;
				obj.SIM_OP_NAME = tm.getSimOperatorName();
				obj.OP_NAME = tm.getNetworkOperatorName();
				obj.LINE_NUMBER = tm.getLine1Number();
				obj.SERIAL = tm.getSimSerialNumber();
				obj.DEVICE_ID = Settings.Secure.getString(getBaseContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID);
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				String version = pInfo.versionName;
				Log.d("", "BRAND " + obj.BRAND);

				// manJson carries nine values; LINE_NUMBER, SERIAL and APP_VERSION from SystemInfo
				// are not put into it.
				JSONObject Jsonmain = new JSONObject();
				manJson = new JSONObject();
				manJson.put("BRAND", obj.BRAND);
				manJson.put("DEVICE", obj.DEVICE);
				manJson.put("DEVICE_ID", obj.DEVICE_ID);
				manJson.put("MODEL", obj.MODEL);
				manJson.put("MANUFACTURER", obj.MANUFACTURER);
				manJson.put("OP_NAME", tm.getNetworkOperatorName());
				manJson.put("PRODUCT", obj.PRODUCT);
				manJson.put("RELEASE", obj.RELEASE);
				manJson.put("SIM_OP_NAME", tm.getSimOperatorName());

				// The JSON text stays in the main field after the task ends.
				main = manJson.toString();

				DefaultHttpClient httpClient = new DefaultHttpClient();
				List<NameValuePair> params = new LinkedList<NameValuePair>();
				params.add(new BasicNameValuePair("outputtype", "2"));
				params.add(new BasicNameValuePair("apptype", "7"));
				params.add(new BasicNameValuePair("deviceid", main));
				params.add(new BasicNameValuePair("deviceid", "{123}"));
				params.add(new BasicNameValuePair("", params3[0]));
				url = url + "?" + URLEncodedUtils.format(params, "utf-8");
				HttpPost httpPost = new HttpPost(url);
				String base64EncodedCredentials = "Basic "
						+ Base64.encodeToString(
								"".getBytes(), Base64.NO_WRAP);
				httpPost.setHeader("Authorization", base64EncodedCredentials);
				httpPost.setHeader("Content-Type", "application/json");

				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity respEntity = response.getEntity();
				resp = EntityUtils.toString(respEntity);

			} catch (Exception e) {
				resp = e.toString();
				System.out.println("dummy String" + resp.toString());
			}
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// pbel1 may hold an exception message instead of a reply body.
			pbel1 = result;
			Intent i = new Intent(SplashActivity.this, FindmyLocation.class);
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
}
