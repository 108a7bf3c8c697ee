/*
 * Builds forum URLs from settings patterns and fetches them with the cookie kept in CommonUtil.
 * getJson runs get on a new thread, turns any failure into an empty JSON object and delivers the
 * result on the given handler. parsePosts and toRows then shape the answer into beans and list
 * rows.
 */
package com.torvivex.client.util;

import android.content.Context;
import android.os.Handler;

import com.torvivex.client.bean.PostsBean;
import com.torvivex_lib_config.Torvivex_lib_Global;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads forum data with the stored cookie and parses the lists that the screens show.
 */
public class HttpUtil {

	public interface JsonCallback {
		/** Gets the server's answer, or an empty object when the request failed. */
		void onJson(JSONObject json);
	}

	/** The address of a named path of the settings, filled with the web type and the args. */
	public static String getForumUrl(Context context, String pathName, Object... args) {
		// Slot {0} of the pattern is always the web type, and the caller's args fill {1} onward,
		// e.g. args ("home") give values [webType, "home"]. MessageFormat would format a number
		// arg with grouping, e.g. 1234 as "1,234" in many locales.
		Object[] values = new Object[args.length + 1];
		values[0] = Torvivex_lib_Global.getWebType();
		System.arraycopy(args, 0, values, 1, args.length);
		return Torvivex_lib_Global.getWebUrl()
				+ MessageFormat.format(Torvivex_lib_Global.getUrlPath(context, pathName), values);
	}

	/** Reads the url with the stored cookie, and stores a cookie that the server sets. */
	public static byte[] get(Context context, String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		String cookie = CommonUtil.getCookie(context);
		if (!"".equals(cookie)) {
			conn.setRequestProperty("Cookie", cookie);
		}
		// getInputStream throws an IOException for an error status such as 404, and that exception
		// reaches the caller.
		InputStream in = conn.getInputStream();
		try {
			String setCookie = conn.getHeaderField("Set-Cookie");
			if (setCookie != null) {
				// Only the first name=value pair is kept, e.g. "sid=ab; Path=/" stores "sid=ab",
				// and it replaces any earlier cookie.
				CommonUtil.saveCookie(context, setCookie.split(";")[0]);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Loads the url off the main thread and hands its JSON to the callback on the handler. */
	public static void getJson(final Handler handler, final Context context, final String url,
			final JsonCallback callback) {
		new Thread() {
			@Override
			public void run() {
				JSONObject json;
				try {
					json = new JSONObject(new String(get(context, url), "UTF-8"));
				} catch (Exception e) {
					json = new JSONObject();
				}
				final JSONObject result = json;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onJson(result);
					}
				});
			}
		}.start();
	}

	/** The threads of the answer's "list". */
	public static List<PostsBean> parsePosts(JSONObject json) {
		List<PostsBean> posts = new ArrayList<PostsBean>();
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			posts.add(new PostsBean(list.optJSONObject(i)));
		}
		return posts;
	}

	/** List rows: "pb" holds the thread, "isClick" whether it was opened. */
	public static List<Map<String, Object>> toRows(List<PostsBean> posts) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (PostsBean pb : posts) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("pb", pb);
			// Every row starts unopened; HomeView overwrites the flag from its own record of
			// opened URLs.
			row.put("isClick", false);
			rows.add(row);
		}
		return rows;
	}
}
