/*
 * Robolectric tests of the chat: pushes handled by GCMIntentService become database rows, a
 * notification and list entries in ChatMainActivity, and messages and attachments sent from the
 * chat reach the test server's comment and upload endpoints. Each test reads the server's request
 * counts before acting and compares against them, so requests from earlier tests do not matter.
 * The helpers deliver intents to the service and wait for it to stop, poll the main looper for
 * asynchronous results, render list rows through the adapter, and supply a content provider that
 * serves file paths for content: Uris.
 */
package com.norvevo.sandp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * A served image; pushing it as greetImgURL makes a picture message.
	 */
	static final String GIF = "http://img.realty-portal.example/images/noimg-apartment370.gif";
	Application app;
	NotificationManager nm;

	@Before
	public void setUp() {
		// The account email goes into both static fields; the chat's requests send it as the
		// user's id, as the assertions below check.
		Host.setUpDevice();
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		SplashActivity.acname = Host.EMAIL;
		Utility.email = Host.EMAIL;
	}

	@Test
	public void firstStartRegistersAndALaterStartDoesNot() {
		// Counts registrations so far, so only the one this splash causes is checked.
		int sent = StandInServer.received("/insertuser.php").size();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// On the first start the splash starts a service; handing that intent to GCMIntentService
		// carries out the registration request.
		deliver(shadowOf(app).getNextStartedService());
		List<Map<String, String>> got = StandInServer.received("/insertuser.php");
		assertEquals(sent + 1, got.size());
		assertEquals(GCMRegistrar.getRegistrationId(app), got.get(sent).get("regId"));
		assertEquals(Host.EMAIL, got.get(sent).get("emailId"));
		assertEquals(Config.BuilderMailid, got.get(sent).get("builderId"));
		// The registration must go over https.
		assertEquals("https", got.get(sent).get(":scheme"));

		// A second splash starts no service, so registration happens once.
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void pushStoresRowNotifiesAndRefreshesOpenChat() throws Exception {
		// The value "illaye" in the image or PDF slot marks that slot as absent, as the stored
		// flags below show: an image alone gives img, neither gives pop.
		push(GIF, "illaye", "New photos");
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals(Config.notficationtitle, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New photos", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's tap intent opens the chat with the message, image and PDF values as
		// extras.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ChatMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Arrays.asList("New photos", GIF, "illaye"),
				Arrays.asList(open.getStringExtra("chat"), open.getStringExtra("imgUrl"), open.getStringExtra("pdfUrl")));

		// Launching the chat from the notification shows the one stored row.
		ListView list = Host.launch(open).findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		push("illaye", "http://img.realty-portal.example/brochure.pdf", "Brochure");
		push("illaye", "illaye", "Site visit on Sunday");
		// Pushes that arrive while the chat is open refresh its list once the main looper runs,
		// giving three rows.
		ShadowLooper.idleMainLooper();
		assertEquals(3, list.getAdapter().getCount());
		// the notification opens the newest message
		assertEquals("Site visit on Sunday",
				shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent().getStringExtra("chat"));
		List<String> rows = new ArrayList<>();
		for (Contact c : new DatabaseHandler(app).getAllContacts())
			rows.add(c.getPhoneNumber() + " " + c.getName().split("\\^")[0]);
		assertEquals(Arrays.asList("img " + GIF, " http://img.realty-portal.example/brochure.pdf",
				"pop Site visit on Sunday"), rows);
	}

	@Test
	public void chatSendsAttachesOpensAndDeletes() throws Exception {
		push(GIF, "illaye", "Site photo");
		ChatMainActivity chat = (ChatMainActivity) Host.launch(
				shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent());
		ListView list = chat.findViewById(R.id.listview);
		View send = chat.findViewById(R.id.mani1);
		// An empty box only shows a toast.
		send.performClick();
		assertEquals("It  should not Empty", ShadowToast.getTextOfLatestToast());

		int comments = StandInServer.received("/commentArchive.php").size();
		((EditText) chat.findViewById(R.id.chat)).setText("Is parking included?");
		send.performClick();
		// The sent message appears as row 1 marked BU, after the pushed photo in row 0.
		assertEquals("BU", ((TextView) row(list, 1).findViewById(R.id.icon)).getText().toString());
		// comment(n) waits for the nth request overall, so comments + 1 is this send.
		Map<String, String> cmt = comment(comments + 1);
		// A text-only send leaves the image field out of the request.
		assertEquals(Arrays.asList("Is parking included?", Host.EMAIL, "he", Config.BuilderMailid, "5550100000", null, "https"),
				Arrays.asList(cmt.get("cmt"), cmt.get("email[]"), cmt.get("who"), cmt.get("builder"), cmt.get("no"),
						cmt.get("image"), cmt.get(":scheme")));

		File ext = Environment.getExternalStorageDirectory();
		File jpg = new File(ext, "site.jpg");
		// A served JPEG and a minimal PDF are placed in external storage for the picker to return.
		Files.copy(Paths.get("stubs/server/files/property-images/146/4847146/gallery-1.jpeg"), jpg.toPath());
		File pdf = new File(ext, "plan.pdf");
		Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
		// Registers Docs under the authority the content: Uri below uses; for that Uri, the _data
		// query returns the PDF's absolute path, which ImageFilePath then hands back.
		Robolectric.setupContentProvider(Docs.class, "com.norvevo.sandp.docs");
		int uploads = StandInServer.received("/upload.php").size();
		// The JPEG goes in as a file: Uri and the PDF as a content: Uri, covering both branches of
		// the path lookup; each send is the next comment.
		attach(chat, Uri.fromFile(jpg), comments + 2);
		attach(chat, Uri.parse("content://com.norvevo.sandp.docs" + pdf.getAbsolutePath()), comments + 3);
		List<Map<String, String>> up = StandInServer.received("/upload.php");
		// Uploads keep the picked file's name; the scheme is checked on the first.
		assertEquals(Arrays.asList("site.jpg", "plan.pdf", "https"),
				Arrays.asList(up.get(uploads).get("image"), up.get(uploads + 1).get("image"), up.get(uploads).get(":scheme")));
		// The photo's comment carries the uploaded copy's server address, numbered by that
		// upload's position among all uploads.
		assertEquals("http://chat.listing.example/uploads/" + (uploads + 1) + "/site.jpg", comment(comments + 2).get("image"));
		// img for the pushed photo, mani for the typed message, pic for the picked image, pdf for
		// the picked document.
		assertEquals(Arrays.asList("img", "mani", "pic", "pdf"), flags());

		list.performItemClick(row(list, 0), 0, 0);
		Intent view = Host.nextStarted(chat);
		File got = new File(view.getData().getPath());
		assertEquals(new File(ext, "Pbel"), got.getParentFile());
		assertEquals(new File("stubs/server/files/images/noimg-apartment370.gif").length(), got.length());
		assertEquals("image/*", view.getType());
		assertTrue(new DatabaseHandler(app).getAllContacts().get(0).getName().startsWith(got.getPath() + "^Site photo^"));
		list.performItemClick(row(list, 2), 2, 2);
		// A picked photo opens from its original file.
		assertEquals(Uri.fromFile(jpg), shadowOf(chat).getNextStartedActivity().getData());

		// Long-pressing rows 1 and 3 selects them, and callbtn then deletes them, leaving the
		// pushed and picked photos.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 3), 3, 3);
		chat.findViewById(R.id.callbtn).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(Arrays.asList("img", "pic"), flags());
	}

	/** Two photos of one kind download to two files; a failed download and a PDF with no viewer say so, and a
	 * viewer opens it; with no mobile radio a message goes over Wi-Fi. */
	@Test
	public void attachmentsKeepApartAndFailuresAreShown() throws Exception {
		String photo = "property-images/146/4847146/gallery-", today = stamp(System.currentTimeMillis());
		DatabaseHandler db = new DatabaseHandler(app);
		// Two rows with the same flag and label but different addresses, compared byte for byte
		// after download.
		for (int i = 1; i <= 2; i++)
			db.addContact(new Contact("http://img.realty-portal.example/" + photo + i + ".jpeg^Photo^" + today, "img"));
		// An address the server lacks, so its download fails.
		db.addContact(new Contact("http://img.realty-portal.example/images/gone.gif^Gone^" + today, "img"));
		// A local PDF row, tapped once with no viewer and once with one.
		db.addContact(new Contact(new File(Environment.getExternalStorageDirectory(), "plan.pdf") + "^Plan^" + today, "pdf"));
		ChatMainActivity chat = (ChatMainActivity) Host.launch(new Intent(app, ChatMainActivity.class));
		ListView list = chat.findViewById(R.id.listview);
		// Each photo tap must start an image viewer.
		for (int i = 0; i < 2; i++) {
			list.performItemClick(row(list, i), i, i);
			assertEquals("image/*", Host.nextStarted(chat).getType());
		}
		// Each row's first field is now a local path whose bytes equal its own served file, so the
		// two downloads did not overwrite each other.
		for (int i = 0; i < 2; i++)
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/" + photo + (i + 1) + ".jpeg")),
					Files.readAllBytes(Paths.get(db.getAllContacts().get(i).getName().split("\\^")[0])));

		list.performItemClick(row(list, 2), 2, 2);
		// The failure shows asynchronously, so the toast is polled for.
		await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
		list.performItemClick(row(list, 3), 3, 3);
		// With no activity for application/pdf the chat shows a toast and starts nothing.
		assertEquals("No application to view PDF", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(chat).getNextStartedActivity());
		// Registers a viewer that takes file: Uris of type application/pdf, so the same tap now
		// resolves.
		ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.View");
		IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
		pdfs.addCategory(Intent.CATEGORY_DEFAULT);
		pdfs.addDataScheme("file");
		pdfs.addDataType("application/pdf");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
		list.performItemClick(row(list, 3), 3, 3);
		assertEquals("application/pdf", shadowOf(chat).getNextStartedActivity().getType());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With only Wi-Fi connected, the message must still reach the server.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		int comments = StandInServer.received("/commentArchive.php").size();
		((EditText) chat.findViewById(R.id.chat)).setText("On Wi-Fi");
		chat.findViewById(R.id.mani1).performClick();
		assertEquals("On Wi-Fi", comment(comments + 1).get("cmt"));
	}

	@Test
	public void rowsTakeTheirKindsLayoutAndDayStamps() {
		long now = System.currentTimeMillis();
		// t is the time part after the slash; for "Mar 01 2020 / 03:15 PM" it is " 03:15 PM" with
		// its leading space, and yesterday is one day of milliseconds earlier.
		String today = stamp(now), yesterday = stamp(now - 86400000L), t = today.split("/")[1];
		DatabaseHandler db = new DatabaseHandler(app);
		// One row per flag: pop, mani, img, pic, pdf, pdfweb and one with no flag; each name is
		// ^-joined fields ending in the stamp.
		db.addContact(new Contact("Hello^" + today, "pop"));
		db.addContact(new Contact("Hi^" + yesterday, "mani"));
		db.addContact(new Contact("http://x/a.jpg^Photo^Mar 01 2020 / 03:15 PM", "img"));
		db.addContact(new Contact("/sd/b.jpg^Mine^" + today, "pic"));
		db.addContact(new Contact("/sd/c.pdf^Plan^" + today, "pdf"));
		db.addContact(new Contact("http://x/d.pdf^Offer^" + today, "pdfweb"));
		db.addContact(new Contact("http://x/e.pdf^Offer^" + today, ""));
		Activity chat = Host.launch(new Intent(app, ChatMainActivity.class));
		ListView list = chat.findViewById(R.id.listview);
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = row(list, i);
			TextView icon = v.findViewById(R.id.icon);
			ImageView im = v.findViewById(R.id.greetimg);
			// Each row is summed up as icon text, image tag, message and stamp, with - where the
			// row's layout lacks that view.
			seen.add((icon == null ? "-" : icon.getText()) + " " + (im == null ? "-" : im.getTag()) + " "
					+ ((TextView) v.findViewById(R.id.SingleMessage)).getText() + " "
					+ ((TextView) v.findViewById(R.id.timestam)).getText());
		}
		// Today's and yesterday's stamps become Today and Yesterday before the time, an older one
		// shows its date with the slash removed; BU marks mani, pic and pdf rows; image tags are
		// the path, ^ and the row id (3 to 6 here).
		assertEquals(Arrays.asList("- - Hello Today" + t, "BU - Hi Yesterday" + yesterday.split("/")[1],
				"- http://x/a.jpg^3 Photo Mar 01 2020  03:15 PM", "BU /sd/b.jpg^4 Mine Today" + t,
				"BU /sd/c.pdf^5 Plan Today" + t, "- http://x/d.pdf^6 Offer Today" + t, "- -  "), seen);
		// an adapter built with its first messages draws them too
		ChatArrayAdapter given = new ChatArrayAdapter(chat, app, R.layout.chat, new ChatMessage[] { new ChatMessage("Hello^" + today + "^1", "pop") });
		assertEquals("Hello", ((TextView) given.getView(0, null, list).findViewById(R.id.SingleMessage)).getText().toString());
	}

	@Test
	public void databaseKeepsRowsInOrderAndUpdatesAndDeletesById() {
		DatabaseHandler db = new DatabaseHandler(app);
		db.addContact(new Contact("a^d", "mani"));
		db.addContact(new Contact("b^d", "pop"));
		// A second handler sees the same rows because both open the same named database.
		List<Contact> rows = new DatabaseHandler(app).getAllContacts();
		assertEquals(Arrays.asList("a^d", "b^d"), Arrays.asList(rows.get(0).getName(), rows.get(1).getName()));
		int a = rows.get(0).getID(), b = rows.get(1).getID();
		// updateContact matches on the id given to the constructor and replaces both name and
		// flag.
		db.updateContact(new Contact(b, "/sd/x.jpg^b^d", "img"));
		assertEquals("/sd/x.jpg^b^d img", db.getContact(b)._name + " " + db.getContact(b)._phone_number);
		// deleteContact takes the id as text; getContact then returns null for it.
		db.deleteContact(a + "");
		assertNull(db.getContact(a));
		assertEquals(1, db.getAllContacts().size());
	}

	@Test
	public void downloadNotificationShowsProgressThenGoes() {
		NotificationHelper helper = new NotificationHelper(app);
		// createNotification posts notification 1 as ongoing at 0%, apart from id 0, which the
		// pushes use.
		helper.createNotification();
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals(Arrays.asList("Downloading file", "Download", "0% complete"), Arrays.asList(n.tickerText.toString(),
				n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
				n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// progressUpdate rewrites the same notification in place, so only one is shown.
		helper.progressUpdate(42);
		n = shadowOf(nm).getNotification(1);
		assertEquals("42% complete", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(1, shadowOf(nm).size());
		// completed cancels it.
		helper.completed();
		assertEquals(0, shadowOf(nm).size());
	}

	/* Hands the intent to GCMIntentService and waits until it has handled it. */
	static void deliver(Intent intent) {
		// Runs the intent through create and startCommand, then waits until the service has
		// stopped itself, which marks its handling done.
		GCMIntentService s = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
		await(() -> shadowOf(s).isStoppedBySelf());
		ShadowLooper.idleMainLooper();
	}

	static void push(String img, String pdf, String msg) throws Exception {
		// The push payload travels as one JSON string in the "key" extra, holding the image
		// address, PDF address and message.
		JSONObject key = new JSONObject().put("greetImgURL", img).put("greetPdfURL", pdf).put("greetMsg", msg);
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("key", key.toString()));
	}

	/* Picks the file through the attach button's chooser, then sends; waits for the comment. */
	static void attach(Activity chat, Uri picked, int comments) {
		// The attach button starts a picker; answering it with RESULT_OK and the Uri acts as the
		// user's choice.
		chat.findViewById(R.id.attach).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));
		assertEquals("Media File is selected ", ShadowToast.getTextOfLatestToast());
		chat.findViewById(R.id.mani1).performClick();
		// Waits until the send's comment request has arrived.
		comment(comments);
	}

	static Map<String, String> comment(int n) {
		// Waits until at least n comment requests exist and returns the nth, counted from 1 over
		// every request the server has received.
		await(() -> StandInServer.received("/commentArchive.php").size() >= n);
		return StandInServer.received("/commentArchive.php").get(n - 1);
	}

	List<String> flags() {
		List<String> flags = new ArrayList<>();
		for (Contact c : new DatabaseHandler(app).getAllContacts())
			flags.add(c.getPhoneNumber());
		return flags;
	}

	static View row(ListView list, int i) {
		// Builds a fresh row view with no recycled view, so each call reflects the current data.
		return list.getAdapter().getView(i, null, list);
	}

	static String stamp(long ms) {
		// The stamp format the rows carry: abbreviated month, day and year, then the 12-hour time
		// after a slash.
		return DateFormat.format("MMM dd yyyy / hh:mm a", new Date(ms)).toString();
	}

	static void await(BooleanSupplier done) {
		// Polls up to 500 times with 20 ms sleeps, about ten seconds, draining the main looper
		// each round; the assert below fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Host.sleep(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
		// A last drain runs work posted by whatever made the condition true.
		ShadowLooper.idleMainLooper();
	}

	/* The picker's document provider: a content: Uri whose path is the file's, served in _data. */
	public static class Docs extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Returns one row whose only value is the Uri's path; the chat asks for _data alone,
			// so that value becomes the file path.
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] { uri.getPath() });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}
}
