/*
 * Base for screen controllers. initView must run first; it stores the context and casts it to
 * Activity, so a context that is not an activity throws ClassCastException there. onClick does
 * nothing until a subclass overrides it.
 */
package com.torvivex.client.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * What the app's screen controllers share: their activity, the title bar's right button, the
 * open dialog and the click listener.
 */
public class BaseView implements View.OnClickListener {

	protected Context mContext;
	protected Activity mActivity;
	protected ImageView rightBtn;
	protected PopupWindow popDialog;

	public void initView(Context context) {
		mContext = context;
		mActivity = (Activity) context;
	}

	@Override
	public void onClick(View v) {
	}

	/** The transition that follows the start of another screen. */
	public void onGoTransition() {
		// overridePendingTransition only affects the transition just started, so this must run
		// right after startActivity or finish.
		mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void showToastShort(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}
}
