/*
 * Looks up the left menu's controls inside a view the caller has already inflated and sends the
 * clicks from all of them to one listener the caller supplies. It also lets the caller switch the
 * login label and get the avatar image. initView must run first: before it, setLoginTextView does
 * nothing and getImageView returns null.
 */
package com.torvivex.client.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivex_4_blue_pattern_lib.R;

public class LeftView {

	private RelativeLayout useLogin;
	private ImageView useName;
	private RelativeLayout useSign;
	private TextView useLoginText;
	private View view1;
	
	private View.OnClickListener onClickListener = null;
	
	public LeftView() {
		
	}
	
	/** 
	 * 初始化视图 
	 * @param context 上下文
	 * @param leftView 左视图对象
	 * @param listener 点击事件监听器
	 */
	public void initView(Context context, View leftView,
			View.OnClickListener listener) {
		
		view1 = leftView;
		
		onClickListener = listener;
		
			// These lookups assume the layout has every one of these ids. The theme, save,
			// message, track and settings controls are kept only as locals, because nothing uses
			// them after their listener is set.
			useName = (ImageView) view1.findViewById(R.id.use_name);
			useSign = (RelativeLayout) view1.findViewById(R.id.use_sign);
			useLogin = (RelativeLayout) view1.findViewById(R.id.use_login);
			useLoginText = (TextView) view1.findViewById(R.id.use_login_text);
			RelativeLayout useTheme = (RelativeLayout) view1.findViewById(R.id.use_theme);
			RelativeLayout useSave = (RelativeLayout) view1.findViewById(R.id.use_save);
			RelativeLayout useMsg = (RelativeLayout) view1.findViewById(R.id.use_message);
			RelativeLayout useTrack= (RelativeLayout) view1.findViewById(R.id.use_track);
			ImageView imgBtn = (ImageView) view1.findViewById(R.id.myset);
			
			useName.setOnClickListener(onClickListener);
			useSign.setOnClickListener(onClickListener);
			useLogin.setOnClickListener(onClickListener);
			useTheme.setOnClickListener(onClickListener);
			useSave.setOnClickListener(onClickListener);
			useMsg.setOnClickListener(onClickListener);
			useTrack.setOnClickListener(onClickListener);
			imgBtn.setOnClickListener(onClickListener);
	
	}
	/** 
	 * 设置登录情况
	 * @param result <code>true</code>登录 <code>false</code>登出
	 */
	public void setLoginTextView(boolean result){
		// With no initView yet, this call is a no-op.
		if (useLoginText != null) {
			// true shows the login string and false shows the logout string; Main_Fling_View
			// passes false when the stored login success value is "0".
			if (result) {
				useLoginText.setText(R.string.login);
			} else {
				useLoginText.setText(R.string.login_out);
			}
		}
	}
	public ImageView getImageView(){
		return useName;
	}
}
