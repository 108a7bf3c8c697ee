/*
 * Feeds a list view with favourite-thread rows built from PostsBean items, reusing each inflated
 * posts layout through a ViewHolder kept in the row's tag. Each row shows only the title, a single
 * last-post text and an attachment icon. The views, replies, last poster and last post fields of
 * the shared layout are hidden once, when a row is first inflated. notifyList swaps the whole
 * backing list and triggers a redraw, and getData hands back the same list reference the adapter
 * reads from.
 */
package com.torvivex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivex.client.activity612.R;
import com.torvivex.client.bean.PostsBean;

import java.util.List;

public class MyFavThreadListAdapter extends BaseAdapter{

	private Context context;
	/* 帖子列表 */
	private List<PostsBean> postslist;
	
	/**
	 * 
	 * <br>功能简述:构造函数
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param context
	 * @param postslist
	 */
	public MyFavThreadListAdapter(Context context, List<PostsBean> postslist)
	{
		this.context = context;
		this.postslist = postslist;
	}
	/**
	 * 
	 * <br>功能简述:给列表配数据
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param postslist
	 */
	public void notifyList(List<PostsBean> postslist)
	{
		// Passing null stores it, so the list reads as empty.
		this.postslist = postslist;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		// A null list counts as zero rows, so the list view asks for no rows while no data is set.
		return postslist == null ? 0 : postslist.size();
	}

	@Override
	public PostsBean getItem(int position) 
	{
		return postslist.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	/**
	 * 
	 * <br>功能简述:获取帖子列表数据
	 * <br>功能详细描述:
	 * <br>注意:
	 * @return
	 */
	public List<PostsBean> getData()
	{
		return postslist;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		// Finding the child views and hiding the unused fields happen only when a new row is
		// inflated; a recycled row already carries that visibility in its views and its holder,
		// and the hidden fields are not touched again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.posts, null);
			holder.title = (TextView) convertView.findViewById(R.id.post_title);
			holder.views = (TextView) convertView.findViewById(R.id.views);
			holder.replies = (TextView) convertView.findViewById(R.id.replies);
			holder.lastposter = (TextView) convertView.findViewById(R.id.lastposter);
			holder.lastpost = (TextView) convertView.findViewById(R.id.lastpost);
			holder.onlyLastpost = (TextView) convertView.findViewById(R.id.only_lastpost);
			holder.gotPic = (ImageView) convertView.findViewById(R.id.got_pic);

			holder.lastposter.setVisibility(View.GONE);
			holder.views.setVisibility(View.GONE);
			holder.replies.setVisibility(View.GONE);
			holder.lastpost.setVisibility(View.GONE);
			holder.onlyLastpost.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		PostsBean mPosts = postslist.get(position);
		holder.onlyLastpost.setText(mPosts.getLastpost());
		holder.title.setText(mPosts.getTitle());
		holder.onlyLastpost.setText(mPosts.getLastpost());
		
		//判断是否有附件
		if ("0".equals(mPosts.getAttachment())) {
			holder.gotPic.setVisibility(View.VISIBLE);
		}else {
			holder.gotPic.setVisibility(View.GONE);
		}
		return convertView;
	}

	private final class ViewHolder {
		public TextView title;
		public TextView views;
		public TextView lastpost;
		public TextView lastposter;
		public TextView replies;
		public TextView onlyLastpost;
		public ImageView gotPic;
	}
}
