/*
 * Supplies image pages to an AdGallery that appears to scroll without end: getCount reports
 * Integer.MAX_VALUE and every position is folded onto the image list with a modulo. Each page
 * holds an image view and a progress bar. getView starts a download through
 * AsyncGalleryImageLoader, then either shows a bitmap returned at once or lets the callback find
 * the page again by its URL tag and fill it. notifyData replaces the image list and redraws, while
 * setData replaces it without notifying the gallery.
 */
package com.torvivex.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvivex.client.activity612.R;
import com.torvivex.client.bean.ImgListBean;
import com.torvivex.client.bean.PostDetailTypeBean;
import com.torvivex.client.util.AsyncGalleryImageLoader;
import com.torvivex.client.view.AdGallery;

public class PicGalleryAdapter extends BaseAdapter {

	private Context mContext;
	private ImgListBean mData;
	private LayoutInflater mInflater;
	private AdGallery picGallery;
	
	public PicGalleryAdapter(Context context, ImgListBean dataList, AdGallery gallery) {
		this.mContext = context;
		this.mData = dataList;
		this.picGallery = gallery;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void notifyData(ImgListBean imgListBean) {
		this.mData = imgListBean;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the data without notifyDataSetChanged, so visible pages keep their old content
	 * until the gallery next asks for views.
	 */
	public void setData(ImgListBean imgListBean) {
		this.mData = imgListBean;
	}
	
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With no images, getItem returns a fresh placeholder Object instead of indexing.
		if(0 == getDataSize()) {
			return new Object();
		}
		// Example: with 3 images, position 7 maps to index 7 % 3 = 1.
		return mData.getImgList().get(position % getDataSize());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getDataSize() {
		return mData.getImgList().size();
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pic_show_item, null);
			holder.imgView = (ImageView) convertView.findViewById(R.id.pic);
			holder.loadBar = (ProgressBar) convertView.findViewById(R.id.load_bar);
			// Each page is sized to fill the gallery in both directions.
			convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));    
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
		
		// The entry is cast to PostDetailTypeBean, and its msg field is taken as the image URL.
		PostDetailTypeBean bean = (PostDetailTypeBean) mData.getImgList().get(position % getDataSize());
		String imgUrl = bean.getMsg();
		// A null or empty URL returns the row without starting a load.
		if (null == imgUrl || "".equals(imgUrl)) {
			return convertView;
		}
		/* 网络开始加载图片 */
        String key = imgUrl.hashCode() + "";
		AsyncGalleryImageLoader imgLoader = new AsyncGalleryImageLoader(mContext, key, imgUrl, holder.imgView);
		
        // The URL is put on the image view before loading so the callback can find the page with
        // findViewWithTag, which compares tags with equals. If the page has meanwhile been
        // recycled for another URL, the lookup finds no view, or a view now showing that same URL.
        holder.imgView.setTag(imgUrl);
        Bitmap bitmap = imgLoader.loadDrawable(new AsyncGalleryImageLoader.ImageCallback() {
             
             public void imgLoaded(Drawable imageDrawable, String eTag) {
                 ImageView imageViewByTag = (ImageView) picGallery.findViewWithTag(eTag);
                 if (imageViewByTag != null) {
                     imageViewByTag.setImageDrawable(imageDrawable);
                     ((View) imageViewByTag.getParent()).findViewById(R.id.load_bar).setVisibility(View.GONE);
                 }
             }
         });
        // A bitmap returned at once is shown here; else the callback shows it. Both hide the load bar.
        if (null != bitmap) {
			holder.loadBar.setVisibility(View.GONE);
			holder.imgView.setImageBitmap(bitmap);
		}
		return convertView;
	}
	
	private class ViewHolder {
		public ImageView imgView;
		public ProgressBar loadBar;
	}

}
