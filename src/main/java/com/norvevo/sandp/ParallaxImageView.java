/*
 * An ImageView that, once it has been laid out, sets its own height to 0.65 × two-thirds of its
 * width, and that scrolls its content vertically according to where it sits on screen. All three
 * constructors store the context and call init, which posts the resize so that it runs after the
 * width is known. Nothing in the class calls updateParallaxState, so its owner must call it
 * whenever the view's screen position changes. That method reads the view's screen rectangle
 * through getScreenLocation.
 */
package com.norvevo.sandp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ParallaxImageView extends ImageView {

    // scale factor applied to the height computed from the width
    public static final float PARALLAX_COEFFICIENT = .65f;

    // height-to-width ratio of the property image
    public static final float PROPERTY_IMAGE_INV_RATIO = 2 / 3f;

    Context context;
    private int intrinsicHeight = -1;

    public ParallaxImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * With a width of 1080 px: 2/3 × 1080 = 720, then 0.65 × 720 = 468 px. The cast to int
     * truncates the result.
     */
    private void init() {
        // post this so that the view's width is known
        post(new Runnable() {
            @Override
            public void run() {
                // the image height is derived from the view's width
                int calculatedHeight = (int)(PARALLAX_COEFFICIENT * (PROPERTY_IMAGE_INV_RATIO * getWidth()));
                getLayoutParams().height = calculatedHeight;
                requestLayout();
            }
        });

    }

    /**
     * intrinsicHeight stays -1 and getHeight() is never negative, so dist is always nonzero and
     * the scroll is always applied. The value is the screen top / 2 + 15: a top of 400 gives 215,
     * and a top of -100 gives -35, because integer division truncates toward zero.
     */
    public void updateParallaxState() {
            int dist = intrinsicHeight - getHeight();
            if (dist != 0) {
            	Rect rect = getScreenLocation(this);
                 int top =  rect.top ;
                 setScrollY(top/2+15);
            }
    }

   /**
    * Returns the view's bounds in screen coordinates; updateParallaxState uses only the top.
    */
   private Rect getScreenLocation(View view) {
        final Rect rect = new Rect();

        final int[] location = new int[2];
        view.getLocationOnScreen(location);

        int height = getStatusbarHeight(view);

        rect.set(location[0], location[1] ,
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect;
    }
   

    /**
     * Returns the top of the window's visible display frame. The view's context must be an
     * Activity, or the cast throws ClassCastException.
     */
    private int getStatusbarHeight(final View view) {
        final Rect rect = new Rect();
        ((Activity) view.getContext()).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

}
