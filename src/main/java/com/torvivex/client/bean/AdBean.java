/*
 * Holds one ad read from a JSON object; optString turns a missing key into an empty string, so the
 * getters never return null.
 */
package com.torvivex.client.bean;

import org.json.JSONObject;

/**
 * One ad of the banner: type "2" points at a thread, any other type at a web page.
 */
public class AdBean {

	private String adID;
	private String adTitle;
	private String adType;
	private String webUrl;
	private String imgUrl;

	/**
	 * JSON key "pic" fills imgUrl and "url" fills webUrl.
	 */
	public AdBean(JSONObject json) {
		adID = json.optString("id");
		adTitle = json.optString("title");
		adType = json.optString("type");
		webUrl = json.optString("url");
		imgUrl = json.optString("pic");
	}

	public String getAdID() {
		return adID;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public String getAdType() {
		return adType;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
