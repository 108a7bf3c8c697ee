/*
 * Resolves a picture by URL through a disk cache under the app's cache folder, one file per key.
 * loadDrawable answers at once from the file when it exists. Otherwise it starts a thread that
 * runs fetch and posts the result to the main looper. fetch downloads through HttpUtil.get, writes
 * the bytes and decodes the file.
 */
package com.torvivex.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads a gallery picture from the image cache, or fetches it into the cache off the main thread.
 */
public class AsyncGalleryImageLoader {

	public interface ImageCallback {
		/** Gets the fetched picture and the URL that it came from. */
		void imgLoaded(Drawable imageDrawable, String eTag);
	}

	private Context mContext;
	private String mKey;
	private String mUrl;

	public AsyncGalleryImageLoader(Context context, String key, String url, ImageView imageView) {
		mContext = context;
		mKey = key;
		mUrl = url;
	}

	/**
	 * Returns the cached picture at once; else returns null and hands the fetched picture to
	 * the callback on the main thread.
	 */
	public Bitmap loadDrawable(final ImageCallback callback) {
		File file = new File(getCacheDir(mContext), mKey);
		// A cache hit is decoded on the calling thread, and no callback follows.
		if (file.exists()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(mContext, mKey, mUrl);
				// When the fetch fails nothing is posted, so the callback runs only for a decoded
				// picture.
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imgLoaded(new BitmapDrawable(mContext.getResources(), bitmap), mUrl);
						}
					});
				}
			}
		}.start();
		return null;
	}

	/** The folder of the image cache, whose files are named by their key. */
	public static File getCacheDir(Context context) {
		File dir = new File(context.getCacheDir(), "img");
		// mkdirs runs on every call and its result is not checked, so the folder is returned
		// whether or not it exists.
		dir.mkdirs();
		return dir;
	}

	/** Reads the picture from the cache, fetching it into the cache first when missing. */
	public static Bitmap fetch(Context context, String key, String url) {
		File file = new File(getCacheDir(context), key);
		try {
			if (!file.exists()) {
				byte[] data = HttpUtil.get(context, url);
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
			// decodeFile returns null for bytes that are not an image, so null means either a
			// failed download or data that could not be decoded.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (IOException e) {
			return null;
		}
	}
}
