/*
 * A ViewPager subclass that scrolls its own content vertically, by an amount taken from where the
 * pager sits on screen, whenever updateParallaxStateviewpager is called. getScreenLocation turns
 * getLocationOnScreen into a Rect, and the update reads that Rect's top edge. Each constructor
 * stores the Context and calls init, which posts a Runnable to the view's message queue.
 */
package com.norvevo.sandp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ParallaxViewPager extends ViewPager {
	public static final float PROPERTY_IMAGE_INV_RATIO = 1.066667f;

	public static final float PARALLAX_COEFFICIENT = 0.985f;

	private int intrinsicHeight = 2;

	Context context;
	public ParallaxViewPager(Context context)
	{
	    super(context);
	    this.context = context;
	    init();
	}

	public ParallaxViewPager(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    this.context = context;
	    init();
	}

	public ParallaxViewPager(Context context, AttributeSet attrs, int defStyle)
	{
	    super(context, attrs);
	    this.context = context;
	    init();
	}
	private void init()
	{
	        post(new Runnable()
	        {
	            public void run()
	            {
	                int offset = (int) (getWidth() * PROPERTY_IMAGE_INV_RATIO * PARALLAX_COEFFICIENT);
	              
	            }
	        });
	}

	/**
	 * Nothing in this class calls this method. It acts only when the height differs from
	 * intrinsicHeight, which starts at 2. Example: a pager whose top is at y=300 on screen gets
	 * scrollY 300/2+15 = 165, using integer division.
	 */
	public void updateParallaxStateviewpager()
	{
	    int diff = intrinsicHeight - getHeight();
	    if(diff != 0){

	    Rect loc = getScreenLocation(this);
	            setScrollY(loc.top / 2 +15);

	    }
	      
	}
	/**
	 * Left and top come from getLocationOnScreen; right and bottom add the view's width and height
	 * to them.
	 */
	private Rect getScreenLocation(final View view)
	{
	    final Rect loc = new Rect();
	    final int[] location = new int[2];
	    view.getLocationOnScreen(location);
	    int statusBarHeight = getStatusbarHeight(view);
	    loc.set(location[0], location[1],
	            location[0] + view.getWidth(),
	            location[1] + view.getHeight());
	    return loc;
	}
	/**
	 * Casts the view's Context to Activity, so a view hosted in any other Context throws
	 * ClassCastException. The frame's top is divided by 8 with integer truncation.
	 */
	private int getStatusbarHeight(View view) {
	    final Rect rectangle = new Rect();
	    Activity context = ((Activity) view.getContext());
	    context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
	    int statusBarHeight = rectangle.top/8;
	    return statusBarHeight;
	}
}
