/*
 * Fills a list with one banner row per EventBean, showing the wide C_IMG_LONG image with the NAME
 * and C_VIEW texts. Every image load reports to a single ImageCacheListener, which remembers each
 * loaded bitmap. refreshImages lets the owner recycle all of them in one call. long_no_bj serves
 * as the placeholder and for empty or failed addresses.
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 游戏动态 活动分类展示列表
 * 
 * 
 */
public class EventTypeAdapter extends BaseAdapter {

	List<EventBean> events;
	Context context;
	/**
	 * Created once in the constructor and shared by all getView calls, so it sees every bitmap
	 * this adapter loads.
	 */
	ImageCacheListener imageCacheListener;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows long_no_bj while loading and for empty or failed addresses. Images are cached on disk
	 * only and decoded as RGB_565 with a whole-number sample size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.long_no_bj).showImageForEmptyUri(R.drawable.long_no_bj)
			.showImageOnFail(R.drawable.long_no_bj).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public EventTypeAdapter(Context context, List<EventBean> list) {
		this.context = context;
		this.events = list;
		imageCacheListener = new ImageCacheListener();
	}

	// 回收已加载的位图
	public void refreshImages() {
		imageCacheListener.recycleBitmaps();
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
		// Returns 0 for every position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeViewHolder viewHolder;
		EventBean mEvents = events.get(position);
		// Views are inflated and looked up only for a new row; reused rows get their
		// TypeViewHolder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.event_type_list, parent, false);
			viewHolder = new TypeViewHolder();
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.type_layout_name_text);
			viewHolder.background = (ImageView) convertView
					.findViewById(R.id.type_layout_bj);
			viewHolder.viewCount = (TextView) convertView
					.findViewById(R.id.type_layout_view_text);
			viewHolder.tagImage = (ImageView) convertView
					.findViewById(R.id.type_layout_tag_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TypeViewHolder) convertView.getTag();
		}
		// Passing the shared listener lets each finished load be recorded for later recycling.
		imageLoader.displayImage(mEvents.getC_IMG_LONG(), viewHolder.background,
				displayOptions, imageCacheListener);
		viewHolder.name.setText(mEvents.getNAME());
		viewHolder.viewCount.setText(mEvents.getC_VIEW());
		return convertView;
	}

	class TypeViewHolder {
		ImageView background;
		TextView name;
		ImageView extraImage;
		TextView viewCount;
		ImageView tagImage;
	}

	private class ImageCacheListener implements ImageLoadingListener {

		// 弱引用：滚出屏幕、不再显示的位图可被回收，不随滚动累积
		private Set<Bitmap> bitmaps = Collections.newSetFromMap(new WeakHashMap<Bitmap, Boolean>());

		public ImageCacheListener() {
		}

		/**
		 * Skips null entries and bitmaps that are already recycled, so repeated calls do no harm.
		 * The set is not cleared; entries leave it only once the bitmap is garbage-collected.
		 */
		public void recycleBitmaps() {
			if (bitmaps.size() > 0) {
				for (Bitmap bitmap : bitmaps) {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only successful loads are recorded; failed or cancelled loads add nothing to the
			// set.
			bitmaps.add(loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

	}
}
