/*
 * Lists H5 games from one category, page by page, in a CustomListView backed by RankingAdapter.
 * onCreate binds the still-empty apps list to the adapter. If a network is available, it then
 * shows the progress dialog and posts the first page request, whose reply goes to a
 * TypeInfoResponseHandler built with this activity. The list's load-more callback sends the same
 * request again with the current pageIndex.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.list.RankingAdapter;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class Game_H5_TypesInfo extends Activity implements View.OnClickListener, CustomListView.OnLoadListener {
	CustomListView listView;
	RankingAdapter adapter;
	LoadingDialog progressDialog;
	RelativeLayout emptyLayout;
	private Valmetor_UserInfoDao userDao;
	private String categoryId, categoryName;
	TextView titleText;
	ImageView iconImage;
	LinearLayout backLayout, iconLayout;
	Intent intent;
	/**
	 * Page numbers start at 1; this class sends the value but never changes it.
	 */
	int pageIndex = 1;
	List<GameAppInfo> apps = new ArrayList<GameAppInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game__h5__types_info);
		progressDialog = new LoadingDialog(this);
		initViews();

		// The progress dialog is shown only when a request is actually sent; otherwise the network
		// error dialog appears instead.
		if (AppUtils.isNetworkAvailable(this)) {
			progressDialog.show();
			loadGames();
		} else {
			AppUtils.showNetworkErrorDialog(this);
		}
	}

	private void loadGames() {
		SignedRequest httpClient = new SignedRequest(Game_H5_TypesInfo.this, null, false);
		RequestParams params = new RequestParams();
		params.put("cid", "148");
		// pageIndex is sent as text, so page 1 goes out as "1".
		params.put("pageindex", pageIndex + "");
		String url = "http://www.service.example/AppService/ekGame/h5GamesInCategory.action";

		httpClient.requestPost(url, params, new TypeInfoResponseHandler(Game_H5_TypesInfo.this));
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.common_tv_text);
		backLayout = (LinearLayout) this.findViewById(R.id.common_lv_back);
		iconLayout = (LinearLayout) this.findViewById(R.id.common_lv_icon);
		iconImage = (ImageView) this.findViewById(R.id.common_iv_icon);
		iconImage.setImageResource(R.drawable.game_search);
		// Only the back view gets this activity as its click listener here.
		backLayout.setOnClickListener(this);
		emptyLayout = (RelativeLayout) this.findViewById(R.id.ll_empty);
		listView = (CustomListView) this.findViewById(R.id.game_typesinfo_list);
		userDao = new Valmetor_UserInfoDao(this);
		adapter = new RankingAdapter(Game_H5_TypesInfo.this, userDao, false);
		intent = this.getIntent();
		categoryId = intent.getStringExtra("c_id");
		categoryName = intent.getStringExtra("c_name");
		titleText.setText("更多H5游戏");

		// The adapter gets the apps list before any data arrives, so the list starts empty.
		adapter.setApps(apps);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game__h5__types_info, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.common_lv_icon:
			Intent searchIntent = new Intent(Game_H5_TypesInfo.this, Game_Search.class);
			searchIntent.putExtra("type", "1");
			startActivity(searchIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		loadGames();
	}
}
