package com.norvevo.sandp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * MainActivity's page scroller (R.id.scroll).
 */
public class TestScrollView extends ScrollView {

	public TestScrollView(Context context) {
		super(context);
	}

	public TestScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TestScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
