/*
 * Builds the main screen as a three-page horizontal pager: a left user menu, the middle home
 * content and right thread lists. The class is also the single click and gallery listener for all
 * three pages. setView inflates the pages, wires the title bar through initControl and opens on
 * the middle page. Each page's setup runs from FlingPagerListener when that page is selected. The
 * right page fetches an ad banner asynchronously and switches its thread list among three feeds
 * kept in RightCount. Login state is read from CommonUtil and pushed into LeftView, and request
 * code 101 refreshes it when LoginActivity returns.
 */
package com.torvivex.client.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivex.client.activity612.LoginActivity;
import com.torvivex.client.activity612.MyFavActivity;
import com.torvivex.client.activity612.MyPostActivity;
import com.torvivex.client.activity612.MyTrackActivity;
import com.torvivex.client.activity612.PersonalInfoActivity;
import com.torvivex.client.activity612.R;
import com.torvivex.client.activity612.SetActivity;
import com.torvivex.client.activity612.ThreadDetailActivity;
import com.torvivex.client.adapter.AdGalleryAdapter;
import com.torvivex.client.adapter.Torvivex_lib_GuidePagerAdapter;
import com.torvivex.client.bean.AdBean;
import com.torvivex.client.bean.LoginData;
import com.torvivex.client.service.AdService;
import com.torvivex.client.util.CommonUtil;
import com.torvivex.client.util.ImageLoader;
import com.torvivex_lib_config.Torvivex_lib_Global;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/** 
 * 程序主窗口实现界面
 */
public class Main_Fling_View extends BaseView implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{

	/**
	 * Holds the three pages and is also handed to the ad gallery through setPager.
	 */
	private ViewPager viewPager;
	
	
	/**
	 * Created on first use in initRightView and reused each time the feed changes.
	 */
	private RightListView rigView = null;
	
	//热门回复热门主题最近发表默认判别控制
	private int RightCount = 1;
	//第一次为True，切换控制
	private boolean isRightFirst = true;
	
	//右侧热门回复热门主题最近发表列表
	private PullToRefreshRightListView rightList = null;
	
	//左侧已登录用户的照片控制
	private ImageView useName;
	//各视图
	private View view1,view2,view3;
	//中视图
	private HomeView midView;
	//左视图
	private LeftView leftView;
	//底部中间线
	private View  titlebarBottonLine1,titlebarBottonLine2,titlebarBottonLine3;
	/**
	 * Feed tabs on the right page, recoloured by setRightTitleBar.
	 */
	private RadioButton radBtn1,radBtn2,radBtn3;
	
	//第一次加载中
	private boolean firstTime = true;
	
	//检查是否有图片
	private boolean hasImag = false;
	
	/**
	 * These stay null until the right page is first opened. galleryAdapter stays null until the
	 * first non-empty ad list arrives, and onItemClick and onItemSelected read it.
	 */
	private RecommendGallery recommend_gallery =null;
	private AdGalleryAdapter galleryAdapter = null;
	// 广告栏显示控制
	private RelativeLayout recommend_layout;
	//表示广告内容的标题
	private TextView recommend_title;

	//广告索引
	private RadioGroup title_point;
	
	/**
	 * 主控制Handler 用以接收封装消息
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 *  构造函数
	 *  @param context 上下文
	 */
	public Main_Fling_View(Context context) {
		// Delegates the inherited context setup to BaseView; setView must then be called to build
		// the pager.
		super.initView(context);
	}
	
	/**<br>
	 * 设置界面
	 * 用来设置界面的View控制
	 */
	public void setView() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ArrayList<View> views = new ArrayList<View>();
	
		ViewGroup vp = null;
		// The order of the list fixes the pager positions: 0 is left, 1 is middle and 2 is right.
		// These match the cases in FlingPagerListener and the title-bar buttons that jump to pages
		// 0 and 2.
		view1= mInflater.inflate(R.layout.main_left, null);
		views.add(view1);
		view2 = mInflater.inflate(R.layout.main_mid, null);
		views.add(view2);
		view3 = mInflater.inflate(R.layout.main_right, null);
		views.add(view3);
		vp = (ViewGroup) mInflater.inflate(R.layout.torvivex_main_viewpager, null);
		// The pager layout becomes the activity's content, while the three pages are only inflated
		// here and handed to the adapter below.
		mActivity.setContentView(vp);
		
		
		// initControl reads views out of view2 and view3, so it must run after they are inflated.
		this.initControl();
		
