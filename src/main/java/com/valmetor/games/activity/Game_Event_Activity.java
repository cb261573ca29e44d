/*
 * Shows game events in two lists, current and past, each with its own adapter and item click
 * listener, under a title bar whose icon opens the event search screen. initViews checks the
 * network first. When online, it shows the loading dialog and posts one request for page
 * pageNumber with 20 events, which EventListCallback handles. When offline, it shows an error
 * dialog that tapping outside cannot dismiss. bindAdapters gives each list to its adapter and
 * attaches that adapter to its list view.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonListView;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.list.EventDetailAdapter;
import com.valmetor.games.bean.GameEventListDetailBean;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.net.mokeyandroid.R;

import java.util.ArrayList;

import pelrerex.common.SystemUtils;

public class Game_Event_Activity extends Activity implements
		View.OnClickListener, CustomListView.OnLoadListener {
	 CommonListView eventList;
	 CommonListView oldEventList ;
	 ApiUrls httpRequest;
	Valmetor_UserInfoDao userDao;
	RelativeLayout emptyLayout;
	private EventDetailAdapter eventAdapter;
	 private EventDetailAdapter oldEventAdapter;
     LoadingDialog loadingDialog;
	 private InternetErrorDialog errorDialog;
	 String pendingText;
	 String selectedAid;
	 private LinearLayout backLayout;
	private LinearLayout searchLayout;
	private TextView titleView;
	private ImageView searchIcon;
	LinearLayout doingLayout;
	LinearLayout oldLayout;
	 private int pageNumber = 1;
	 /**
	  * bindAdapters passes these two lists to setData on the current and past adapters.
	  */
	 ArrayList<GameEventListDetailBean> events = new ArrayList<GameEventListDetailBean>();
	 ArrayList<GameEventListDetailBean> oldEvents = new ArrayList<GameEventListDetailBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_event_activity_layout);
		 userDao = new Valmetor_UserInfoDao(this);
		 loadingDialog = new LoadingDialog(this);
		 TitleBarHelper.adaptIcons(this, false,
		 (RelativeLayout) findViewById(R.id.top_rl),
		 (LinearLayout) findViewById(R.id.common_lv_icon),
		 (ImageView) findViewById(R.id.common_iv_back),
		 (ImageView) findViewById(R.id.common_iv_icon));
		initViews();
	}

	/**
	 * 初始化控件并加载活动列表
	 */
	private void initViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
		doingLayout = (LinearLayout) findViewById(R.id.doing_layout);
		oldLayout = (LinearLayout) findViewById(R.id.old_layout);
		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_event));
		searchIcon = (ImageView) findViewById(R.id.common_iv_icon);
		backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
		// The right-hand title icon is turned into a search icon; a click on common_lv_icon opens
		// Game_Event_Search_Activity.
		searchIcon.setBackgroundResource(R.drawable.game_search);
		searchLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
		 eventList = (CommonListView) findViewById(R.id.lv_event_list);
		 oldEventList = (CommonListView) findViewById(R.id.lv_old_event_list);
		 eventAdapter = new EventDetailAdapter();
		 oldEventAdapter = new EventDetailAdapter();
		 eventList.setOnItemClickListener(new NewEventItemClickListener(this));
		 oldEventList.setOnItemClickListener(new OldEventItemClickListener(this));
		// Offline, no request is made and the loading dialog is not shown.
		if (isOnline()) {//判断网络
			 loadingDialog.show();
			 loadEvents();
		} else {
			 showNetworkError();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.common_lv_back:
			 finish();
			 break;
		 case R.id.common_lv_icon:
			 Intent intent = new Intent();
			 intent.setClass(this, Game_Event_Search_Activity.class);
			 startActivity(intent);
			 break;
		 default:
			 break;
		}
	}

	 private void loadEvents() {
		 // A new request object is created for each load and kept in httpRequest.
		 httpRequest = new SignedRequest(this, "", false);
		RequestParams params = new RequestParams();
		params.put("pageNumber", pageNumber + "");
		params.put("pageSize", 20 + "");
		httpRequest.requestPost(
				"http://www.gameservice.example/AppService/ekGame/eventsList.action",
				params, new EventListCallback(this));
	}

	 final void bindAdapters() {
		 // Each adapter receives its list and this activity before it is attached to its view.
		 eventAdapter.setData(events, Game_Event_Activity. this);
		 eventList.setAdapter(eventAdapter);
		 oldEventAdapter.setData(oldEvents, Game_Event_Activity. this);
		 oldEventList.setAdapter(oldEventAdapter);
	 }

	 private boolean isOnline() {
		 // Delegates the connectivity check to the shared SystemUtils instance.
		 return SystemUtils.getInstance().isNetworkConnected( this);
	 }

	 private void showNetworkError() {
		 errorDialog = new InternetErrorDialog(Game_Event_Activity. this, this,
		 getResources().getString(
		 R.string.common_network_error_title), getResources()
				 .getString(R.string.common_network_error),
				 0, new EventActivityActionListener( this));
		 // The dialog stays until the user acts on it, and EventActivityActionListener receives
		 // those actions.
		 errorDialog.setCanceledOnTouchOutside( false);
		 errorDialog.show();
	 }

	@Override
	public void onLoadMore() {
		
	}
}
