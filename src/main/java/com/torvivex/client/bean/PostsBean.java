/*
 * Copies one thread's fields from a JSON object. Every value is kept as the string sent, counts
 * included, and a missing key becomes an empty string.
 */
package com.torvivex.client.bean;

import org.json.JSONObject;

/**
 * One thread of a forum list, as the server sends it.
 */
public class PostsBean {

	private String title;
	private String views;
	private String replies;
	private String lastposter;
	private String lastpost;
	private String attachment;
	private String topFlag;
	/* 帖子详情地址 */
	private String url;

	/**
	 * The JSON key is "topflag" in lower case while the field is topFlag; url is what
	 * ThreadDetailActivity later fetches.
	 */
	public PostsBean(JSONObject json) {
		title = json.optString("title");
		views = json.optString("views");
		replies = json.optString("replies");
		lastposter = json.optString("lastposter");
		lastpost = json.optString("lastpost");
		attachment = json.optString("attachment");
		topFlag = json.optString("topflag");
		url = json.optString("url");
	}

	public String getTitle() {
		return title;
	}

	public String getViews() {
		return views;
	}

	public String getReplies() {
		return replies;
	}

	public String getLastposter() {
		return lastposter;
	}

	public String getLastpost() {
		return lastpost;
	}

	public String getAttachment() {
		return attachment;
	}

	public String getTopFlag() {
		return topFlag;
	}

	public String getUrl() {
		return url;
	}
}
