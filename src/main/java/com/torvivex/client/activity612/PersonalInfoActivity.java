/*
 * Fills the profile screen from the login answer stored in the preferences; when signed out the
 * name is empty and no picture is requested.
 */
package com.torvivex.client.activity612;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivex.client.bean.LoginData;
import com.torvivex.client.util.CommonUtil;
import com.torvivex.client.util.ImageLoader;

/**
 * Shows the signed-in user's name and avatar.
 */
public class PersonalInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info);
		LoginData loginData = CommonUtil.getLoginInfo(this);
		((TextView) findViewById(R.id.user_name)).setText(loginData.getUsername());
		// An empty avatar URL skips the fetch; otherwise ImageLoader loads the picture on a
		// background thread through the image cache.
		if (!"".equals(loginData.getAvatar())) {
			new ImageLoader(this).loadImage(loginData.getAvatar(), (ImageView) findViewById(R.id.user_img));
		}
	}
}
