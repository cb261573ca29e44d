/*
 * Fills a grid with one cell per EventBean, showing its C_IMG image and C_NAME. Cells get no
 * listeners of their own, and the adapter keeps no state beyond the list and the image settings.
 */
package com.valmetor.event.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 游戏动态 活动分类展示列表
 * 
 * 
 */
public class EventGridAdapter extends BaseAdapter {

	/**
	 * Held by reference and read on every getCount and getView, so changes to the caller's list
	 * appear after notifyDataSetChanged.
	 */
	List<EventBean> events;
	Context context;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Uses app_logo while loading and for empty or failed addresses. Images are kept on disk, not
	 * in memory, and decoded as RGB_565 with a whole-number sample size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();


	public EventGridAdapter(Context context, List<EventBean> list) {
		this.context = context;
		this.events = list;
	} 

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder;
		EventBean mEvents = events.get(position);
		// Inflation and view lookup happen only for a new cell; a reused cell gets its
		// GridViewHolder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.event_gridview_layout, parent, false);
			viewHolder = new GridViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.event_gridview_text);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.event_gridview_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}
		// The whole C_IMG string is used as one address, with no comma split.
		imageLoader.displayImage(mEvents.getC_IMG(), viewHolder.image,
				displayOptions);
		viewHolder.title.setText(mEvents.getC_NAME());
		return convertView;
	}

	class GridViewHolder {
		ImageView image;
		TextView title;
	}
}
