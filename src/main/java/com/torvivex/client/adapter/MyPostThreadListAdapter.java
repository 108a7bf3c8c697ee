/*
 * Binds a list of PostsBean threads to rows of the shared posts layout, showing the title, view
 * and reply counts, last poster, last-post text, an attachment icon and a pinned-level icon.
 * Whether the view and reply columns exist is decided once in the constructor from the first post.
 * That choice is applied only when a row is first inflated, so it holds for every row and is not
 * revisited when notifyList swaps in a new list. Rows are recycled through a ViewHolder stored in
 * the row's tag.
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

public class MyPostThreadListAdapter extends BaseAdapter{

	private Context context;
	/* 帖子列表 */
	private List<PostsBean> postslist;
	
	/**
	 * True when the first post supplied at construction has a non-empty view count; notifyList
	 * leaves it unchanged.
	 */
	private boolean hasViews = false;
	
	private boolean hasReply = false;
	/**
	 * 
	 * <br>功能简述:构造函数
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param context
	 * @param postslist
	 */
	public MyPostThreadListAdapter(Context context, List<PostsBean> postslist)
	{
		this.context = context;
		this.postslist = postslist;
		
		// The constructor reads element 0, so the list passed in must hold at least one post.
		String views = this.postslist.get(0).getViews();
		String reply = this.postslist.get(0).getReplies();
		// Null or an empty string counts as absent: views "" sets hasViews false, while "12" sets
		// it true.
		if("".equalsIgnoreCase(views)||views == null){
			hasViews = false;
		}else{
			hasViews = true;
		}
		if("".equalsIgnoreCase(reply)||reply == null){
			hasReply = false;
		}else{
			hasReply = true;
		}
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
		this.postslist = postslist;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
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
		PostsBean mPosts = postslist.get(position);
		ViewHolder holder;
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
			holder.topFlag = (ImageView) convertView.findViewById(R.id.top_flag);
			// Without replies both counters are hidden, even if views exist; without views only
			// the views counter goes.
			if(!hasReply){
				holder.replies.setVisibility(View.GONE);
				holder.views.setVisibility(View.GONE);
			}
			if(!hasViews){
				holder.views.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Text is set on the counters even when they are hidden, so every recycled row holds the
		// current post's values.
		holder.views.setText(mPosts.getViews());
		holder.replies.setText(mPosts.getReplies());
		holder.lastposter.setText(mPosts.getLastposter());
		holder.lastpost.setText(mPosts.getLastpost());

		//判断是否有附件
		if ("0".equals(mPosts.getAttachment())) {
			holder.gotPic.setVisibility(View.VISIBLE);
		}else {
			holder.gotPic.setVisibility(View.GONE);
		}
		//头部标志
		String topFlag = mPosts.getTopFlag();
		// Flags "1", "2" and "3" choose the local_top, classify_top and whole_top drawables and
		// indent the title with a leading full-width space. Any other value, null included, hides
		// the icon and shows the plain title, which also resets a recycled row.
		if("1".equals(topFlag)){
			holder.topFlag.setVisibility(View.VISIBLE);
			holder.topFlag.setImageResource(R.drawable.local_top);
			holder.title.setText("　"+mPosts.getTitle());
		}else if("2".equals(topFlag)){
			holder.topFlag.setVisibility(View.VISIBLE);
			holder.topFlag.setImageResource(R.drawable.classify_top);
			holder.title.setText("　"+mPosts.getTitle());
		}else if("3".equals(topFlag)){
			holder.topFlag.setVisibility(View.VISIBLE);
			holder.topFlag.setImageResource(R.drawable.whole_top);
			holder.title.setText("　"+mPosts.getTitle());
		}else{
			holder.topFlag.setVisibility(View.GONE);
			holder.title.setText(mPosts.getTitle());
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
		public ImageView topFlag;
	}
}
