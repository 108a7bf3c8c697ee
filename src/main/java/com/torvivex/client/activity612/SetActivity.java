/*
 * Empties the image cache folder when the clear button is tapped; AdGalleryAdapter and ImageLoader
 * both fill that same folder.
 */
package com.torvivex.client.activity612;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torvivex.client.util.AsyncGalleryImageLoader;

import java.io.File;

/**
 * Settings: clears the image cache.
 */
public class SetActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		findViewById(R.id.clear_cache).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		for (File file : AsyncGalleryImageLoader.getCacheDir(this).listFiles()) {
			file.delete();
		}
		// The toast shows even when a file could not be deleted, because the result of each delete
		// is ignored.
		Toast.makeText(this, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
	}
}
