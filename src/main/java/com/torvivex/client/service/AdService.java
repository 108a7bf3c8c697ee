/*
 * A process-wide singleton. initService must run before any other call, because both requests
 * build their URLs from the stored context. showAdData turns the answer's "list" array into
 * AdBeans, and postAdCount fires a request whose answer is dropped.
 */
package com.torvivex.client.service;

import android.content.Context;
import android.os.Handler;

import com.torvivex.client.bean.AdBean;
import com.torvivex.client.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads of a module from the forum server and reports their clicks.
 */
public class AdService {

	public interface AdDataCallback {
		void getAdData(List<AdBean> pAdList);
	}

	private static AdService instance;

	private Context mContext;

	public static synchronized AdService getInstance() {
		if (instance == null) {
			instance = new AdService();
		}
		return instance;
	}

	public void initService(Context context) {
		// Keeping the application context means the singleton holds no activity after that
		// activity ends.
		mContext = context.getApplicationContext();
	}

	/**
	 * Fetches the ads of the module off the main thread and hands them to the callback on the
	 * handler; the list is empty when there are none or the request failed.
	 */
	public void showAdData(Handler handler, boolean fromCache, String module,
			final AdDataCallback callback) {
		HttpUtil.getJson(handler, mContext, HttpUtil.getForumUrl(mContext, "adPath", module),
				new HttpUtil.JsonCallback() {
					@Override
					public void onJson(JSONObject json) {
						List<AdBean> ads = new ArrayList<AdBean>();
						// A failed request arrives as an empty object with no "list", so the
						// callback gets an empty list rather than none.
						JSONArray list = json.optJSONArray("list");
						for (int i = 0; list != null && i < list.length(); i++) {
							ads.add(new AdBean(list.optJSONObject(i)));
						}
						callback.getAdData(ads);
					}
				});
	}

	/** Adds one to the ad's click count on the server, off the main thread. */
	public void postAdCount(String adId) {
		final String url = HttpUtil.getForumUrl(mContext, "adCountPath", adId);
		new Thread() {
			@Override
			public void run() {
				try {
					// The response bytes are discarded; only the request itself counts.
					HttpUtil.get(mContext, url);
				} catch (IOException e) {
					// 统计失败不影响使用
				}
			}
		}.start();
	}
}
