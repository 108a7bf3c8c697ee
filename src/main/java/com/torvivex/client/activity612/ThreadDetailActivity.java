/*
 * Opens one thread. The title comes straight from the intent, while the posts and picture URLs are
 * fetched as one JSON answer from the intent's URL. newIntent is the one place that writes the two
 * extra keys, so callers should build the intent through it. RESULT_OK is set at once, so the
 * caller gets that result however the screen is left.
 */
package com.torvivex.client.activity612;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivex.client.adapter.PicGalleryAdapter;
import com.torvivex.client.bean.ImgListBean;
import com.torvivex.client.util.HttpUtil;
import com.torvivex.client.view.AdGallery;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a thread: its title ("postTitle"), and the posts and pictures read from "urls".
 */
public class ThreadDetailActivity extends Activity {

	public static Intent newIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, ThreadDetailActivity.class);
		intent.putExtra("urls", url);
		intent.putExtra("postTitle", title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thread_detail);
		// 返回后刷新列表
		setResult(RESULT_OK);
		((TextView) findViewById(R.id.detail_title)).setText(getIntent().getStringExtra("postTitle"));
		final AdGallery picGallery = (AdGallery) findViewById(R.id.pic_gallery);
		final ListView postList = (ListView) findViewById(R.id.post_list);
		HttpUtil.getJson(new Handler(), this, getIntent().getStringExtra("urls"),
				new HttpUtil.JsonCallback() {
					@Override
					public void onJson(JSONObject json) {
						// Each post becomes one line "author: msg". A missing "posts" array, as in
						// a failed request's empty answer, leaves the list empty.
						List<String> lines = new ArrayList<String>();
						JSONArray posts = json.optJSONArray("posts");
						for (int i = 0; posts != null && i < posts.length(); i++) {
							JSONObject post = posts.optJSONObject(i);
							lines.add(post.optString("author") + ": " + post.optString("msg"));
						}
						postList.setAdapter(new ArrayAdapter<String>(ThreadDetailActivity.this,
								android.R.layout.simple_list_item_1, lines));
						ImgListBean imgs = new ImgListBean(json.optJSONArray("imgs"));
						// The gallery is made visible only when there is at least one picture URL.
						if (!imgs.getImgList().isEmpty()) {
							picGallery.setAdapter(new PicGalleryAdapter(ThreadDetailActivity.this,
									imgs, picGallery));
							picGallery.setVisibility(View.VISIBLE);
						}
					}
				});
	}
}
