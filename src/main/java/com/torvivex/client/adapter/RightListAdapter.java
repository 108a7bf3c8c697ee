/*
 * Binds thread rows to a separate row layout; each row is a map with a PostsBean under "pb" and a
 * Boolean under "isClick". The title colour marks visited rows. The view and reply counters are
 * shown or hidden together, according to whether the first row given to the constructor had a view
 * count. Unlike the other thread adapters here, there is no pinned-flag icon, and the counter rule
 * is applied on every bind rather than only on inflation.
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

/**
 * 
 * <p>标题: RightListAdapter.java<／p>
 * <p>功能: 加载帖子列表的适配器<／p>
 */
public class RightListAdapter extends BaseAdapter{

	private Context context;
	/* 帖子列表 */
	private List<Map<String, Object>> postslist;
	
	/**
	 * Decided once from the first row's views value; the reply counter follows it too.
	 */
	private boolean hasViews = false;
	/**
	 * 
	 * <br>功能简述:构造函数
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param context
	 * @param postslist
	 */
	public RightListAdapter(Context context, List<Map<String, Object>> postslist)
	{
		this.context = context;
		this.postslist = postslist;
		
		// The first row must exist and hold a PostsBean under "pb".
		PostsBean pb=(PostsBean) this.postslist.get(0).get("pb");
		String views = pb.getViews();
		if("".equalsIgnoreCase(views)||views == null){
			hasViews = false;
		}else{
			hasViews = true;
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
		// A null list empties the rows; hasViews keeps the value taken from the first list.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.right_list_row, null);
			holder.title = (TextView) convertView.findViewById(R.id.post_title);
			holder.views = (TextView) convertView.findViewById(R.id.views);
			holder.replies = (TextView) convertView.findViewById(R.id.replies);
			holder.lastposter = (TextView) convertView.findViewById(R.id.lastposter);
			holder.lastpost = (TextView) convertView.findViewById(R.id.lastpost);
			holder.gotPic = (ImageView) convertView.findViewById(R.id.got_pic);
			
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
		// Because hasViews never changes, hidden counters stay hidden on recycled rows and visible
		// ones stay visible, so no reset to VISIBLE is needed. While hidden, the counters' text is
		// left unset.
		if(!hasViews){
			holder.views.setVisibility(View.GONE);
			holder.replies.setVisibility(View.GONE);
		}else{
			holder.views.setText(mPosts.getViews());
			holder.replies.setText(mPosts.getReplies());
		}
		
		holder.title.setText(mPosts.getTitle());
		holder.lastposter.setText(mPosts.getLastposter());
		holder.lastpost.setText(mPosts.getLastpost());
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
		public TextView views;			//阅读
		public TextView lastpost;		//发表日期	
		public TextView lastposter;
		public TextView replies;		//回复数
		public ImageView gotPic;		//其附件数
	}
}
