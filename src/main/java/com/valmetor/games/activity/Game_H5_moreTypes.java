/*
 * Shows the games of one category, whose id and name arrive as intent extras, in a CustomListView
 * backed by a RankingAdapter over gameList. onCreate binds the views and reads the extras in
 * initViews, then loadCategoryDetail posts the category id with MoreTypesResponseHandler handling
 * the reply. initViews must run first because it sets categoryId. The back item finishes the
 * activity, and the search id opens Game_Search with type "1".
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.list.RankingAdapter;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class Game_H5_moreTypes extends Activity implements View.OnClickListener {

	CustomListView listView;
	RankingAdapter adapter;
	TextView titleView;
	LinearLayout backButton;
	LinearLayout searchButton;

	ImageView searchIcon;
	List<GameAppInfo> gameList = new ArrayList<GameAppInfo>();
	Intent intent;
	String categoryId;
	String categoryName;
	private Valmetor_UserInfoDao userDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game__h5_moretypes);
		initViews();
		loadCategoryDetail();
	}
	
	/**
	 * Posts categoryId as cid, using a new SignedRequest on each call.
	 */
	private void loadCategoryDetail() {
		SignedRequest httpRequester = new SignedRequest(this, null, false);
		final RequestParams params = new RequestParams();
		params.put("cid", categoryId);
		httpRequester.requestPost("http://www.gamecenter.example/AppService/ekGame/boutiqueH5CategoryDetail.action", params, new MoreTypesResponseHandler(this));
	}

	private void initViews() {
		
		titleView = (TextView) findViewById(R.id.common_tv_text);
		searchIcon = (ImageView) findViewById(R.id.common_iv_icon);
		searchIcon.setImageResource(R.drawable.game_search);
		searchButton = (LinearLayout) findViewById(R.id.common_lv_icon);
		backButton = (LinearLayout) findViewById(R.id.common_lv_back);
		// In this class only the back item gets this activity as its click listener.
		backButton.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.game_more_list);
		userDao = new Valmetor_UserInfoDao(this);
		adapter = new RankingAdapter(this, userDao, false);
		intent = getIntent();
		categoryId =  intent.getStringExtra("id");
		categoryName =  intent.getStringExtra("name");
		titleView.setText(categoryName);
		// The adapter gets gameList before the list view gets the adapter, so the list starts out
		// empty.
		adapter.setApps(gameList);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.game__h5__types_info, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.common_lv_icon:
			intent = new Intent(Game_H5_moreTypes.this, Game_Search.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
