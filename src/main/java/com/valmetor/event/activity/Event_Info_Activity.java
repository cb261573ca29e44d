/*
 * Shows the details of one event, identified by the intent extra aid, with a banner, text
 * sections, like and collect counters and a join button. onCreate builds the signed HTTP client,
 * the device id, the user DAO and the loading dialog. initViews then looks up the views and routes
 * every clickable one to a single shared click listener. On each resume with a network connection,
 * the screen shows the dialog and posts a detail request carrying the event id, user id and device
 * id, handing this activity to the response listener. recordAction posts a user action of a given
 * type the same way, and banner auto-scroll is started and stopped with the lifecycle.
 */
package com.valmetor.event.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomScrollView;
import com.example.ichujian.view.viewpager.ConvenientBanner;
import com.valmetor.event.bean.EventBean;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import pelrerex.common.SystemUtils;

public class Event_Info_Activity extends Activity{

	String eventDetailUrl;
	ApiUrls httpClient;
	CustomScrollView scrollView;
	Valmetor_UserInfoDao userDao;
	LoadingDialog progressDialog;
	/**
	 * imei holds the device id with each space replaced by a dash; it is sent with every request
	 * from this screen.
	 */
	String eventId, imei;

	TextView titleView, joinButton;
	String eventTitle, eventStartTime, eventPlace, eventPrice;
	int zanCount, cangCount;
	ConvenientBanner banner;
	LinearLayout backLayout;

	RelativeLayout emptyLayout, bottomLayout;
	
	ImageView eventImage, zanIcon, cangIcon;
	TextView eventNameView, eventTimeView, eventNumberView;
	TextView providerView,  recommendView;
	TextView eventInfoView,  allInfoView, tipsView, zanCountView, cangCountView, lookView;

	LinearLayout recommendLayout, eventInfoLayout, noticeLayout, tipsLayout;
	LinearLayout zanLayout, cangLayout;
	List<EventBean> eventList = new ArrayList<EventBean>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Images are cached on disk only, decoded as RGB_565 and downsampled by a power of two; the
	 * app logo is shown while loading, for empty addresses and on failure.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.app_logo)
	.showImageForEmptyUri(R.drawable.app_logo)
	.showImageOnFail(R.drawable.app_logo)
	.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.build();
	/**
	 * Parallel arrays: entry i of the text ids and entry i of the image ids belong to the same
	 * notice row, three rows in all.
	 */
	int[] noticeTextIds = new int[]{R.id.notice_text1, R.id.notice_text2, R.id.notice_text3};
	int[] noticeImageIds = new int[]{R.id.notice_img1, R.id.notice_img2, R.id.notice_img3};
	/**
	 * One listener instance is shared by the back, full-info, join, like and collect views set up
	 * in initViews.
	 */
	View.OnClickListener clickListener = new EventInfoClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_info_activity);
		httpClient = new SignedRequest(this, null, false);
		eventId = getIntent().getStringExtra("aid");
		SystemUtils systemUtils = SystemUtils.getInstance();
		imei = systemUtils.getDeviceId(this).replaceAll(" ", "-");
		userDao  = new Valmetor_UserInfoDao(this);
		progressDialog = new LoadingDialog(this);
		initViews();
	}
	private void initViews() {
		scrollView = (CustomScrollView) findViewById(R.id.scrollview);
		emptyLayout = (RelativeLayout) findViewById(R.id.event_ll_empty);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		titleView = (TextView) findViewById(R.id.event_common_tv_text);
		titleView.setText(getResources().getString(R.string.event_info));
		backLayout = (LinearLayout) findViewById(R.id.event_common_lv_back);
		banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		eventImage = (ImageView) findViewById(R.id.event_info_image);
		eventNameView = (TextView) findViewById(R.id.event_name);
		eventTimeView = (TextView) findViewById(R.id.event_time);
		eventNumberView = (TextView) findViewById(R.id.event_number);
		providerView = (TextView) findViewById(R.id.provide_text);
		recommendView = (TextView) findViewById(R.id.recommed_text);
		eventInfoView = (TextView) findViewById(R.id.event_info_text);
		allInfoView = (TextView) findViewById(R.id.all_event_info);
		tipsView = (TextView) findViewById(R.id.event_tips_text);
		zanLayout = (LinearLayout) findViewById(R.id.zan_layout);
		cangLayout = (LinearLayout) findViewById(R.id.cang_layout);
		zanIcon = (ImageView) findViewById(R.id.zan_image);
		cangIcon = (ImageView) findViewById(R.id.cang_image);
		zanCountView = (TextView) findViewById(R.id.zan);
		cangCountView = (TextView) findViewById(R.id.cang);
		lookView = (TextView) findViewById(R.id.look);
		joinButton = (TextView) findViewById(R.id.jion_event);
		recommendLayout = (LinearLayout) findViewById(R.id.recommed_layout);
		eventInfoLayout = (LinearLayout) findViewById(R.id.event_info_layout);
		noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
		tipsLayout = (LinearLayout) findViewById(R.id.event_tips_layout);
		
		backLayout.setOnClickListener(clickListener);
		allInfoView.setOnClickListener(clickListener);
		joinButton.setOnClickListener(clickListener);
		zanLayout.setOnClickListener(clickListener);
		cangLayout.setOnClickListener(clickListener);
	}
	/**获得详情**/
	private void requestDetail() {
		String url = "http://api.activity-portal.example/AppService/appActivity/activityDetail.action";
		RequestParams params = new RequestParams();
		params.put("aid", eventId);
		params.put("uid", userDao.getuid());
		params.put("imei", imei);
		// The response listener is given this activity, so the reply can reach this screen's views
		// and dialog.
		httpClient.requestPost(url, params, new EventInfoResponseListener(this));
	}
	/**赋值轮播图**/
	void showBanner(List<EventBean> list) {
		EventInfoPagerFactory adpter = new EventInfoPagerFactory(this);
		// Two indicator drawables are passed, unselected first and then selected; auto-scroll
		// starts only if the list has at least one page, so an empty banner stays still.
		banner.setPages(adpter, list).setPageIndicator(new int[]{R.drawable.event_info_no, R.drawable.event_info_yes});
		if(list.size()>0){
			startBannerAutoScroll();
		}
	}
	/**生命周期**/
	@Override
	protected void onResume() {
		super.onResume();
		if(AppUtils.isNetworkAvailable(this)) {
			// Visibility 0 is View.VISIBLE, so auto-scroll resumes only while the banner is shown.
			if(banner.getVisibility() == 0) {
				startBannerAutoScroll();
			}
			// Because this runs on every resume, coming back to the screen reloads the detail;
			// without a network an error dialog is shown and no request is made.
			progressDialog.show();
			requestDetail();
		} else {
			AppUtils.showNetworkErrorDialog(this);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here keeps the banner from turning while the screen is not in the foreground.
		stopBannerAutoScroll();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopBannerAutoScroll();
	}
	/**记录动作**/
	void recordAction(String type) {
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		params.put("aid", eventId);
		params.put("type", type);
		params.put("imei", imei);
		Log.e("-->>>", userDao.getuid()+"---"+eventId+"---"+type);
		String url = "http://api.activity-portal.example/AppService/appActivity/userAction.action";
		// The action type is passed on to the response listener along with this activity.
		httpClient.requestPost(url, params, new EventActionResponseListener(this, type));
	}
	private void startBannerAutoScroll() {
		// Uses the same 5 * 1000 turning interval as the main event screen's banner.
		banner.startTurning(5 * 1000);
	}
	private void stopBannerAutoScroll() {
		banner.stopTurning();
	}
}
