/*
 * Reads a user name and password, sends them as URL-encoded arguments of the server's "loginPath",
 * and on a success answer stores the whole answer plus the avatar URL in the preferences before
 * finishing with RESULT_OK. The request runs on a background thread inside HttpUtil.getJson. The
 * answer comes back through the Handler made in onClick, on the main thread, so the callback may
 * show toasts and finish the activity.
 */
package com.torvivex.client.activity612;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvivex.client.bean.LoginData;
import com.torvivex.client.util.CommonUtil;
import com.torvivex.client.util.HttpUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Signs the user in; on success it stores the login info and returns RESULT_OK.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText userName;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		userName = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the name is trimmed; the password is sent exactly as typed, spaces included.
		String name = userName.getText().toString().trim();
		String pwd = password.getText().toString();
		if ("".equals(name) || "".equals(pwd)) {
			Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		String url;
		try {
			// Encoding keeps separators in the input from breaking the URL, e.g. "a&b" is sent as
			// "a%26b".
			url = HttpUtil.getForumUrl(this, "loginPath", URLEncoder.encode(name, "UTF-8"),
					URLEncoder.encode(pwd, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		HttpUtil.getJson(new Handler(), this, url, new HttpUtil.JsonCallback() {
			@Override
			public void onJson(JSONObject json) {
				LoginData loginData = new LoginData(json);
				// A failed request arrives as an empty object, whose success is "", so it takes
				// the toast branch with an empty message.
				if ("0".equals(loginData.getSuccess())) {
					CommonUtil.saveLoginInfo(LoginActivity.this, json);
					CommonUtil.saveSetUpInfo(LoginActivity.this, "userImgUrl", loginData.getAvatar());
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(LoginActivity.this, loginData.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
