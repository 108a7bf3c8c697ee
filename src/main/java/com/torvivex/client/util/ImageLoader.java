/*
 * Fetches a picture on a new thread through AsyncGalleryImageLoader.fetch, using the URL's hash as
 * the cache key just as AdGalleryAdapter does, then sets it on the view on the UI thread; a failed
 * fetch leaves the view unchanged.
 */
package com.torvivex.client.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a picture in an ImageView, through the image cache that AsyncGalleryImageLoader keeps.
 */
public class ImageLoader {

	private Activity mActivity;

	public ImageLoader(Activity activity) {
		mActivity = activity;
	}

	public void loadImage(final String url, final ImageView imageView) {
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = AsyncGalleryImageLoader.fetch(mActivity, url.hashCode() + "", url);
				if (bitmap != null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}
}
