/*
 * Lists the events of one category, given by the intent extras id and name, in a paging list.
 * onCreate builds the signed client and the device id and sets up the views with the category name
 * as title. It then requests the first page if the network is up, or shows an error dialog if not.
 * Each page request posts the category id, a page size of 20 and the current pageIndex, and hands
 * this activity to the response listener. onLoadMore sends the same request again with whatever
 * pageIndex holds at that moment.
 */
package com.valmetor.event.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.event.adapter.EventTypeAdapter;
import com.valmetor.event.bean.EventBean;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Event_TypeList_Activity extends Activity implements CustomListView.OnLoadListener{
	
	LinearLayout backLayout;
	TextView titleView;
	RelativeLayout emptyLayout;
	String typeId, typeName, sortOrder;
	/**
	 * Starts at 1 in onCreate; requestPage sends it as it is and does not change it.
	 */
	int pageIndex;
	CustomListView listView;
	ApiUrls httpClient;
	EventTypeAdapter categoryAdapter;
	
	List<EventBean> eventList = new ArrayList<EventBean>();
	/**
	 * adapterList is the list the adapter displays, so refreshList shows whatever it holds at that
	 * moment.
	 */
	List<EventBean> adapterList = new ArrayList<EventBean>();
	Valmetor_UserInfoDao userDao;
	LoadingDialog progressDialog;
	String imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_typelist_activity);
		httpClient = new SignedRequest(this, null, false);
		pageIndex = 1;
		typeId = getIntent().getStringExtra("id");
		typeName = getIntent().getStringExtra("name");
		userDao = new Valmetor_UserInfoDao(this);
		progressDialog = new LoadingDialog(this);
		SystemUtils systemUtils = SystemUtils.getInstance();
    	imei = systemUtils.getDeviceId(this).replaceAll(" ", "-");
		initViews();
		if(AppUtils.isNetworkAvailable(this)) {
			progressDialog.show();
			requestPage();
		}else{
			AppUtils.showNetworkErrorDialog(this);
		}
	}
	private void initViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.event_ll_empty);
		titleView = (TextView) findViewById(R.id.event_common_tv_text);
		titleView.setText(typeName);
		backLayout = (LinearLayout) findViewById(R.id.event_common_lv_back);
		listView = (CustomListView) findViewById(R.id.event_type_list);
		categoryAdapter = new EventTypeAdapter(this, adapterList);
		listView.setAdapter(categoryAdapter);
		listView.setOnItemClickListener(new EventTypeListItemClickListener(this));
		backLayout.setOnClickListener(new EventTypeListBackClickListener(this));
	}
	/**请求分类列表**/
	private void requestPage(){
		RequestParams params = new RequestParams();
		params.put("cid", typeId);
		params.put("isIndex", "0");
		params.put("pSize", "20");
		// All parameters are sent as strings, so pageIndex is turned into one by concatenation;
		// for example, 1 becomes "1".
		params.put("pageIndex", pageIndex+"");
		String url = "http://api.activity-portal.example/AppService/appActivity/categoryDetail.action";
		httpClient.requestPost(url, params, new EventTypeListResponseListener(this));
	}
	final void refreshList() {
		categoryAdapter.notifyDataSetChanged();
	}
	@Override
	public void onLoadMore() {
		requestPage();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		categoryAdapter.refreshImages();
	}
}
