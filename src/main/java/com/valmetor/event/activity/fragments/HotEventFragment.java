/*
 * Builds the hot-events page: a request for one fixed category returns a list that is cut into
 * groups of at most five, and each group is drawn into one inflated row with five fixed slots. A
 * request is sent whenever the page becomes visible after setup, or during setup if it is already
 * visible, and every response redraws all rows from scratch. Each slot shows an image chosen from
 * the event's image fields, an optional tag image and a sold-out overlay. Open events get a click
 * listener that records the action and opens the detail screen with the event id. After drawing,
 * or on an empty result, the host activity is notified through onPageChanged.
 */
package com.valmetor.event.activity.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.ResponseCallback;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.event.action.UserActionHelper;
import com.valmetor.event.activity.Event_Info_Activity;
import com.valmetor.event.activity.Event_MainFragmentActivity;
import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pelrerex.common.SystemUtils;

public class HotEventFragment extends Fragment{
	ApiUrls httpClient; // http客户端
	LinearLayout hotContainer;
	String filterTag;
	Valmetor_UserInfoDao userDao;	
	String deviceName; 
	List<EventBean> hotEvents = new ArrayList<EventBean>(); 
	RelativeLayout emptyView;
	/**
	 * Maps group numbers 0..n-1 to slices of hotEvents of at most five items; the keys are
	 * contiguous, so renderRows can walk them by index.
	 */
	HashMap<Integer, List<EventBean>> groupsByIndex;
	
