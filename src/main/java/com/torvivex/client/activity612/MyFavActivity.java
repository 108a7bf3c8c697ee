/*
 * Plugs the favourites list into UserListActivity: the settings path "myFavPath" selects the
 * server URL, and MyFavThreadListAdapter draws the rows.
 */
package com.torvivex.client.activity612;

import android.widget.ListAdapter;

import com.torvivex.client.adapter.MyFavThreadListAdapter;
import com.torvivex.client.bean.PostsBean;

import java.util.List;

/**
 * Lists the user's favourite threads.
 */
public class MyFavActivity extends UserListActivity {

	@Override
	protected String getPathName() {
		return "myFavPath";
	}

	@Override
	protected ListAdapter createAdapter(List<PostsBean> postsList) {
		return new MyFavThreadListAdapter(this, postsList);
	}
}
