/*
 * Shows an array of tab-separated strings as rows whose text is the second field, rendered as
 * HTML.
 */
package com.torvivex.client.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivex.client.activity612.R;

public class ThreadCategoryAdapter extends BaseAdapter
{
	private Context mContext;
	
	private String[] items;
	
	public ThreadCategoryAdapter(Context c, String[] arrays)
	{
		this.mContext = c;
		items = arrays;
	}

	@Override
	public int getCount()
	{
		
		return items.length;
	}

	@Override
	public Object getItem(int position)
	{
		
		// Returns the whole raw entry, including the part before the tab.
		return items[position]; 
	}

	@Override
	public long getItemId(int position)
	{
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		LinearLayout layout = null;
		if (null == convertView) {
			layout = (LinearLayout) LayoutInflater.from(mContext).
					inflate(R.layout.thread_category_adapter_layout, null);
		} else {
			// A recycled row is reused as it is; its text is replaced below.
			layout = (LinearLayout)convertView;
		}
		
		TextView textView = (TextView) layout.findViewById(R.id.txt_view);
		// Each entry needs at least one tab. For "5\t<b>News</b>", split gives "5" and
		// "<b>News</b>", and the bold HTML text is shown; anything after a second tab is dropped.
		String text = items[position].split("\t")[1];
		textView.setText(Html.fromHtml(text));
		
		return layout;
	}

}
