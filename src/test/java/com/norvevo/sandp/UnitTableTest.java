/*
 * Robolectric test of MainActivity's unit table and SKU spinner on a listing opened by
 * ProjectDetailsTest.open. The rows helper renders each unit row as a compact string, so the whole
 * table can be compared at once. The cell helper reaches a single cell, and select changes a
 * spinner and then idles the looper. The test checks the rows, the floor-plan and 360 links, and
 * the SKU spinner's area and price ranges. It also checks that filtering by unit type rebuilds the
 * table.
 */
package com.norvevo.sandp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity's unit table and SKU spinner. */
@RunWith(RobolectricTestRunner.class)
public class UnitTableTest {
	/**
	 * Base of the 360 tour address; each unit's link appends its own suffix, which the assertions
	 * spell out in full.
	 */
	static final String TOUR = "http://www.realty.example/mob/krpano_Android.php?listingid=4847146";

	/** Each unit row as "type|built-up|rate|floor-plan link colour|360 link colour". */
	static List<String> rows(TableLayout table) {
		List<String> rows = new ArrayList<>();
		// Starts at child 2 because the table's first two children are not unit rows; child 0
		// holds the type spinner the test selects from.
		for (int i = 2; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			StringBuilder s = new StringBuilder();
			for (int c = 0; c < 5; c++) {
				TextView cell = (TextView) row.getChildAt(c);
				// Columns 0 to 2 add their text, and columns 3 and 4 become "link" when drawn in
				// Color.BLUE or "-" otherwise. Every column but the last gets a trailing bar,
				// giving strings like "1|650 Sq.Ft.|32.5 L|link|link".
				s.append(c < 3 ? cell.getText() : cell.getCurrentTextColor() == Color.BLUE ? "link" : "-").append(c < 4 ? "|" : "");
			}
			rows.add(s.toString());
		}
		return rows;
	}

	static TextView cell(TableLayout table, int row, int column) {
		// Uses the same offset of 2 as rows, so row 0 is the first unit row.
		return (TextView) ((TableRow) table.getChildAt(row + 2)).getChildAt(column);
	}

	static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// Idling the main looper for a second lets the new selection take effect before the caller
		// asserts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void unitTable() {
		MainActivity a = ProjectDetailsTest.open();
		TableLayout table = (TableLayout) a.findViewById(R.id.prop_table);
		assertEquals(List.of("1|650 Sq.Ft.|32.5 L|link|link", "1|720 Sq.Ft.|36.0 L|link|-", "2|1150 Sq.Ft.|57.5 L|-|link",
				"2|1240 Sq.Ft.|62.0 L|-|-", "2|1320 Sq.Ft.|66.0 L|-|link", "3|1650 Sq.Ft.|99.0 L|-|-",
				"3|1850 Sq.Ft.|1.11 Cr|-|link"), rows(table));

		// the floor-plan link opens Floorplanactivity at that unit's plan; the 360 link the tour
		for (int unit = 0; unit < 2; unit++) {
			cell(table, unit, 3).performClick();
			Intent plan = shadowOf(a).getNextStartedActivity();
			assertEquals(Floorplanactivity.class.getName(), plan.getComponent().getClassName());
			// The pos extra counts from 1: unit 0 sends 1 and unit 1 sends 2.
			assertEquals(unit + 1, plan.getIntExtra("pos", -1));
		}
		// Two units have floor-plan links, matching the two plan URLs.
		assertEquals(2, MainActivity.floorplanurlarry.length);
		cell(table, 0, 4).performClick();
		assertEquals(TOUR + "6501&viewdetButton=1", shadowOf(a).getNextStartedActivity().getDataString());
		// A cell shown as "-" has no click listener, so performClick returns false and nothing is
		// started.
		assertFalse(cell(table, 1, 4).performClick());
		assertNull(shadowOf(a).getNextStartedActivity());

		// the SKU spinner: the blank entry gives the whole listing's range, a type its own
		Spinner sku = (Spinner) a.findViewById(R.id.spinner_sku1);
		TextView area = (TextView) a.findViewById(R.id.sqft_sku), price = (TextView) a.findViewById(R.id.rupeetext);
		assertEquals("650 - 1850 Sq.Ft.", area.getText().toString());
		assertEquals("32.5 L - 1.11 Cr", price.getText().toString());
		select(sku, 2);
		// After picking entry 2 the area range has no "Sq.Ft." suffix and the price gains a
		// leading space; the assertions pin both exactly.
		assertEquals("1150 - 1320", area.getText().toString());
		assertEquals(" 57.5 L - 66.0 L", price.getText().toString());

		// the table's spinner keeps only the chosen type's rows; the blank entry all of them
		Spinner type = (Spinner) ((TableRow) table.getChildAt(0)).getChildAt(0);
		select(type, 2);
		assertEquals(List.of("2|1150 Sq.Ft.|57.5 L|-|link", "2|1240 Sq.Ft.|62.0 L|-|-", "2|1320 Sq.Ft.|66.0 L|-|link"), rows(table));
		cell(table, 0, 4).performClick();
		assertEquals(TOUR + "11502&viewdetButton=1", shadowOf(a).getNextStartedActivity().getDataString());
		select(type, 1);
		cell(table, 1, 3).performClick();
		// Under type 1 the second row still opens plan 2, so pos follows the unit, not its
		// position in the filtered table.
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("pos", -1));
		select(type, 0);
		// Entry 0 brings back all seven rows.
		assertEquals(7, rows(table).size());
	}
}
