/*
 * Every value lives in one private preferences file named "torvivex", written with commit, so each
 * save finishes before the method returns. The login answer is stored whole as JSON text and
 * rebuilt into a LoginData on read. Setup values share the same file as the login info and the
 * cookie.
 */
package com.torvivex.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.torvivex.client.bean.LoginData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the login info, the cookie and the setup info in the app's preferences.
 */
public class CommonUtil {

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("torvivex", Context.MODE_PRIVATE);
	}

	public static int getWidthPx(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/** Signed out, the LoginData holds empty values. */
	public static LoginData getLoginInfo(Context context) {
		try {
			// With no stored login the default "{}" yields an empty LoginData, and text that
			// cannot be parsed falls back to the same.
			return new LoginData(new JSONObject(getPrefs(context).getString("loginInfo", "{}")));
		} catch (JSONException e) {
			return new LoginData(new JSONObject());
		}
	}

	public static void saveLoginInfo(Context context, JSONObject loginJson) {
		getPrefs(context).edit().putString("loginInfo", loginJson.toString()).commit();
	}

	public static boolean clearLoginInfo(Context context) {
		return getPrefs(context).edit().remove("loginInfo").commit();
	}

	public static String getCookie(Context context) {
		return getPrefs(context).getString("cookie", "");
	}

	public static void saveCookie(Context context, String cookie) {
		getPrefs(context).edit().putString("cookie", cookie).commit();
	}

	public static boolean clearCookie(Context context) {
		return getPrefs(context).edit().remove("cookie").commit();
	}

	public static String getSetUpInfo(Context context, String key) {
		// Setup keys share one namespace with the other entries, so a key named "loginInfo" or
		// "cookie" would read those entries.
		return getPrefs(context).getString(key, "");
	}

	public static void saveSetUpInfo(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}
}
