/*
 * Feeds an endless banner. getCount reports Integer.MAX_VALUE and each position maps to an ad
 * modulo the list size, so scrolling never reaches an end. Pictures come from
 * AsyncGalleryImageLoader, keyed by the URL's hash, which is the same key ImageLoader uses for the
 * disk cache. A task that reposts itself on a handler supplied by the caller advances the
 * selection.
 */
package com.torvivex.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.torvivex.client.bean.AdBean;
import com.torvivex.client.util.AsyncGalleryImageLoader;
import com.torvivex.client.view.RecommendGallery;

import java.util.List;

/**
 * Shows the ads' pictures in the banner gallery, whose positions wrap modulo the ad count, and
 * moves the gallery on by one every few seconds.
 */
public class AdGalleryAdapter extends BaseAdapter {

	private static final long TIMER_DELAY = 4000;

	private Context mContext;
	private List<AdBean> mData;
	private RecommendGallery mGallery;
	/* 图片高度与宽度之比 */
	private float mRatio;
	private Handler mTimerHandler;

	/**
	 * Each run moves the selection one step and posts itself again, so the loop runs until
	 * setTimer removes it from the handler.
	 */
	private Runnable mTimerTask = new Runnable() {
		@Override
		public void run() {
			mGallery.setSelection(mGallery.getSelectedItemPosition() + 1);
			mTimerHandler.postDelayed(this, TIMER_DELAY);
		}
	};

	public AdGalleryAdapter(Context context, List<AdBean> dataList, RecommendGallery gallery,
			float ratio) {
		mContext = context;
		mData = dataList;
		mGallery = gallery;
		mRatio = ratio;
	}

	/** Starts the timer on the handler, in place of any timer started before. */
	public void setTimer(Handler handler) {
		// Removing the task from the old handler first keeps a second call from starting two loops
		// that would each advance the gallery.
		if (mTimerHandler != null) {
			mTimerHandler.removeCallbacks(mTimerTask);
		}
		mTimerHandler = handler;
		mTimerHandler.postDelayed(mTimerTask, TIMER_DELAY);
	}

	public void notifyData(List<AdBean> dataList) {
		mData = dataList;
		notifyDataSetChanged();
	}

	public int getDataSize() {
		return mData.size();
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// E.g. with 3 ads, position 7 gives 7 % 3 = 1, the second ad.
		return mData.get(position % getDataSize());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The height follows the ratio, e.g. a 1080-pixel-wide screen with ratio 0.5 gives 540
			// pixels.
			int width = mContext.getResources().getDisplayMetrics().widthPixels;
			imageView.setLayoutParams(new Gallery.LayoutParams(width, (int) (width * mRatio)));
		}
		final String imgUrl = ((AdBean) getItem(position)).getImgUrl();
		// The tag lets the callback find this view only while it still shows this URL; a recycled
		// view has a new tag and is skipped.
		imageView.setTag(imgUrl);
		// Clearing the picture keeps a recycled view from showing the previous ad while this one
		// loads.
		imageView.setImageDrawable(null);
		Bitmap bitmap = new AsyncGalleryImageLoader(mContext, imgUrl.hashCode() + "", imgUrl,
				imageView).loadDrawable(new AsyncGalleryImageLoader.ImageCallback() {
					@Override
					public void imgLoaded(Drawable imageDrawable, String eTag) {
						ImageView view = (ImageView) mGallery.findViewWithTag(eTag);
						if (view != null) {
							view.setImageDrawable(imageDrawable);
						}
					}
				});
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		return imageView;
	}
}
