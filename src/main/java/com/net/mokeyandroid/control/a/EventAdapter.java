/*
 * Binds a list of EventBean records to list rows, one event_adapter_layout per row. getView reuses
 * recycled rows through a holder kept in the view tag, loads the row image with the shared
 * ImageLoader, and switches the row between a running state and an over state according to
 * getIsOver. Running rows get an EventClickListener, which reads context, userInfoDao, sessionKey
 * and sourceTag straight from this adapter, so those package-visible fields are state shared
 * between the two classes.
 */
package com.net.mokeyandroid.control.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.http.ApiUrls;
import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EventAdapter extends BaseAdapter {

	Context context;
	List<EventBean> events;
	Valmetor_UserInfoDao userInfoDao;
	String sessionKey;
	ApiUrls httpHelper;
	ConfirmDialog requestHelper;
	String sourceTag;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Stub, empty-URI and failure cases all show app_logo; images are cached on disk but not in
	 * memory, and a corner radius of 0 draws them with square corners.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.app_logo)
	.showImageForEmptyUri(R.drawable.app_logo)
	.showImageOnFail(R.drawable.app_logo)
	.cacheInMemory(false).cacheOnDisc(true)
	.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
	.build();

	public EventAdapter(Context context, List<EventBean> events,
			Valmetor_UserInfoDao userInfoDao, ApiUrls httpHelper,
			String sessionKey) {
		this.context = context;
		// The caller's list object is kept itself, so later edits to it appear once the adapter is
		// told its data changed.
		this.events = events;
		this.userInfoDao = userInfoDao;
		this.httpHelper = httpHelper;
		this.sessionKey = sessionKey;
	}


	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int arg0) {
		return events.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		EventBean sc = (EventBean) getItem(arg0);
		EventViewHolder holder;
		// A new row is inflated without attaching it to the parent, since the list attaches it,
		// and its child views are looked up once; a recycled row gets them back from its tag.
		if (arg1==null) {
			arg1 = LayoutInflater.from(context).inflate(R.layout.event_adapter_layout, arg2,false);
			holder = new EventViewHolder();
			holder.titleText= (TextView) arg1.findViewById(R.id.event_collection_text);
			holder.listImage= (ImageView) arg1.findViewById(R.id.event_collection_list_image);
			holder.viewText= (TextView) arg1.findViewById(R.id.event_collection_view_text);
			holder.lookText= (TextView) arg1.findViewById(R.id.event_collection_look_text);
			holder.collectionLayout=(RelativeLayout) arg1.findViewById(R.id.event_collection_layout);
			holder.oldImage= (ImageView) arg1.findViewById(R.id.event_old);
			arg1.setTag(holder);
		}else {
			holder = (EventViewHolder) arg1.getTag();
		}
		// only the first of several comma-separated images is shown
		if(sc.getC_IMG().contains(",")){
			// For "a.jpg,b.jpg" the split yields "a.jpg"; a value with no comma is passed to the
			// loader unchanged.
			imageLoader.displayImage(sc.getC_IMG().split(",")[0],holder.listImage,displayOptions);
		}else{
			imageLoader.displayImage(sc.getC_IMG(),holder.listImage,displayOptions);
		}
		holder.viewText.setText(sc.getC_TITLE());
		holder.titleText.setText(sc.getCount());
		// Both branches set visibility and the click listener because rows are recycled: an over
		// row sets its listener to null so that a row which last showed a running event stops
		// opening it. A value other than "0" or "1" leaves the row as it was last bound.
		if(sc.getIsOver().equals("0")){
			holder.oldImage.setVisibility(View.GONE);
			holder.lookText.setVisibility(View.VISIBLE);
			holder.collectionLayout.setOnClickListener(new EventClickListener(this, sc));
		}else if(sc.getIsOver().equals("1")){
			holder.oldImage.setImageResource(R.drawable.event_isold);
			holder.oldImage.setVisibility(View.VISIBLE);
			holder.lookText.setVisibility(View.GONE);
			holder.collectionLayout.setOnClickListener(null);
		}
		return arg1;
	}
	class EventViewHolder{
		TextView viewText;
		ImageView listImage;
		ImageView oldImage;
		TextView titleText;
		TextView lookText;
		RelativeLayout collectionLayout;
	}

}