	/**
	 * ImageLoader is the library's shared singleton, so clearing its caches in onDestroy affects
	 * every image it has cached.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows the placeholder while loading, for an empty URI and on failure; caches on disk but not
	 * in memory, decodes to RGB_565 at two bytes per pixel, and downsamples by an integer factor.
	 */
	private DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.fang_no_bj).showImageForEmptyUri(R.drawable.fang_no_bj)
	.showImageOnFail(R.drawable.fang_no_bj).cacheInMemory(false).cacheOnDisc(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	
	/**
	 * Same settings as defaultImageOptions but with the small placeholder drawable.
	 */
	private DisplayImageOptions smallImageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.long_no_bj_small).showImageForEmptyUri(R.drawable.long_no_bj_small)
	.showImageOnFail(R.drawable.long_no_bj_small).cacheInMemory(false).cacheOnDisc(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	
	boolean isLoading = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.event_hot_fragment, container, false);
		emptyView = (RelativeLayout) view.findViewById(R.id.event_ll_empty);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userDao = new Valmetor_UserInfoDao(getActivity());
		deviceName = SystemUtils.getInstance().getDeviceId(getActivity()).replaceAll(" ", "-");
		initContainer();
		// httpClient is assigned last; setUserVisibleHint treats a non-null httpClient as the sign
		// that setup is done, so visibility changes before this point send no request.
		httpClient = new SignedRequest(getActivity(), null, false);
		// 支持库的分页适配器不调用 setUserVisibleHint，可见的页在此加载
		if (getUserVisibleHint()) {
			loadHotList();
		}
	}

	private void initContainer() {
		// Found through the activity's view tree, which needs the fragment's view to be attached,
		// as it is by onActivityCreated.
		hotContainer = (LinearLayout) getActivity().findViewById(R.id.hot_layout);
	}
	
	private void loadHotList(){
		RequestParams params = new RequestParams();
		params.put("cid", "2");
		params.put("isIndex","1");
		httpClient.requestPost("http://api.service.example/AppService/eventActivity/categoryDetail.action", params, new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				isLoading = false;
				// The response can arrive after the fragment has left its activity; returning here
				// avoids touching views or casting a null activity.
				if (getActivity() == null) {
					return;
				}
				Log.e("TAG", "---hot_info-->:"+result);
				JSONObject object;
				try {
					object = new JSONObject(result);
					if(TextUtils.equals(object.getString("status").toString(), "")){
						// Replaces the previous list wholesale, so each load redraws every row
						// rather than appending.
						hotEvents = JSON.parseArray(object.getString("detail"), EventBean.class);
						if(hotEvents.size()>0){
							emptyView.setVisibility(View.GONE);
							renderRows();
						}else{
							// An empty result still notifies the host activity, just as renderRows
							// does after drawing; the cast requires the host to be
							// Event_MainFragmentActivity.
							emptyView.setVisibility(View.VISIBLE);
							((Event_MainFragmentActivity) getActivity()).onPageChanged(1);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStart(String result) {
			}
			
			@Override
			public void onError(String result) {
			}
		});
	}
	
	/**
	 * 页面布局
	 */
	final void renderRows() {
		// Rows are cleared first because a new load runs every time the page becomes visible, and
		// rows would otherwise stack up.
		hotContainer.removeAllViews();
		groupsByIndex = new HashMap<Integer, List<EventBean>>();
		int total = hotEvents.size();
		// E.g. 12 events give mod 2: the loop builds groups 0 and 1 from items 0-4 and 5-9, then
		// group 2 holds items 10-11. With 10 events mod is 0 and two full groups are built; with 5
		// or fewer, a single group holds the whole list.
		int mod = total % 5;
		if(total<=5){
			groupsByIndex.put(0, hotEvents);
		}else{
			int groupNums = 0;
			if (mod != 0) {
				groupNums = 0;
				for (int i = 0; i < (total - mod); i+=5) {
					// subList returns views backed by hotEvents, not copies; since each load
					// assigns a new list to hotEvents, these views stay tied to the list they were
					// cut from.
					List<EventBean> tmp = hotEvents.subList(i, i+5);
					groupsByIndex.put(groupNums, tmp);
					groupNums++;
				}
				// The trailing partial group gets the next free key, keeping the keys contiguous.
				List<EventBean> tmp = hotEvents.subList(total - mod, total);
				groupsByIndex.put(groupNums, tmp);
			} else {
				groupNums = 0;
				for (int i = 0; i < total; i+=5) {
					List<EventBean> tmp = hotEvents.subList(i, i+5);
					groupsByIndex.put(groupNums, tmp);
					groupNums++;
				}
			}
		}
		

		// Groups are drawn in key order, so rows appear in the same order as the server list.
		for (int i = 0; i < groupsByIndex.size(); i++) {
			View rowView = buildRow(groupsByIndex.get(i));
			hotContainer.addView(rowView);
		}
		
		//通知主页
		((Event_MainFragmentActivity) getActivity()).onPageChanged(1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	// id
	private int [] rowLayoutIds = new int[] { R.id.layout12, R.id.layout13,
			R.id.layout14, R.id.layout15, R.id.layout11 };
	private int [] image1Ids = new int[] { R.id.layout12_image1, R.id.layout13_image1,
			R.id.layout14_image1, R.id.layout15_image1, R.id.layout11_image1 };
	private int [] text1Ids = new int[] { R.id.layout12_text1, R.id.layout13_text1,
			R.id.layout14_text1,  R.id.layout15_text1, R.id.layout11_text1 };
	private int [] text2Ids= new int[] { R.id.layout12_text2, R.id.layout13_text2,
			R.id.layout14_text2,  R.id.layout15_text2, R.id.layout11_text2 };
	private int [] image2Ids= new int[] { R.id.layout12_image2, R.id.layout13_image2,
			R.id.layout14_image2,  R.id.layout15_image2, R.id.layout11_image2 };
	private int [] text3Ids= new int[] { R.id.layout12_text3, R.id.layout13_text3,
			R.id.layout14_text3,  R.id.layout15_text3, R.id.layout11_text3 };
	private int [] image3Ids= new int[] { R.id.layout12_image3, R.id.layout13_image3,
			R.id.layout14_image3,  R.id.layout15_image3, R.id.layout11_image3 };
	
	/**
	 * 获取完数据后，开始排版
	 */
	private View buildRow(List<EventBean> events) {
		// Inflated without a parent; hotContainer.addView attaches it afterwards.
		View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.event_hot_fragment_layout, null);

		// A group has at most five events, matching the five ids per array; slots past the group
		// size keep their inflated visibility.
		for (int j = 0; j < events.size(); j++) {
			// id
			RelativeLayout detailLayout = (RelativeLayout) rowView.findViewById(rowLayoutIds[j]);
			detailLayout.setVisibility(View.VISIBLE);
			// text1
			TextView text1 = (TextView) rowView.findViewById(text1Ids[j]);
			text1.setText(events.get(j).getC_TITLE());
			// The title is assigned but hidden; text2 shows the C_VIEW value instead.
			text1.setVisibility(View.GONE);

			// text2
			TextView text2 = (TextView) rowView.findViewById(text2Ids[j]);
			text2.setText(events.get(j).getC_VIEW());

			// text3
			TextView text3 = (TextView) rowView.findViewById(text3Ids[j]);
			text3.setVisibility(View.GONE);

			// imageView1
			ImageView img1 = (ImageView) rowView.findViewById(image1Ids[j]);
			// The fifth slot uses a wide image: C_IMG_INDEX_LONG when present, otherwise
			// C_IMG_LONG. The literal text "null" is treated the same as a missing value.
			if(j==4){//宽图
				if(events.get(j).getC_IMG_INDEX_LONG()!=null
						&& !events.get(j).getC_IMG_INDEX_LONG().equals("null")
						&& !events.get(j).getC_IMG_INDEX_LONG().equals("")){
					imageLoader.displayImage(events.get(j).getC_IMG_INDEX_LONG(), img1, smallImageOptions);
				}else{
					imageLoader.displayImage(events.get(j).getC_IMG_LONG(), img1, defaultImageOptions);
				}
				
			}else{
				// The other slots prefer C_IMG_THIN and fall back to C_IMG_LONG, using the same
				// check for null, "null" and empty values.
				if (events.get(j).getC_IMG_THIN()!=null
						&& !events.get(j).getC_IMG_THIN().equals("null")
						&& !events.get(j).getC_IMG_THIN().equals("")) {
					imageLoader.displayImage(events.get(j).getC_IMG_THIN(), img1, defaultImageOptions);
				} else {
					imageLoader.displayImage(events.get(j).getC_IMG_LONG(), img1, smallImageOptions);
				}
			}
			// image2
			ImageView img2 = (ImageView) rowView.findViewById(image2Ids[j]);
			// The tag image is hidden when C_TAG is null or "0"; otherwise C_TAG is used as an
			// image URL with the loader's default options.
			if (events.get(j).getC_TAG()==null||events.get(j).getC_TAG().equals("0")) {
				img2.setVisibility(View.GONE);
			} else {
				img2.setVisibility(View.VISIBLE);
				imageLoader.displayImage(events.get(j).getC_TAG(), img2);
			}

			// image3
			ImageView img3 = (ImageView) rowView.findViewById(image3Ids[j]);

			// isOver "0" leaves the slot clickable; "1" shows the event_isold overlay and removes
			// the click listener; any other value leaves both as inflated.
			if (events.get(j).getIsOver().equals("0")) {
				img3.setVisibility(View.GONE);
				detailLayout
						.setOnClickListener(new HotEventClickListener(events, j));

			} else if (events.get(j).getIsOver().equals("1")) {
				img3.setVisibility(View.VISIBLE);
				img3.setImageResource(R.drawable.event_isold);
				detailLayout.setOnClickListener(null);
			}
		}
		RelativeLayout layout13first = (RelativeLayout) rowView.findViewById(R.id.layout13_layout1);
		RelativeLayout layout13second = (RelativeLayout) rowView.findViewById(R.id.layout13_layout2);
		RelativeLayout layout15first = (RelativeLayout) rowView.findViewById(R.id.layout15_layout1);
		RelativeLayout layout15second = (RelativeLayout) rowView.findViewById(R.id.layout15_layout2);
		// A one-event row also shows slot index 1 (the layout13 set) with its two inner layouts
		// hidden; a three-event row does the same with slot index 3 (the layout15 set).
		if (events.size() == 1) {
			RelativeLayout rl13 = (RelativeLayout) rowView.findViewById(rowLayoutIds[1]);
			rl13.setVisibility(View.VISIBLE);
			layout13first.setVisibility(View.GONE);
			layout13second.setVisibility(View.GONE);
		} else if (events.size() == 3) {
			RelativeLayout rl15 = (RelativeLayout) rowView.findViewById(rowLayoutIds[3]);
			rl15.setVisibility(View.VISIBLE);
			layout15second.setVisibility(View.GONE);
			layout15first.setVisibility(View.GONE);
		}
		return rowView;
	}

	/**
	 * Keeps the row's group list and slot position, and reads the event from them only when the
	 * click happens.
	 */
	class HotEventClickListener implements View.OnClickListener {
		private final List events;
		private final int position;

		public HotEventClickListener(List events, int position) {
			this.events = events;
			this.position = position;
		}

		@Override
		public void onClick(View v) {			
			Intent intent = new Intent();
			// filterTag is overwritten on every click before it is passed to recordAction.
			filterTag = "";
			// The action is recorded with the event id, user id and device name before the detail
			// screen starts.
			UserActionHelper.recordAction(getActivity(), ((EventBean)events.get(position)).getC_ID(), filterTag, userDao.getuid(), deviceName);
			intent.setClass(getActivity(), Event_Info_Activity.class);
			// 活动id
			intent.putExtra("aid", ((EventBean) events.get(position)).getC_ID());
			startActivity(intent);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A load is sent each time the page becomes visible, but only after onActivityCreated has
		// set httpClient; earlier calls are skipped because onActivityCreated covers that case.
		if (isVisibleToUser && httpClient != null) {
			loadHotList();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears both the memory and the disk cache of the shared loader, so images cached for
		// other screens are dropped too.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}
	
}
