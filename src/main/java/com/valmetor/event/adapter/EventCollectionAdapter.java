/*
 * Feeds a list view with events from a list shared with the caller, one row per EventBean. getView
 * binds each row and gives it its own listeners. A tap on a running event records the action and
 * opens its details. A long press opens a delete dialog, confirming calls deleteAttended, and a
 * matching reply removes the event from the list and redraws it. The helper classes work through
 * the package-private fields, so those fields are the state that links these steps.
 */
package com.valmetor.event.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.net.RequestParams;
import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 游戏动态活动收藏展示列表
 * 
 * 
 */
public class EventCollectionAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy, so CollectionDeleteCallback's removals show in both
	 * places.
	 */
	List<EventBean> events;
	Context context;
	/**
	 * Set by the click and long-click listeners; the click listener passes it to UserActionHelper.
	 */
	String type;
	ApiUrls httpClient;
	Valmetor_UserInfoDao userDao;
	String session;
	/**
	 * Only the latest dialog is kept; each call to showDeleteDialog replaces it.
	 */
	ConfirmDialog dialog;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Uses app_logo as the placeholder and for empty or failed addresses. Images are cached on
	 * disk but not in memory, and decoded as RGB_565 with a whole-number sample size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public EventCollectionAdapter(Context context, List<EventBean> list,
			Valmetor_UserInfoDao userDao2, ApiUrls client, String session) {
		this.context = context;
		this.events = list;
		this.userDao = userDao2;
		this.httpClient = client;
		this.session = session;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	/**
	 * Returns 0 for every position, so ids do not identify the rows.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		EventBean mEvents = events.get(position);
		// A new row is inflated and its views found once; recycled rows take the ViewHolder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.event_colliection_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.event_collection_text);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.event_collection_list_image);
			/** 过期图标 */
			viewHolder.isOldIcon = (ImageView)convertView.findViewById(R.id.event_isold);
			viewHolder.viewCount = (TextView) convertView
					.findViewById(R.id.event_collection_view_text);
			viewHolder.lookText = (TextView) convertView
					.findViewById(R.id.event_collection_look_text);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.event_collection_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// When several addresses are joined by commas, only the part before the first comma is
		// loaded. For example, "x.png,y.png" loads "x.png".
		if (mEvents.getC_IMG().contains(",")) // 图片成员取第一张
			imageLoader.displayImage(
					mEvents.getC_IMG().split(",")[0], viewHolder.image,
					displayOptions);
		else
			imageLoader.displayImage(mEvents.getC_IMG(), viewHolder.image,
					displayOptions);
		
		viewHolder.title.setText(mEvents.getC_TITLE());
		viewHolder.viewCount.setText(mEvents.getCount());
		
		//如果为正常活动时，则可以继续往下执行操作。
		if(mEvents.getIsOver().equals("0")){ //正常活动
			// Each state resets both visibilities and the click listener, since a recycled row may
			// have shown the other state. Rows whose IsOver is neither "0" nor "1" keep whatever
			// the reused view had.
			viewHolder.isOldIcon.setVisibility(View.GONE);
			viewHolder.lookText.setVisibility(View.VISIBLE);
			viewHolder.layout.setOnClickListener(new CollectionClickListener(EventCollectionAdapter.this,mEvents));
		}else if(mEvents.getIsOver().equals("1")){ //已结束活动
			// Clearing the listener stops a reused row from still opening the event it showed
			// before.
			viewHolder.layout.setOnClickListener(null);
			viewHolder.isOldIcon.setVisibility(View.VISIBLE);
			viewHolder.lookText.setVisibility(View.GONE);
			viewHolder.isOldIcon.setImageResource(R.drawable.event_isold);
		}
		// Every row gets a long-press listener, so ended events can be deleted too.
		viewHolder.layout.setOnLongClickListener(new CollectionLongClickListener(EventCollectionAdapter.this,mEvents));
		
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		/** 过期图标 */
		ImageView isOldIcon;
		TextView title;
		TextView viewCount;
		TextView lookText;
		RelativeLayout layout;
	}
	
	/**
	 * Posts only the user id and the event id; type is not sent. CollectionDeleteCallback handles
	 * the reply and removes this event.
	 */
	final void deleteAttended(EventBean events){
			RequestParams params = new RequestParams();
			params.put("uid", userDao.getuid());
			params.put("", events.getC_ID());
			
			httpClient.requestPost("http://www.service.example/AppService/eventActivity/delActAttended.action", params,
					new CollectionDeleteCallback(EventCollectionAdapter.this, events));
	}

	/**
	 * The event is bound into the callback, so confirming deletes the row that was pressed, not
	 * one bound later.
	 */
	final void showDeleteDialog(String str, EventBean event) {
		dialog = new ConfirmDialog(context, true, str,
				new CollectionDialogCallback(EventCollectionAdapter.this, event));
		dialog.show();
	}
}
