/*
 * Plugs the opened-threads list into UserListActivity under the settings path "myTrackPath", and
 * reuses MyFavThreadListAdapter, so its rows look like the favourites list.
 */
package com.torvivex.client.activity612;

import android.widget.ListAdapter;

import com.torvivex.client.adapter.MyFavThreadListAdapter;
import com.torvivex.client.bean.PostsBean;

import java.util.List;

/**
 * Lists the threads that the user has opened, latest first.
 */
public class MyTrackActivity extends UserListActivity {

	@Override
	protected String getPathName() {
		return "myTrackPath";
	}

	@Override
	protected ListAdapter createAdapter(List<PostsBean> postsList) {
		return new MyFavThreadListAdapter(this, postsList);
	}
}