		viewPager = (ViewPager) vp.findViewById(R.id.fling_view);
		Torvivex_lib_GuidePagerAdapter pageAdapter = new Torvivex_lib_GuidePagerAdapter(views);
		viewPager.setAdapter(pageAdapter);
		// From here on, page selections call managerLeftView, managerMidView or managerRigView.
		viewPager.setOnPageChangeListener(new FlingPagerListener());
		
		// Opens on the middle home page; the side pages are reached by swiping or by the title-bar
		// buttons.
		viewPager.setCurrentItem(1);
	}
	/** 
	 *  设置当前视图停留第几个页
	 *  @param num 第几个页
	 */
	public void setViewCurrentPager(int num) {
		// Valid positions are 0 to 2, the three pages added in setView.
		viewPager.setCurrentItem(num);
	}

	
	/**
	 *  处理右视图
	 */
	public void managerRigView(){
		//右视图内部 热门回复热门主题最近发表最
		RadioButton hotThread = (RadioButton) view3.findViewById(R.id.rb_1);
		// The tab listeners are set on every visit to the right page, while the list load and ad
		// setup below run only on the first visit.
		RadioButton newReplyThread = (RadioButton) view3.findViewById(R.id.rb_2);
		RadioButton newThread = (RadioButton) view3.findViewById(R.id.rb_3);
		//按钮事件绑定
		hotThread.setOnClickListener(this);
		newReplyThread.setOnClickListener(this);
		newThread.setOnClickListener(this);
		/****************访问网络加载数据 事件绑定*****/
		
		if(isRightFirst){
			// Loads the feed for the current RightCount, which is 1 (hot threads) unless a tab was
			// already clicked.
			initRightView();
			isRightFirst = false;
			/** 下面是与广告相关的代码<br> */
			recommend_layout = (RelativeLayout) view3.findViewById(R.id.recommend_layout);
			// The banner stays hidden until the ad callback delivers at least one ad.
			recommend_layout.setVisibility(View.GONE);
			
			title_point = (RadioGroup) view3.findViewById(R.id.title_point);
			recommend_title = (TextView) view3.findViewById(R.id.recommend_title);
			recommend_gallery = (RecommendGallery) view3.findViewById(R.id.recommend_gallery);
			recommend_gallery.setSpacing(6);
			recommend_gallery.setPager(viewPager);
			recommend_gallery.setOnItemClickListener(this);
			recommend_gallery.setOnItemSelectedListener(this);
			// With this off, the gallery reports item selection only once a fling settles, so the
			// dots and title are not updated mid-fling.
			recommend_gallery.setCallbackDuringFling(false);
			
			// The singleton is given the context before it is asked for ads.
			AdService adService = AdService.getInstance();
			adService.initService(mContext);
			
			//第三个参数为广告模块的标志
			adService.showAdData(new Handler(), false, "2",
					new AdService.AdDataCallback() {
						@Override
						public void getAdData(List<AdBean> pAdList) {
							// A missing gallery or a null or empty ad list is ignored, so on the
							// first load the banner simply stays hidden.
							if (recommend_gallery == null || pAdList == null
									|| pAdList.size() < 1) {
								return;
							}
							// The first non-empty list creates the adapter. Later lists reuse it
							// through notifyData, get a new timer Handler and rebuild the dots.
							if (galleryAdapter == null) {
								recommend_layout.setVisibility(View.VISIBLE);
								// 广告栏高度按屏幕宽度的比例设置
								ViewGroup.LayoutParams lp = recommend_gallery.getLayoutParams();
								// The height is 60% of the screen width, the same 0.6f ratio given
								// to the adapter; a 1080px-wide screen gives 648px.
								lp.height = (int)(CommonUtil.getWidthPx(mActivity) * 0.6f);
								
								galleryAdapter = new AdGalleryAdapter(mContext, pAdList,
										recommend_gallery,0.6f);
								recommend_gallery.setAdapter(galleryAdapter);
								// Dots are chosen by the selected position modulo the ad count. If
								// the gallery keeps this selection with 3 ads, 100000000 % 3 = 1,
								// so the second dot is checked.
								recommend_gallery.setSelection(100000000);
								//启动定时器
								galleryAdapter.setTimer(new Handler());
								//下标小点
								createRecommendTitlePoint(pAdList.size());
								
							} else {
								recommend_layout.setVisibility(View.VISIBLE);
								galleryAdapter.notifyData(pAdList);
								//启动新定时器
								galleryAdapter.setTimer(new Handler());
								//设置切换小点
								createRecommendTitlePoint(pAdList.size());
							}
						}
					});
			}
	}
		
		/**
		 * Removes the old dots and adds one radio dot per ad, so repeated ad deliveries do not
		 * stack dots; ids 0 to length-1 equal the dot index. It then checks the dot for the
		 * current selection and shows that ad's title. length must be at least 1, which the ad
		 * callback ensures before calling.
		 */
		private void createRecommendTitlePoint(int length) {
			title_point.removeAllViews();// 删除所有的孩子
			title_point.clearCheck(); // 清除所有选择
			
			for (int i = 0; i < length; i++) {
				RadioButton rb = (RadioButton) LayoutInflater.from(mContext)
						.inflate(R.layout.recommend_title_point, null);
				rb.setId(i); // 设置BTN的ID号，那么他就知道自己的位置
				// 重新设置BTN的高度
				int rb_width = mContext.getResources().getDimensionPixelSize(
						R.dimen.recommend_rb_w);
				// Only the height is set, taken from the recommend_rb_w dimension.
				rb.setHeight(rb_width);
				title_point.addView(rb);
			}

			RadioButton img = (RadioButton) title_point
					.getChildAt(recommend_gallery.getSelectedItemPosition() % length);
			img.setChecked(true);
			// 设置最开始的第一个
			AdBean adBean = (AdBean) galleryAdapter.getItem(recommend_gallery
					.getSelectedItemPosition());
			recommend_title.setText(adBean.getAdTitle());
		}
		
		/** <br>
		 * 初始化右视图<br>
		 * 包含列表的初始化和url的拼接(热门主题 最新回复 最新主题)<br>
		 */
		public void initRightView() {

		String stringUrl = "";
		
		// RightCount picks the configured path key: 1 is hotThreadPath, 2 newReplyPath and 3
		// newThreadPath, and any other value falls back to hotThreadPath. MessageFormat fills the
		// template's placeholders with getWebType().
		switch (RightCount) {
		case 1:
			//拼接热门主题url
			stringUrl = MessageFormat.format(Torvivex_lib_Global.getUrlPath(mContext,
					"hotThreadPath"),
					Torvivex_lib_Global.getWebType());
			break;
		case 2:
			//拼接最近回复url
			stringUrl = MessageFormat.format(Torvivex_lib_Global.getUrlPath(mContext,
					"newReplyPath"),
					Torvivex_lib_Global.getWebType());
			break;
		case 3:
			//拼接最近发表url
			stringUrl = MessageFormat.format(Torvivex_lib_Global.getUrlPath(mContext,
					"newThreadPath"),
					Torvivex_lib_Global.getWebType());
			break;

		default:
			stringUrl = MessageFormat.format(Torvivex_lib_Global.getUrlPath(mContext,
					"hotThreadPath"),
					Torvivex_lib_Global.getWebType());

			break;
		}
		// Base web address, passed to RightListView together with the path.
		String webUrl = Torvivex_lib_Global.getWebUrl();
		
		// The list is looked up again on each call; onClick hides it before a feed switch.
		rightList = (PullToRefreshRightListView) view3.findViewById(R.id.right_list);

		if (rigView == null) {
			rigView = new RightListView();
		}
		// Reinitialising the same RightListView with a new path changes the feed it shows, and
		// setView then builds it.
		rigView.initView(mActivity, webUrl, stringUrl, rightList);
		rigView.setView();
		
	}
		
		
	/**
	 * 处理左视图
	 */
	public void managerLeftView() {
		// Built once, on the first visit to the left page. This class is passed as the listener,
		// so the menu clicks arrive in onClick.
		if (leftView == null) {
			
			leftView = new LeftView();
			leftView.initView(mActivity, view1, Main_Fling_View.this);
			// Keeps the avatar view so that setUserImg can update it after login.
			useName = leftView.getImageView();
			//设置显示是否已经登录
			initLoginInfo();
		}
	}
	
	/**
	 * 处理中视图
	 */
	public void managerMidView() {
		// The home page is likewise set up only once.
		if (midView == null) {
			midView = new HomeView();
			midView.initView(mActivity, view2);
			midView.setView();
		}
	}
	
	public void setChildColor(){
		// The very first call is skipped; each later call asks the home page, once it exists, to
		// refresh its selection colour.
		if (midView != null && !firstTime) {
			midView.setChildSelectColor();
		}
		firstTime = false;
	}
	
	public void initControl() {
		// The middle page title shows text instead of an image: the app name at 22sp.
		TextView titleImg = (TextView) view2.findViewById(R.id.title_image);
		titleImg.setVisibility(View.GONE);
		TextView ForumName = (TextView) view2
				.findViewById(R.id.title_text);
		ForumName.setVisibility(View.VISIBLE);
		ForumName.setTextSize(22.0f);
		ForumName.setText(com.mdby.mobileinfo.R.string.app_name);

		FrameLayout titleBarLeft = (FrameLayout) view2
				.findViewById(R.id.titlebar_left_block);
		rightBtn = (ImageView) view2
				.findViewById(R.id.btn_right);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.toggle_right);
		rightBtn.setBackgroundResource(R.drawable.barbut_selector);
		
			radBtn1 = (RadioButton) view3.findViewById(R.id.rb_1);
			radBtn2 = (RadioButton) view3.findViewById(R.id.rb_2);
			radBtn3 = (RadioButton) view3.findViewById(R.id.rb_3);
			
			LinearLayout titleBarLine = (LinearLayout) view3.findViewById(R.id.titlebar_line);
			// The underline views are fetched only when their container is not GONE. Otherwise
			// they stay null and setRightTitleBar does nothing.
			if (titleBarLine.getVisibility() != View.GONE) {
				titlebarBottonLine1 = view3.findViewById(R.id.titlebar_botton_line1);
				titlebarBottonLine2 = view3.findViewById(R.id.titlebar_botton_line2);
				titlebarBottonLine3 = view3.findViewById(R.id.titlebar_botton_line3);
			}
			//绑定事件
			rightBtn.setOnClickListener(this);
			
			// The left title-bar block and the right button jump to pages 0 and 2 in onClick.
			titleBarLeft.setOnClickListener(this);
	
			
		}
	
	
	/**<br>
	 * 增加登录状态信息<br>
	 * 初始化登录信息 是否已经登录
	 */
	public void initLoginInfo() {
		LoginData loginData = CommonUtil.getLoginInfo(mContext);
		// A stored success value of "0" is the logged-in case here: the label becomes the logout
		// string, and onClick offers the quit dialog for the same value. The label is untouched
		// until managerLeftView has created leftView.
		if (leftView != null) {
			if ("0".equals(loginData.getSuccess())) {
				leftView.setLoginTextView(false);
			} else {
				leftView.setLoginTextView(true);
			}
		}
	}
	/** 
	 * 控件事件绑定(点击事件)
	 */
	@Override
	public void onClick(View v) {
		// BaseView handles the click first; ids not listed below get no further action here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dialog_layout:
			popDialog.dismiss();
			break;
		case R.id.dialog_button_ok:
			// Because of &&, login data is cleared only if clearing cookies succeeds, and the
			// label changes only when both calls return true.
			popDialog.dismiss();
			// 点击ok删除cookies信息，后访问的数据将作为“游客”访问
			if (CommonUtil.clearCookie(mContext)
					&& CommonUtil.clearLoginInfo(mContext)) {
			
				leftView.setLoginTextView(true);
			}
			break;
		case R.id.dialog_button_cancle:
			popDialog.dismiss();
			break;
		case R.id.use_name:
			Intent uiIntent = new Intent(mContext,
					PersonalInfoActivity.class);
			mActivity.startActivity(uiIntent);
			onGoTransition();
			break;
		case R.id.use_theme:
			Intent postIntent = new Intent(mContext,
					MyPostActivity.class);
			mActivity.startActivity(postIntent);
			onGoTransition();
			break;
		case R.id.use_save:
			Intent favIntent = new Intent(mContext,
					MyFavActivity.class);
			mActivity.startActivity(favIntent);
			onGoTransition();
			break;
		case R.id.use_message:
			showToastShort(R.string.in_the_functional);

			break;
		case R.id.use_track:
			Intent trackIntent = new Intent(mContext,
					MyTrackActivity.class);
			mActivity.startActivity(trackIntent);
			onGoTransition();
			break;
		case R.id.use_sign:
			showToastShort(R.string.in_the_functional);
			break;
		case R.id.use_login:
			//判断当前是否登录
			LoginData loginData = CommonUtil.getLoginInfo(mContext);
			// Uses the same "0" test as initLoginInfo. Logged-in users get a confirm dialog, and
			// others go to LoginActivity with request code 101, which onViewResult handles.
			if ("0".equals(loginData.getSuccess())) {
				openLoginDialog(R.string.sure_to_quit);
			} else {
			
				Intent intent = new Intent(mContext, LoginActivity.class);
				mActivity.startActivityForResult(intent, 101);
				onGoTransition();
			}
			break;
	
		case R.id.myset:
			Intent setIntent = new Intent(mContext, SetActivity.class);
			mActivity.startActivity(setIntent);
			onGoTransition();
			break;
		case R.id.rb_1:
			// Clicking the tab that is already active does nothing. Otherwise the tab is
			// highlighted, the old list is hidden and the feed reloads.
			if (RightCount != 1) {
				setRightTitleBar(1);
				if (rightList != null) {
					rightList.setVisibility(View.GONE);
				}
				// Must be set before initRightView, which builds the URL from it.
				RightCount = 1;
				initRightView();
			}
			break;
		case R.id.rb_2:
			if (RightCount != 2) {
				setRightTitleBar(2);
				if (rightList != null) {
					rightList.setVisibility(View.GONE);
				}
				RightCount = 2;
				initRightView();
			}
			break;
		case R.id.rb_3:
			if (RightCount != 3) {
				setRightTitleBar(3);
				if (rightList != null) {
					rightList.setVisibility(View.GONE);
				}
				RightCount = 3;
				initRightView();
			}
			break;
		case R.id.titlebar_left_block:
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_right:
			viewPager.setCurrentItem(2);
			break;
		}
	}
	/**
	 * 设置右下图标拉下控制<br>
	 * id 参数(1 热门主题; 2 最新回复; 3 最新主题)<br>
	 */
	public void setRightTitleBar(int id){
		// Resets all three tabs and underlines to the normal colours, then highlights the one
		// matching id. An id outside 1 to 3 leaves none highlighted.
		if(titlebarBottonLine1 != null){
			radBtn1.setTextColor(mContext.getResources().getColor(R.color.titlebar_title_text));
			radBtn2.setTextColor(mContext.getResources().getColor(R.color.titlebar_title_text));
			radBtn3.setTextColor(mContext.getResources().getColor(R.color.titlebar_title_text));
			titlebarBottonLine1.setBackgroundColor(mContext.getResources().getColor(R.color.titlebar_bottom_line));
			titlebarBottonLine2.setBackgroundColor(mContext.getResources().getColor(R.color.titlebar_bottom_line));
			titlebarBottonLine3.setBackgroundColor(mContext.getResources().getColor(R.color.titlebar_bottom_line));
			
			switch (id) {
			case 1:
				radBtn1.setTextColor(mContext.getResources().getColor(R.color.text_word));
				titlebarBottonLine1.setBackgroundColor(mContext.getResources().getColor(R.color.titlebar_bottom_line_press));
				break;
			case 2:
				radBtn2.setTextColor(mContext.getResources().getColor(R.color.text_word));
				titlebarBottonLine2.setBackgroundColor(mContext.getResources().getColor(R.color.titlebar_bottom_line_press));
				break;
			case 3:
				radBtn3.setTextColor(mContext.getResources().getColor(R.color.text_word));
				titlebarBottonLine3.setBackgroundColor(mContext.getResources().getColor(R.color.titlebar_bottom_line_press));
			default:
				break;
			}
		}
	}
	
	/**<br>
	 * 设置用户图像<br>
	 * 设置登录用户的用户图像<br>
	 */
	public void setUserImg() {

		// An empty stored URL shows the default icon; otherwise ImageLoader loads that URL into
		// the avatar. Nothing happens until managerLeftView has captured useName.
		String str = CommonUtil.getSetUpInfo(mContext, "userImgUrl");
		
		if(useName != null ) {
			// 设置默认的用户图像
			if ("".equals(str) || useName == null) {
				
				useName.setImageResource(R.drawable.user_icon);
				
			} else {
				
				ImageLoader imgloader = new ImageLoader(mActivity);
				imgloader.loadImage(str, useName);
				hasImag = true;
			}
		}
	}
	/**
	 * 页面返回结果
	 */
	public void onViewResult(int requestCode, int resultCode, Intent data) {
		// 101 is the login request from onClick; the label and avatar refresh only if the left
		// page already exists. 316 results go to the home page.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 101) {
			// 处理登录后集体操作
			
			if (leftView != null) {
				initLoginInfo();
				setUserImg();
			}
		} else if(resultCode == Activity.RESULT_OK && 
				 requestCode == 316){
			midView.onViewResult(requestCode, resultCode, data);
		}
	}
	
	/** 
	 * 打开登录提示框
	 * @param id 提示框的提示内容
	 */
	private void openLoginDialog(int id) {
		// Shows a full-screen focusable popup. Its outer layout, OK and Cancel all route to
		// onClick, where each one dismisses popDialog and OK also logs out.
		View dialogView = LayoutInflater.from(mContext).inflate(
				R.layout.btn2_dialog_layout, null);
		// 监听
		LinearLayout dislogLayout = (LinearLayout) dialogView
				.findViewById(R.id.dialog_layout);
		dislogLayout.setOnClickListener(this);

		TextView bttOk = (TextView) dialogView.findViewById(R.id.dialog_button_ok);
		bttOk.setText(R.string.ok);
		TextView bttCel = (TextView) dialogView.findViewById(R.id.dialog_button_cancle);
		bttCel.setText(R.string.cancle);
		// 标题
		TextView dTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
		dTitle.setText(R.string.hint_dialog_title);
		TextView content = (TextView) dialogView.findViewById(R.id.dialog_content);
		content.setText(id);

		// 生成窗口，利用另一种效果
		popDialog = new PopupWindow(dialogView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		// 响应返回键
		popDialog.setBackgroundDrawable(new BitmapDrawable());
		// 显示的位置为:屏幕的宽度和高度
		popDialog.showAtLocation((View) mActivity.findViewById(R.id.main_left),
				Gravity.CENTER_HORIZONTAL, 0, 0);
		popDialog.update();
		// 设置控件事件
		bttOk.setOnClickListener(this);
		bttCel.setOnClickListener(this);
	}

	/** 
	 * 内部类 用以辅助控制菜单界面的切换
	 */
	class FlingPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Left and middle setup is guarded, so repeat visits do nothing, while the right page
			// rebinds its tabs on each visit.
			switch (position) {
			case 0:
				managerLeftView();
				break;
			case 1:
				managerMidView();
				break;
			case 2:
				managerRigView();
				break;

			default:
				break;
			}
		}
	}
	
	//item listener=====================
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Counts the click through AdService, then opens type "2" ads in ThreadDetailActivity with
		// the URL and title as extras.
		AdBean ab = (AdBean) galleryAdapter.getItem(position);
		// 广告点击次数+1
		AdService.getInstance().postAdCount(ab.getAdID());
		if("2".equals(ab.getAdType())){
			Intent intent = new Intent(mContext, ThreadDetailActivity.class);
			intent.putExtra("urls", ab.getWebUrl());
			intent.putExtra("postTitle", ab.getAdTitle());
			mActivity.startActivity(intent);
			onGoTransition();
			return;
		}
		// Other ads open in a browser, and a parse failure leaves uri null. The stock browser
		// component is tried first; if starting it throws, a plain ACTION_VIEW intent lets the
		// system choose.
		Uri uri = null;
		try{
			 uri = Uri.parse(ab.getWebUrl());
		}catch(Exception e){
			
		}
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			it.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
			mContext.startActivity(it);
			onGoTransition();
			
		} catch (Exception e) {
			// 如果没有系统的android.browser包，那么才用用户自己定义的包
			Intent it2 = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(it2);
			onGoTransition();
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The dot index is the selected position modulo the number of ads, so position 7 with 3
		// ads checks dot 1. The title comes from the adapter item at the given position.
		RadioButton img = (RadioButton) title_point.getChildAt(recommend_gallery
				.getSelectedItemPosition() % galleryAdapter.getDataSize());
		img.setChecked(true);

		AdBean adBean = (AdBean) galleryAdapter.getItem(position);

		recommend_title.setText(adBean.getAdTitle());
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent){
	}
	
}
