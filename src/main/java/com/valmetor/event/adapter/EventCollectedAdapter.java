/*
 * Feeds a list view with collected events, one row per EventBean, from a list it shares with its
 * caller. getView binds each row and attaches listeners for that row. A long press stores a type
 * on the adapter and opens a confirm dialog. Confirming posts a cancel request through
 * cancelCollect, and a matching reply removes the event and refreshes the list. The helper classes
 * read and write the package-private fields directly, so those fields carry state between these
 * calls.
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
public class EventCollectedAdapter extends BaseAdapter {

	/**
	 * Held by reference, so removals made by CollectedActionCallback also change the caller's
	 * list.
	 */
	List<EventBean> events;
	Context context;
	/**
	 * Written by both the click and long-click listeners and read by cancelCollect. Because the
	 * long press sets it just before the dialog opens, the confirmed request carries that value.
	 */
	String type;
	ApiUrls httpClient;
	String session;
	Valmetor_UserInfoDao userDao;
	/**
	 * Holds only the most recently shown dialog; each long press replaces it.
	 */
	ConfirmDialog dialog;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows app_logo while an image loads and when its address is empty or fails. Images are
	 * cached on disk only and decoded as RGB_565 with a whole-number sample size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public EventCollectedAdapter(Context context, List<EventBean> list,
			Valmetor_UserInfoDao dao, ApiUrls client, String session) {
		this.context = context;
		this.events = list;
		this.userDao = dao;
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
	 * Every row reports id 0, so ids cannot tell the items apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		EventBean mEvents = events.get(position);
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.event_collected_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.event_collected_text);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.event_collected_list_image);
			viewHolder.viewCount = (TextView) convertView
					.findViewById(R.id.event_collected_view_text);
			viewHolder.lookText = (TextView) convertView
					.findViewById(R.id.event_collected_look_text);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.event_collected_layout);
			viewHolder.isOldIcon = (ImageView)convertView.findViewById(R.id.event_isold);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// C_IMG may hold several comma-separated addresses, and only the first is shown. For
		// example, "a.jpg,b.jpg" shows "a.jpg".
		if (mEvents.getC_IMG().contains(",")) // 图片成员取第一张
			imageLoader.displayImage(
					mEvents.getC_IMG().split(",")[0], viewHolder.image,
					displayOptions);
		else
			imageLoader.displayImage(mEvents.getC_IMG(), viewHolder.image,
					displayOptions);
		
		viewHolder.title.setText(mEvents.getC_TITLE());
		viewHolder.viewCount.setText(mEvents.getCount());
		
		// Visibility and the click listener are set on every bind because a recycled row keeps
		// what its last item set. An ended event loses its click listener, so only the long press
		// remains. An IsOver value other than "0" or "1" leaves the row as the recycled view had
		// it.
		if(mEvents.getIsOver().equals("0")){ //正常活动
			viewHolder.isOldIcon.setVisibility(View.GONE);
			viewHolder.lookText.setVisibility(View.VISIBLE);
			viewHolder.layout.setOnClickListener(new CollectedClickListener(EventCollectedAdapter.this,mEvents));
		}else if(mEvents.getIsOver().equals("1")){ //已结束活动
			viewHolder.layout.setOnClickListener(null);
			viewHolder.isOldIcon.setVisibility(View.VISIBLE);
			viewHolder.lookText.setVisibility(View.GONE);
			viewHolder.isOldIcon.setImageResource(R.drawable.event_isold);
		}
		
		// Attached to every row, ended or not, so any collected event can be cancelled.
		viewHolder.layout.setOnLongClickListener(new CollectedLongClickListener(EventCollectedAdapter.this,mEvents));
		
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		ImageView isOldIcon;
		TextView title;
		TextView viewCount;
		TextView lookText;
		RelativeLayout layout;
	}
	
	/**
	 * Posts the uid, the event id and the current type. CollectedActionCallback receives the reply
	 * and removes this event when the status matches.
	 */
	final void cancelCollect(EventBean events){
			RequestParams params = new RequestParams();
			params.put("uid", userDao.getuid());
			params.put("aid", events.getC_ID());
			params.put("type", type);
			
			httpClient.requestPost("http://www.service.example/AppService/eventActivity/userAction.action", params,
					new CollectedActionCallback(EventCollectedAdapter.this, events));
	}

	/**
	 * The callback holds the event itself, so confirming acts on the row that was long-pressed
	 * even if that view has since been rebound.
	 */
	final void showConfirmDialog(String str, EventBean event) {
		dialog = new ConfirmDialog(context, true, str,
				new CollectedDialogCallback(EventCollectedAdapter.this, event));
		dialog.show();
	}
}
