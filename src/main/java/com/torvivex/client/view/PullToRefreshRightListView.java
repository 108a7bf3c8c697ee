/*
 * A ListView with only the layout-inflation constructor; RightListView takes it as the list it
 * fills.
 */
package com.torvivex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the right page.
 */
public class PullToRefreshRightListView extends ListView {

	public PullToRefreshRightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
