/*
 * A Gallery that, once a pager is set, asks that pager on every dispatched touch event not to
 * intercept. Horizontal swipes on the banner then scroll the gallery instead of turning the
 * pager's pages.
 */
package com.torvivex.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The ad banner's gallery; it keeps the pager that holds it from taking its swipes.
 */
public class RecommendGallery extends Gallery {

	private ViewPager mPager;

	public RecommendGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPager(ViewPager pager) {
		mPager = pager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mPager != null) {
			mPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
