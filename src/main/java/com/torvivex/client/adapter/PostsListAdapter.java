/*
 * Binds clickable thread rows to the shared posts layout; each row is a map holding a PostsBean
 * under "pb" and a Boolean under "isClick". The title colour marks visited rows, and the counters,
 * last poster, last-post text, attachment icon and pinned-level icon come from the bean. Whether
 * the view and reply columns exist is judged once in the constructor from the first row and
 * applied only to newly inflated rows, so it holds for the adapter's lifetime across notifyList
 * calls. Rows are recycled through a ViewHolder kept in the view's tag.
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
import java.util.Map;

public class PostsListAdapter extends BaseAdapter{

	private Context context;
	/* 帖子列表 */
	private List<Map<String, Object>> postslist;
	
	/**
	 * Set from the first row's view count at construction and never updated afterwards.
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
	public PostsListAdapter(Context context, List<Map<String, Object>> postslist)
	{
		this.context = context;
		this.postslist = postslist;
		
		// The first map must exist and hold a PostsBean under "pb", or construction fails.
		PostsBean pb=(PostsBean) this.postslist.get(0).get("pb");
		String views = pb.getViews();
		String reply = pb.getReplies();
		// Null or empty means absent; "0" still counts as present, since only emptiness is tested.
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
	public void notifyList(List<Map<String, Object>> postslist)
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
	public Map<String, Object> getItem(int position) 
	{
		// Returns the row map itself, not the PostsBean inside it.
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
	public List<Map<String, Object>> getData()
	{
		return postslist;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.posts, null);
			holder.title = (TextView) convertView.findViewById(R.id.post_title);
			holder.views = (TextView) convertView.findViewById(R.id.views);
			holder.replies = (TextView) convertView.findViewById(R.id.replies);
			holder.lastposter = (TextView) convertView.findViewById(R.id.lastposter);
			holder.lastpost = (TextView) convertView.findViewById(R.id.lastpost);
			holder.gotPic = (ImageView) convertView.findViewById(R.id.got_pic);
			holder.topFlag = (ImageView) convertView.findViewById(R.id.top_flag);
			// No replies hides both counters; no views hides only the views counter.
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
		PostsBean mPosts = (PostsBean) postslist.get(position).get("pb");
		/** 是否点击过显示不同颜色*/
		boolean isClick = (Boolean) postslist.get(position).get("isClick");
		if (isClick){
			holder.title.setTextColor(context.getResources().getColor(R.color.post_title_click));
		}else {
			holder.title.setTextColor(context.getResources().getColor(R.color.post_title_word));
		}
		
		// Counters get text even while hidden, keeping the row in step with the current post.
		holder.views.setText(mPosts.getViews());
		holder.lastposter.setText(mPosts.getLastposter());
		holder.lastpost.setText(mPosts.getLastpost());
		holder.replies.setText(mPosts.getReplies());
		//判断是否有附件
		if ("0".equals(mPosts.getAttachment())) {
			holder.gotPic.setVisibility(View.VISIBLE);
		}else {
			holder.gotPic.setVisibility(View.GONE);
		}
		//头部标志
		String topFlag = mPosts.getTopFlag();
		// Flag "1", "2" or "3" shows the local_top, classify_top or whole_top icon and prefixes
		// the title with a full-width space. Anything else, null included, hides the icon, which
		// also clears it from a recycled row.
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
		public TextView views;			//阅读
		public TextView lastpost;		//发表日期	
		public TextView lastposter;
		public TextView replies;		//回复数
		public ImageView gotPic;		//其附件数
		public ImageView topFlag;
	}
}
