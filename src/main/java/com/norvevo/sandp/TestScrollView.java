/*
 * A plain ScrollView subclass with only the constructor that layout inflation calls; it adds no
 * behaviour.
 */
package com.norvevo.sandp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * MainActivity's page scroller (R.id.scroll).
 */
public class TestScrollView extends ScrollView {

	public TestScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
