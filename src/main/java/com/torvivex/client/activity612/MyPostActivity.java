/*
 * Plugs the user's own threads into UserListActivity: "myThreadPath" names the server URL in the
 * settings, and MyPostThreadListAdapter draws the rows from the parsed list.
 */
package com.torvivex.client.activity612;

import android.widget.ListAdapter;

import com.torvivex.client.adapter.MyPostThreadListAdapter;
import com.torvivex.client.bean.PostsBean;

import java.util.List;

/**
 * Lists the threads that the signed-in user started, newest first.
 */
public class MyPostActivity extends UserListActivity {

	@Override
	protected String getPathName() {
		return "myThreadPath";
	}

	@Override
	protected ListAdapter createAdapter(List<PostsBean> postsList) {
		return new MyPostThreadListAdapter(this, postsList);
	}
}
