package com.norvevo.sandp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A pager of images, one page for each address, each loaded over HTTP. As it
 * is, the full-screen viewer; the other pagers change only the page.
 */
public class MainAdapter extends PagerAdapter {
	String[] urls;
	ImageLoader imageLoader;

	public MainAdapter(String[] urls) {
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Context context = container.getContext();
		if (imageLoader == null)
			imageLoader = new ImageLoader(context);
		ImageView page = newPage(context, position);
		imageLoader.DisplayImage(urls[position], R.drawable.loader, page);
		container.addView(page);
		return page;
	}

	/** The view that shows the image at position. */
	protected ImageView newPage(Context context, int position) {
		ImageView page = new ImageView(context);
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
