/*
 * Hands the whole screen to a Main_Fling_View: setView runs once in onCreate, setChildColor runs
 * on every resume, and every activity result is passed on through onViewResult.
 */
package com.torvivex.client.activity612;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torvivex.client.view.Main_Fling_View;

/**
 * The launcher: shows the three-page main screen.
 */
public class MainActivity extends Activity {

	private Main_Fling_View mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new Main_Fling_View(this);
		mainView.setView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainView.setChildColor();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mainView.onViewResult(requestCode, resultCode, data);
	}
}
