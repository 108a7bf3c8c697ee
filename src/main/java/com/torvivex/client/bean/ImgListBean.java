/*
 * Wraps each array entry, read as a string, in a PostDetailTypeBean. A null array gives an empty
 * list, which ThreadDetailActivity checks before showing its gallery.
 */
package com.torvivex.client.bean;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a thread, built from the server's array of picture URLs.
 */
public class ImgListBean {

	private List<PostDetailTypeBean> imgList = new ArrayList<PostDetailTypeBean>();

	public ImgListBean(JSONArray urls) {
		for (int i = 0; urls != null && i < urls.length(); i++) {
			imgList.add(new PostDetailTypeBean(urls.optString(i)));
		}
	}

	public List<PostDetailTypeBean> getImgList() {
		return imgList;
	}
}
