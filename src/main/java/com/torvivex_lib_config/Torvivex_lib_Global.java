/*
 * Loads the bundled properties resource on first use and answers the web address, web type and
 * named URL paths from it.
 */
package com.torvivex_lib_config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The forum's web address, web type and URL paths, read from torvivex_config.properties,
 * which ships with the app. The paths are MessageFormat patterns whose {0} is the web type.
 */
public class Torvivex_lib_Global {

	private static Properties config;

	/**
	 * Synchronized, so concurrent first callers load the resource only once and all see the same
	 * Properties; a read failure becomes an IllegalStateException.
	 */
	private static synchronized Properties getConfig() {
		if (config == null) {
			config = new Properties();
			try {
				InputStream in = Torvivex_lib_Global.class.getResourceAsStream("/torvivex_config.properties");
				try {
					config.load(in);
				} finally {
					// Closed in finally, so the stream is released even when load throws.
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return config;
	}

	/**
	 * Returns null for a name the resource does not define, as Properties.getProperty does.
	 */
	public static String getUrlPath(Context context, String name) {
		return getConfig().getProperty(name);
	}

	public static String getWebType() {
		return getConfig().getProperty("webType");
	}

	public static String getWebUrl() {
		return getConfig().getProperty("webUrl");
	}
}
