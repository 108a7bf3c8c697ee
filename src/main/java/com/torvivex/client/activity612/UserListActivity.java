/*
 * Base for the signed-in user's thread lists. Subclasses name the settings path and build the
 * adapter; this class fetches the list once in onCreate and opens a thread on click. The fetched
 * beans stay in posts, and the adapter is built from that same list, so a clicked position indexes
 * the right bean.
 */
package com.torvivex.client.activity612;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivex.client.bean.PostsBean;
import com.torvivex.client.util.HttpUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * A list of the signed-in user's threads from the server; with none it shows the server's message.
 */
public abstract class UserListActivity extends ListActivity {

	private List<PostsBean> posts;

	/** The name of the list's URL path in the settings. */
	protected abstract String getPathName();

	protected abstract ListAdapter createAdapter(List<PostsBean> postsList);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_list);
		HttpUtil.getJson(new Handler(), this, HttpUtil.getForumUrl(this, getPathName()),
				new HttpUtil.JsonCallback() {
					@Override
					public void onJson(JSONObject json) {
						posts = HttpUtil.parsePosts(json);
						// With no threads no adapter is set, so ListActivity keeps showing its
						// android.R.id.empty view, whose text is the server's message (empty after
						// a failed request).
						if (!posts.isEmpty()) {
							setListAdapter(createAdapter(posts));
						}
						((TextView) findViewById(android.R.id.empty)).setText(json.optString("message"));
					}
				});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		PostsBean pb = posts.get(position);
		startActivity(ThreadDetailActivity.newIntent(this, pb.getUrl(), pb.getTitle()));
	}
}
