/*
 * Robolectric tests that walk the builder-profile screens end to end against the test server: the
 * splash fetches the profile JSON, the location screen opens the project list, and from there the
 * about, contact and enquiry screens are opened and checked. The helpers chain that navigation,
 * read view text, poll the main looper until served images arrive, and unpack the script argument
 * from generated HTML. Tests share the static SplashActivity.pbel, which
 * establishedLineLeavesOutZeroes overwrites with edited copies.
 */
package com.norvevo.sandp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BuilderProfileTest {

	/** The splash fetches the profile from the stand-in (SplashActivity.pbel); returns the next screen's intent. */
	static Intent profile() {
		Host.setUpDevice();
		// setup() runs create, start and resume, so the splash has done its work before the next
		// started intent is taken.
		return Host.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}

	/** The real path to the project list: splash, FindmyLocation, Projectview. */
	static Projectview projects() {
		// Read from the inside out: launch the splash's next screen (FindmyLocation), take the
		// intent it starts, and launch that; the cast fails if the chain ends anywhere but
		// Projectview.
		return (Projectview) Host.launch(Host.nextStarted(Host.launch(profile())));
	}

	static JSONObject info() throws Exception {
		// Expectations come from the profile the splash stored, so they follow whatever the server
		// served.
		return new JSONObject(SplashActivity.pbel).getJSONObject("PROFILE").getJSONObject("DATA").getJSONObject("INFO");
	}

	static Activity open(Activity from, int id) {
		// Clicks the view, then launches the activity that the click started.
		from.findViewById(id).performClick();
		return Host.launch(shadowOf(from).getNextStartedActivity());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the looper until every view shows its served image (the stand-in's are 160x100, the loader 48x48). */
	static boolean loaded(ImageView... views) {
		// Up to 200 rounds with a 20 ms sleep each, so roughly four seconds before giving up.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			boolean all = true;
			for (ImageView v : views)
				all &= v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 160;
			if (all)
				return true;
			Host.sleep(Duration.ofMillis(20));
		}
		return false;
	}

	/** What the div's onclick hands the page script, read as a browser does: the attribute, then one JS string. */
	static String scriptArgument(String page, String id) {
		// Captures the onclick value of the element with this id; it ends at the first double
		// quote, so quotes inside it must be entity-encoded.
		Matcher attr = Pattern.compile("id=\"" + id + "\"[^>]*onclick=\"([^\"]*)\"").matcher(page);
		assertTrue(attr.find());
		// &amp; is decoded last, so text such as &amp;quot; becomes &quot; and not a bare quote.
		String call = attr.group(1).replace("&quot;", "\"").replace("&amp;", "&");
		// The call must be callFromActivity or callFromActivity1 with one single-quoted argument
		// of ordinary characters or backslash escapes; a raw quote, backslash or line break inside
		// makes matches() fail.
		Matcher arg = Pattern.compile("callFromActivity1?\\('((?:[^'\\\\\\n\\r]|\\\\.)*)'\\)").matcher(call);
		assertTrue(call, arg.matches());
		StringBuilder out = new StringBuilder();
		// Undoes the script escapes: \n and \r become line breaks and any other escaped character
		// stands for itself, so \'a\'\nb yields 'a', a newline, then b.
		for (int i = 0; i < arg.group(1).length(); i++) {
			char c = arg.group(1).charAt(i);
			if (c == '\\') {
				// The pattern guarantees a character after each backslash, so ++i stays in range.
				c = arg.group(1).charAt(++i);
				c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
			}
			out.append(c);
		}
		return out.toString();
	}

	@Test
	public void aboutFromProjectListShowsTheProfile() throws Exception {
		// Opening from the project list runs the whole splash-to-list path first.
		Activity about = open(projects(), R.id.abtus);
		assertEquals("Example Builders", text(about, R.id.bldr_name));
		// Years and turnover from the served profile, joined by a line break.
		assertEquals("Established ON:1998\nTURNOVER:450 Cr", text(about, R.id.address));
		LinearLayout partners = about.findViewById(R.id.linearLayoutpartners);
		// Three partner images; loaded() waits for them and the logo together.
		assertEquals(3, partners.getChildCount());
		assertTrue(loaded(about.findViewById(R.id.logo), (ImageView) partners.getChildAt(0),
				(ImageView) partners.getChildAt(1), (ImageView) partners.getChildAt(2)));

		// Each award's name and year must appear somewhere in that text; order and format are not
		// checked.
		String awards = ((TextView) ((LinearLayout) about.findViewById(R.id.ll)).getChildAt(0)).getText().toString();
		JSONArray award = info().getJSONArray("AWARD");
		for (int i = 0; i < award.length(); i++)
			assertTrue(awards, awards.contains(award.getJSONObject(i).getString("NAME")) && awards.contains(award.getJSONObject(i).getString("YEAR")));

		// the description has quotes and line breaks: both links still hand it whole to the script
		String description = info().getString("BUILDERDESC");
		// The HTML the about screen last passed to its WebView through loadDataWithBaseURL.
		String page = shadowOf((WebView) about.findViewById(R.id.content_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains(">Read more</div>") && page.contains(">Read Less</div>"));
		assertEquals(description, scriptArgument(page, "more"));
		// Read Less carries the first 200 characters plus an ellipsis, so the served description
		// must be longer than 200 characters or substring throws.
		assertEquals(description.substring(0, 200) + "...", scriptArgument(page, "less"));

		// With three partners, two right clicks reach the end and hide the right arrow; two left
		// clicks return to the start, hiding left and showing right again.
		View left = about.findViewById(R.id.left_arrowpartners), right = about.findViewById(R.id.right_arrowpartners);
		right.performClick();
		right.performClick();
		assertEquals(View.INVISIBLE, right.getVisibility());
		left.performClick();
		left.performClick();
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());

		// The call button starts a dial intent for the builder's number with country code; it does
		// not place the call.
		about.findViewById(R.id.callbtn).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+915550100001", dial.getDataString());
		// Back must finish the about screen.
		about.findViewById(R.id.backmenu).performClick();
		assertTrue(about.isFinishing());
	}

	/** The line under the name: tags and spaces leave the years, a turnover of "0" is left out, both "0" leave it empty, no years leave it unset. */
	@Test
	public void establishedLineLeavesOutZeroes() throws Exception {
		// Runs the splash once so pbel holds the fetched profile; each case below edits a fresh
		// copy of it.
		profile();
		String fetched = SplashActivity.pbel;
		// Each case is years, turnover, expected line; for example "<b>19 98</b>" with turnover
		// "0" gives "Established ON:1998" with no line break or TURNOVER part, unlike the first
		// test's line.
		String[][] cases = { { "<b>19 98</b>", "0", "Established ON:1998" }, { "0", "0", "" } };
		for (String[] c : cases) {
			JSONObject p = new JSONObject(fetched);
			p.getJSONObject("PROFILE").getJSONObject("DATA").getJSONObject("INFO").put("YEARSOFOPERATION", c[0]).put("TURNOVER", c[1]);
			// Overwriting the field changes what the next Aboutclass built here shows.
			SplashActivity.pbel = p.toString();
			assertEquals(c[2], text(Robolectric.buildActivity(Aboutclass.class).setup().get(), R.id.address));
		}
		// a profile without the years still opens, with the name it has
		JSONObject p = new JSONObject(fetched);
		p.getJSONObject("PROFILE").getJSONObject("DATA").getJSONObject("INFO").remove("YEARSOFOPERATION");
		SplashActivity.pbel = p.toString();
		Activity about = Robolectric.buildActivity(Aboutclass.class).setup().get();
		assertEquals("Example Builders", text(about, R.id.bldr_name));
		assertEquals("", text(about, R.id.address));
	}

	@Test
	public void contactFromProjectListShowsTheBuilder() throws Exception {
		// Checked against the served profile and project list.
		Activity contact = open(projects(), R.id.contact);
		assertEquals("Example Builders", text(contact, R.id.buildername));
		assertEquals(info().getString("OFFICEADDRESS"), text(contact, R.id.builderaddress));
		// The number shows without its country code, which the code spinner holds separately.
		assertEquals("5550100001", text(contact, R.id.contactno));
		Spinner project = contact.findViewById(R.id.projectname), code = contact.findViewById(R.id.contact_forigncode);
		// Two projects in served order, the first one preselected.
		assertEquals(2, project.getCount());
		assertEquals("Lakeview Residency", project.getSelectedItem());
		assertEquals("Green Meadows", project.getItemAtPosition(1));
		assertEquals(11, code.getCount());
		assertEquals("+91", code.getSelectedItem());
		// The search button is hidden on this screen.
		assertEquals(View.GONE, contact.findViewById(R.id.bSearch).getVisibility());

		contact.findViewById(R.id.callbtn).performClick();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("5550100001", dial.getDataString()); // the scheme's literal is empty in the first commit
		contact.findViewById(R.id.backmenu).performClick();
		assertTrue(contact.isFinishing());
	}

	/** An empty field asks for all details; the empty email pattern refuses a filled form, which is not sent; cancel closes. */
	@Test
	public void enquiryFormRefusesEmptyAndFilledForms() {
		profile();
		// The enquiry form is built directly, with the profile already fetched.
		Activity contact = Robolectric.buildActivity(PhotosFragment.class).setup().get();
		// Counts earlier enquiry requests so the later check sees only this test's effect.
		int sent = StandInServer.received("/viewcontact.php").size();
		((EditText) contact.findViewById(R.id.name)).setText("Asha Rao");
		((EditText) contact.findViewById(R.id.phonenumber)).setText("9876543210");
		View submit = contact.findViewById(R.id.submit);
		// Name and phone set but email empty: validation stops at the empty-field check.
		submit.performClick();
		assertEquals("Fill All Details.", ShadowToast.getTextOfLatestToast());
		((EditText) contact.findViewById(R.id.email)).setText("asha@mail.example");
		submit.performClick();
		assertEquals("Email Id is invalid ", ShadowToast.getTextOfLatestToast());
		// Waits and drains the main looper so that a send started in the background would have
		// reached the server before the count is compared.
		Host.sleep(Duration.ofMillis(300));
		ShadowLooper.idleMainLooper();
		assertEquals(sent, StandInServer.received("/viewcontact.php").size());
		// The submit button stays visible and contactname1 stays gone, so the form did not change
		// to another state.
		assertEquals(View.VISIBLE, submit.getVisibility());
		assertEquals(View.GONE, contact.findViewById(R.id.contactname1).getVisibility());
		// Cancel closes the form.
		contact.findViewById(R.id.cancel).performClick();
		assertTrue(contact.isFinishing());
	}

	@Test
	public void projectListLoadsImagesOpensSiteAndAsksBeforeExit() {
		Projectview list = projects();
		// Both project images must load from the server within the polling limit.
		assertTrue(loaded(list.findViewById(R.id.prj1img), list.findViewById(R.id.prj2img)));
		// The footer opens the portal site through a VIEW intent.
		list.findViewById(R.id.foot).performClick();
		Intent site = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.realty-portal.example", site.getDataString());

		// Back asks for confirmation instead of finishing; the negative button keeps the list open
		// and the positive one finishes it.
		list.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to continue the application?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Drains work the click posted before the state is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(list.isFinishing());
		list.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(list.isFinishing());
	}
}
