/*
 * Runs a chat screen whose messages are stored as Contact rows through DatabaseHandler.
 * refreshAdapter rebuilds the list from every row after each change, and also whenever the
 * registered broadcast arrives while the screen is resumed. Sending saves the message locally and
 * posts it in a background AsyncTask; when a file is picked, an upload task is started for it too.
 * Tapping a row whose tag holds a link downloads the file into a Pbel folder, and updatePath then
 * rewrites that row's stored path and opens the file. Long-pressed rows are collected in hm so the
 * delete button can remove them.
 */
package com.norvevo.sandp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.androidquery.AQuery;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ChatMainActivity extends Activity implements ThreadFactory {
	private ChatArrayAdapter adp;
	private ListView list;

	View tempView;
	EditText chatText;
	ToggleButton OnOff;
	Button send;
	Button attach;
	private static Bitmap bmp;
	GoogleCloudMessaging gcm;
	private static final int SELECT_PICTURE = 1;

	Handler h;
	final int RECIEVE_MESSAGE = 1;

	private FileOutputStream fos;

	private String path;
	String pdfdwn;

	Context c;
	Button Connect;

	TextView Result;

	private ImageDownloader mDownloader;
	private int oldCount;

	private AQuery aq;
	DatabaseHandler db;
	// "illaye" marks that no attachment is selected / no upload response is pending
	private String selectedImagePath = "illaye";
	private String imageResponse = "illaye";
	/**
	 * Keyed by the long-pressed row view, with the database id parsed from its tag as the value;
	 * pressing the same view again overwrites its entry instead of adding one.
	 */
	HashMap<Object, Integer> hm = new HashMap<Object, Integer>();
	MultipartEntity reqEntity;public HttpEntity resEntity;
	MultipartEntity reqEntity1;
	public HttpEntity resEntity1;
	ImageView deleteSelected;
	private Random rand;
	/**
	 * Seconds since the epoch, taken once per activity instance and used as the prefix of
	 * downloaded file names, so a tag with id 12 and a pdf link becomes ts_12.pdf.
	 */
	Long tsLong = System.currentTimeMillis() / 1000;
	String ts = tsLong.toString();
	File file1;
	private File file = new File(Environment.getExternalStorageDirectory()
			+ "/Pbel/");

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cactivity_main);
		// permitAll turns off StrictMode's thread checks, so disk or network work done on the main
		// thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);
		path = "";
		rand = new Random();
		aq = new AQuery(this);

		db = new DatabaseHandler(this);

		send = (Button) findViewById(R.id.mani1);
		deleteSelected = (ImageView) findViewById(R.id.callbtn);
		attach = (Button) findViewById(R.id.attach);
		chatText = (EditText) findViewById(R.id.chat);
		list = (ListView) findViewById(R.id.listview);
		// Must run after list is assigned, because refreshAdapter sets the adapter and listeners
		// on it.
		refreshAdapter();
		chatText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Enter only stores the message locally and clears the field; unlike the send
					// button, no HTTP post is started, and returning true consumes the key.
					return sendChatMessage();
				}
				return false;
			}
		});

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				con.getAllNetworkInfo();
				// getNetworkInfo can return null on devices without that network type, so each
				// state is read only after a null check; either mobile or Wi-Fi being connected is
				// enough.
				if ((con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
						|| (con.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
					// A picked file takes priority: it is uploaded, the comment is posted and the
					// row is saved even if the text is empty; otherwise non-empty text is posted
					// and saved, and empty text only shows a toast.
					if (!selectedImagePath.equals("illaye")) {
						AsyncTaskRunner1 as = new AsyncTaskRunner1();
						as.execute(selectedImagePath);
						AsyncTaskRunner as1 = new AsyncTaskRunner();
						// Argument order is comment, email, who, image, builder, number;
						// doInBackground reads the imageResponse field rather than the fourth
						// argument.
						as1.execute(chatText.getText().toString(),
								Utility.email, "he", imageResponse,
								Config.BuilderMailid, "5550100000");
						// Runs after both tasks are started because it clears chatText and resets
						// selectedImagePath, whose values were already passed as task arguments.
						sendChatMessage();
					} else if (!chatText.getText().toString().equals("")) {
						AsyncTaskRunner as1 = new AsyncTaskRunner();
						as1.execute(chatText.getText().toString(),
								Utility.email, "he", imageResponse,
								Config.BuilderMailid, "5550100000");
						sendChatMessage();
					} else {
						Toast.makeText(getApplicationContext(),
								"It  should not Empty", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Kindly Check the Internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		deleteSelected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Set<Object> keys = hm.keySet();

				for (Object i : keys) {
					// The Integer id is turned into a string by concatenation before it is passed
					// to deleteContact.
					db.deleteContact(hm.get(i) + "");

				}
				// A fresh adapter replaces the old one, so the notify call is made on the new
				// adapter.
				refreshAdapter();
				adp.notifyDataSetChanged();
			}
		});

		attach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Any MIME type is accepted; onActivityResult turns the chosen Uri into the path
				// stored in selectedImagePath.
				intent.setType("*/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,
						"Select Picture"), SELECT_PICTURE);
			}
		});
	}

	/**
	 * Builds a new adapter from all stored rows. Each message text is the stored name plus "^" and
	 * the row id, so the id travels with the view; the flag is the phone column, which
	 * sendChatMessage fills with mani, pic or pdf.
	 */
	private void refreshAdapter() {
		adp = null;
		adp = new ChatArrayAdapter(this, getApplicationContext(),
				R.layout.chat);
		List<Contact> contacts = db.getAllContacts();
		for (Contact cn : contacts) {
			adp.add(new ChatMessage((cn.getName() + "^" + cn.getID()), cn
					.getPhoneNumber()));
		}

		list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		list.setDividerHeight(0);
		list.setDivider(null);
		list.setAdapter(adp);
		// Captured before posting, so the scroll uses the count at rebuild time once the list has
		// laid out.
		final int length = adp.getCount() - 1;
		list.post(new Runnable() {
			@Override
			public void run() {
				// oldCount restores the row tapped before a download-driven refresh and is then
				// reset so later refreshes scroll to the end; a tap on row 0 leaves it at 0 and
				// also scrolls to the end.
				if (oldCount > 0) {
					list.setSelection(oldCount);
					oldCount = 0;
				} else {
					list.setSelection(length);
				}
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				try {
					System.out.println("inside click");
					tempView = v;
					// Walks the nested row layouts to the image container; a row without them
					// throws, and the catch below only prints the error.
					RelativeLayout rl = (RelativeLayout) ((LinearLayout) ((LinearLayout) v
							.findViewById(R.id.Message1))
							.findViewById(R.id.Message))
							.findViewById(R.id.imageCont);
					ImageView im = (ImageView) rl.findViewById(R.id.greetimg);

					// The tag is split on "^": the first part is a link or local path, the second
					// is passed to the download as the row id, so a tag of the form link^12
					// downloads to ts_12 with the link's extension.
					String[] pdfdwn = im.getTag().toString()
							.split(Pattern.quote("^"));

					// Recorded before the download starts so the refresh in updatePath returns to
					// this row.
					oldCount = i;
					// Any first part containing http is downloaded; otherwise a .pdf substring
					// opens the PDF viewer and anything else opens the image viewer.
					if (pdfdwn[0].contains("http")) {
						System.out.println("has Link");
						System.out.println("getting progressBar Link");
						ProgressBar pb = (ProgressBar) rl
								.findViewById(R.id.progress);
						pb.bringToFront();
						System.out.println("progressBar SET");
						DownloadTaskRunner dl = new DownloadTaskRunner();
						dl.execute(pdfdwn[0], pdfdwn[1]);
						System.out.println("Dowlnload Initiated");

					} else {
						System.out.println("no-Link");
						if (pdfdwn[0].contains(".pdf")) {
							// showPdf reads the file1 field, so it has to be set first.
							file1 = new File(pdfdwn[0]);
							showPdf();
						} else {
							showPhoto(pdfdwn[0]);
						}
					}
				} catch (Exception E) {
					System.out.print(E.toString());
				}

			}
		});

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getApplicationContext(),
						"Long Clicked : " + position, Toast.LENGTH_LONG).show();
				try {
					System.out.println("inside click");

					ImageView im = (ImageView) view
							.findViewById(R.id.greetimg);

					// The id is the last "^" part of the image tag; a row with no image tag throws
					// here, and the catch reads the id from the text view's tag instead.
					String[] pdfdwn = im.getTag().toString()
							.split(Pattern.quote("^"));
					System.out.print((position + "im"
							+ pdfdwn[pdfdwn.length - 1]));
					hm.put(view, Integer.parseInt(pdfdwn[pdfdwn.length - 1]));
				} catch (Exception E) {
					System.out.print(E.toString());

					TextView tv = (TextView) view
							.findViewById(R.id.SingleMessage);
					String text = (String) tv.getTag();
					hm.put(view, Integer.parseInt(text));
					System.out.print((position + "im" + text));
				}
				// Returning true consumes the long press so the normal click handler does not also
				// run.
				return true;
			}
		});

	}

	private void showPhoto(String path) {
		File imageFile = new File(path);
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
		startActivity(intent);
	}

	/**
	 * Stores one row and refreshes. With a picked file the name is path^text^date and the type
	 * comes from the text after the last dot: pdf gives pdf, anything else gives pic, so a .PDF
	 * file is stored as pic. Without a file the name is text^date with type mani. It always
	 * returns true, which the Enter handler relies on to consume the key.
	 */
	private boolean sendChatMessage() {
		String date = DateFormat.format("MMM dd yyyy / hh:mm a", new Date())
				.toString();

		if (!selectedImagePath.equals("illaye")) {
			// A path without a dot yields the whole path as the extension, which stores it as pic.
			String[] filenameArray = selectedImagePath.split("\\.");
			String extension = filenameArray[filenameArray.length - 1];
			if (extension.equals("pdf")) {
				db.addContact(new Contact(selectedImagePath + "^"
						+ chatText.getText().toString() + "^" + date, "pdf"));
			} else {
				db.addContact(new Contact(selectedImagePath + "^"
						+ chatText.getText().toString() + "^" + date, "pic"));
			}
			// Reset so the next send is treated as text only.
			selectedImagePath = "illaye";
		} else {
			db.addContact(new Contact(chatText.getText().toString() + "^" + date,
					"mani"));
		}
		chatText.setText("");
		refreshAdapter();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshAdapter();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("in.robot.gcm.commandaction");
		// Registered here and unregistered in onPause, so the calls stay paired; unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		registerReceiver(commandAction, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(commandAction);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void commandAction(String command) {
	}

	/**
	 * Ignores the intent's contents and just rebuilds the list from the database.
	 */
	private final BroadcastReceiver commandAction = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshAdapter();

		}

	};

	@Override
	public Thread newThread(Runnable r) {
		return null;
	}

	/**
	 * Writes the static bmp as a quality-100 JPEG to the storage root, named by Date.toString(),
	 * and records its path; bmp must be set beforehand, and path is assigned even when the write
	 * fails.
	 */
	public void saveImageToSD() {
		Date dd = new Date();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + dd.toString().trim() + ".jpg");
		try {
			f.createNewFile();
			fos = new FileOutputStream(f);
			fos.write(bytes.toByteArray());
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		path = f.getAbsolutePath();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick for SELECT_PICTURE changes the selection; a cancelled pick keeps
		// the previous one.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				Uri selectedImageUri = data.getData();

				selectedImagePath = ImageFilePath.getPath(getApplicationContext(),
						selectedImageUri);
				Toast.makeText(getApplicationContext(),
						"Media File is selected ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Takes "localPath^id" from DownloadTaskRunner and replaces the first "^" field of that row's
	 * stored name with the local path, keeping the text and date. For example, stored link^hi^date
	 * with a value of /sd/Pbel/ts_12.pdf^12 becomes /sd/Pbel/ts_12.pdf^hi^date. The stored name
	 * needs at least three fields.
	 */
	public void updatePath(String val) {

		String[] data = val.split(Pattern.quote("^"));
		int id = Integer.parseInt(data[1]);
		Contact temp = db.getContact(id);

		String[] temp1 = temp._name.split(Pattern.quote("^"));

		db.updateContact(new Contact(id, data[0] + "^" + temp1[1] + "^"
				+ temp1[2], temp._phone_number));
		Contact temp2 = db.getContact(id);
		System.out.println("ContactUpdate  " + temp2._name);
		// tempView is the row from the most recent tap, which is the one that started this
		// download.
		RelativeLayout rl = (RelativeLayout) ((LinearLayout) ((LinearLayout) tempView
				.findViewById(R.id.Message1)).findViewById(R.id.Message))
				.findViewById(R.id.imageCont);

		ImageView im = (ImageView) rl.findViewById(R.id.greetimg);
		im.bringToFront();
		// For PDFs, showPdf opens file1, which DownloadTaskRunner pointed at the downloaded file.
		if (val.contains(".pdf")) {
			showPdf();
		} else {
			showPhoto(data[0]);
		}

		refreshAdapter();

	}

	private void showPdf() {

		PackageManager packageManager = getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setDataAndType(Uri.fromFile(file1), "application/pdf");
		List list = packageManager.queryIntentActivities(testIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// Checks for a handler first so a missing PDF viewer shows a toast instead of
		// startActivity failing.
		if (list.isEmpty()) {
			Toast.makeText(getApplicationContext(), "No application to view PDF",
					Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file1);

		intent.setDataAndType(uri, "application/pdf");
		startActivity(intent);

	}

	/**
	 * Posts the comment as multipart form fields and returns the HTTP status code as text, or the
	 * exception text on failure.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			publishProgress("Sleeping..."); // Calls onProgressUpdate()
			String urlget = "https://chat.listing.example/commentArchive.php";
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(urlget);

				reqEntity = new MultipartEntity();
				reqEntity.addPart("cmt", new StringBody(params[0]));
				reqEntity.addPart("email[]", new StringBody(params[1]));
				reqEntity.addPart("who", new StringBody(params[2]));
				System.out.print("111111111111111111111111 "+selectedImagePath);
				// The upload response is attached only once; the field is reset after use so later
				// comments go without it.
				if (!imageResponse.equals("illaye")) {
					reqEntity.addPart("image",
							new StringBody(imageResponse));
					imageResponse = "illaye";
				}
				reqEntity.addPart("builder", new StringBody(params[4]));
				reqEntity.addPart("no", new StringBody(params[5]));
				httpPost.setEntity(reqEntity);
				HttpResponse response = httpClient.execute(httpPost);

				resEntity = response.getEntity();
				resp = response.getStatusLine().getStatusCode() + "";
				final String resStatus = EntityUtils.toString(resEntity);
				
			}
			catch (Exception e) {
				resp = e.toString();
				System.out.println("dummy String" + e.toString());
			}
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// result is the value returned from doInBackground
			if(result.equals("200")){
				selectedImagePath="illaye";
			}
			System.out.print("hello statusssssssssssssssssssss "+result);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(String... text) {

		}
	}

	/**
	 * Uploads the picked file as an "image" part and keeps the response body in imageResponse,
	 * which a later comment post attaches.
	 */
	private class AsyncTaskRunner1 extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {
			publishProgress("Sleeping..."); // Calls onProgressUpdate()
			String urlget = "https://chat.listing.example/upload.php";
			try {
				reqEntity1 = new MultipartEntity();
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(urlget);

				if (!params[0].equals("illaye")) {
					Log.i("file body", "test " + selectedImagePath);
					String filePath = params[0];
					File file1 = new File(filePath);
					FileBody fileBody = new FileBody(file1);
					Log.i("file body", "test " + fileBody);
					reqEntity1.addPart("image", fileBody);
				}

				httpPost.setEntity(reqEntity1);
				HttpResponse response = httpClient.execute(httpPost);

				resEntity1 = response.getEntity();
				resp = response.getStatusLine().getStatusCode() + "";
				// The response body, not the status code, becomes imageResponse.
				imageResponse = EntityUtils.toString(response.getEntity());
				Log.i("file body", "response " + resp);
				
			}
			catch (Exception e) {
				resp = e.toString();
				System.out.println("dummy String" + e.toString());
			}
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// result is the value returned from doInBackground
			System.out.print("image upload REsponse" + result);

		}

		@Override
		protected void onPreExecute() {
			System.out.print("image upload started");
		}

		@Override
		protected void onProgressUpdate(String... text) {
			System.out.println("processing upload " + text);
		}
	}

	/**
	 * Downloads params[0] into the Pbel folder as ts_id.extension, with the extension taken from
	 * after the link's last dot, and returns "path^id", or null on any exception.
	 */
	private class DownloadTaskRunner extends AsyncTask<String, String, String> {
		private String resp;

		@Override
		protected String doInBackground(String... params) {

			try {

				String extStorageDirectory = Environment
						.getExternalStorageDirectory().toString();
				File folder = new File(extStorageDirectory, "Pbel");
				// mkdir returns false when the folder already exists; that result is ignored.
				folder.mkdir();
				String[] filenameArray = params[0].split("\\.");
				String extension = filenameArray[filenameArray.length - 1];
				file1 = new File(folder, ts + "_" + params[1] + "." + extension);

				try {
					file1.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				String file = Downloader.DownloadFile(params[0], file1);
				System.out.println("file " + file);

				// This format is what updatePath splits on "^" to get the path and id.
				return file + "^" + params[1];
			}
			catch (Exception e) {
				resp = e.toString();
				System.out.println("dummy String" + e.toString());
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// result is the value returned from doInBackground
			System.out.println(result);
			// null means doInBackground threw, so no row is updated.
			if (result == null) {
				Toast.makeText(getApplicationContext(), "Download failed",
						Toast.LENGTH_SHORT).show();
				return;
			}
			updatePath(result);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(String... values) {
		}
	}
	
	
	
	
	

}
