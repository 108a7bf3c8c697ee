/*
 * Binds one list of the right page to a forum address. initView must run first: it stores the
 * activity, builds the URL from the web address plus the path, and makes this object the list's
 * click listener. setView then fetches the JSON, turns its posts into row maps and sets the
 * adapter. A row click marks that row clicked, redraws it and opens the thread's detail screen.
 */
package com.torvivex.client.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.torvivex.client.activity612.ThreadDetailActivity;
import com.torvivex.client.adapter.RightListAdapter;
import com.torvivex.client.bean.PostsBean;
import com.torvivex.client.util.HttpUtil;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Loads a thread list of the right page (hot threads, new replies or new threads) into its list.
 */
public class RightListView implements AdapterView.OnItemClickListener {

	private Activity mActivity;
	private String mUrl;
	private PullToRefreshRightListView mList;
	private RightListAdapter mAdapter;

	public void initView(Activity activity, String webUrl, String path,
			PullToRefreshRightListView list) {
		mActivity = activity;
		mUrl = webUrl + path;
		mList = list;
		mList.setOnItemClickListener(this);
	}

	/** Loads the list and shows it. */
	public void setView() {
		HttpUtil.getJson(new Handler(), mActivity, mUrl, new HttpUtil.JsonCallback() {
			@Override
			public void onJson(JSONObject json) {
				List<Map<String, Object>> rows = HttpUtil.toRows(HttpUtil.parsePosts(json));
				// An empty result sets a null adapter, so the list shows no rows instead of
				// keeping the ones from an earlier load.
				mAdapter = rows.isEmpty() ? null : new RightListAdapter(mActivity, rows);
				mList.setAdapter(mAdapter);
				mList.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> row = mAdapter.getItem(position);
		// The adapter reads this flag to draw the title in the clicked colour, so it must be set
		// before notifyDataSetChanged.
		row.put("isClick", true);
		mAdapter.notifyDataSetChanged();
		PostsBean pb = (PostsBean) row.get("pb");
		mActivity.startActivity(ThreadDetailActivity.newIntent(mActivity, pb.getUrl(), pb.getTitle()));
	}
}
