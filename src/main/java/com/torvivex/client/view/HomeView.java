/*
 * Drives the home page in a fixed order. initView wires the grid and the list, setView fetches the
 * categories and loads the first one, and picking a category or coming back from a thread reloads
 * the list. Each category item is a string whose key comes before the first tab. Opened thread
 * URLs stay in clickedUrls across reloads, so rows keep their clicked state when the list is
 * rebuilt.
 */
package com.torvivex.client.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.torvivex.client.activity612.R;
import com.torvivex.client.activity612.ThreadDetailActivity;
import com.torvivex.client.adapter.PostsListAdapter;
import com.torvivex.client.adapter.ThreadCategoryAdapter;
import com.torvivex.client.bean.PostsBean;
import com.torvivex.client.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home page: the forum's thread categories, and the chosen category's threads.
 */
public class HomeView implements AdapterView.OnItemClickListener {

	private Activity mActivity;
	private GridView categoryGrid;
	private ListView postList;
	private PostsListAdapter postsAdapter;
	/* 当前版块 */
	private String categoryKey;
	/* 点击过的帖子地址 */
	private Set<String> clickedUrls = new HashSet<String>();

	public void initView(Activity activity, View view) {
		mActivity = activity;
		categoryGrid = (GridView) view.findViewById(R.id.category_grid);
		postList = (ListView) view.findViewById(R.id.post_list);
		postList.setOnItemClickListener(this);
		categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// E.g. "12\tNews" gives key "12"; an item without a tab is used whole.
				categoryKey = ((String) parent.getItemAtPosition(position)).split("\t")[0];
				loadPosts();
			}
		});
	}

	/** Loads the categories, then the first category's threads. */
	public void setView() {
		HttpUtil.getJson(new Handler(), mActivity, HttpUtil.getForumUrl(mActivity, "categoryPath"),
				new HttpUtil.JsonCallback() {
					@Override
					public void onJson(JSONObject json) {
						JSONArray list = json.optJSONArray("list");
						// A failed request has no "list", so the grid gets an empty array and no
						// thread list is loaded.
						String[] items = new String[list == null ? 0 : list.length()];
						for (int i = 0; i < items.length; i++) {
							items[i] = list.optString(i);
						}
						categoryGrid.setAdapter(new ThreadCategoryAdapter(mActivity, items));
						if (items.length > 0) {
							categoryKey = items[0].split("\t")[0];
							loadPosts();
						}
					}
				});
	}

	private void loadPosts() {
		HttpUtil.getJson(new Handler(), mActivity,
				HttpUtil.getForumUrl(mActivity, "threadListPath", categoryKey),
				new HttpUtil.JsonCallback() {
					@Override
					public void onJson(JSONObject json) {
						List<Map<String, Object>> rows = HttpUtil.toRows(HttpUtil.parsePosts(json));
						for (Map<String, Object> row : rows) {
							// Fresh rows start unopened, so each one is marked again from
							// clickedUrls.
							row.put("isClick", clickedUrls.contains(((PostsBean) row.get("pb")).getUrl()));
						}
						// An empty answer sets a null adapter, which also keeps
						// setChildSelectColor from redrawing a stale list.
						postsAdapter = rows.isEmpty() ? null : new PostsListAdapter(mActivity, rows);
						postList.setAdapter(postsAdapter);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> row = postsAdapter.getItem(position);
		PostsBean pb = (PostsBean) row.get("pb");
		// The row is marked at once, so the redraw shows the clicked colour without waiting for a
		// reload.
		row.put("isClick", true);
		clickedUrls.add(pb.getUrl());
		postsAdapter.notifyDataSetChanged();
		// onViewResult waits for request code 316. ThreadDetailActivity sets RESULT_OK when it
		// starts, and the reload ignores the result code anyway.
		mActivity.startActivityForResult(
				ThreadDetailActivity.newIntent(mActivity, pb.getUrl(), pb.getTitle()), 316);
	}

	/** Redraws the list, so that opened threads show the clicked colour. */
	public void setChildSelectColor() {
		if (postsAdapter != null) {
			postsAdapter.notifyDataSetChanged();
		}
	}

	public void onViewResult(int requestCode, int resultCode, Intent data) {
		// categoryKey stays null until a category is known, so a return before that loads nothing.
		if (requestCode == 316 && categoryKey != null) {
			loadPosts();
		}
	}
}
