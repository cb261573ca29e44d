/*
 * Lists articles for one game, twenty per page, in a CustomListView that calls back onLoadMore.
 * onCreate reads the game id from the intent and the user id from Valmetor_UserInfoDao, builds the
 * views and requests the first page. Each onLoadMore raises pageNumber and requests the next page
 * for the same game; replies go to InformationResponseHandler and item taps to
 * StrategyItemClickListener.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.list.GameInformationAdapter;
import com.valmetor.games.bean.Game_Information_Bean;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class Game_Information_Activity extends Activity implements
		View.OnClickListener, CustomListView.OnLoadListener{
	TextView titleView;
	CustomListView listView;
	GameInformationAdapter adapter;
	private SignedRequest httpRequester;
	/**
	 * Page index starting at 1; it is raised before each load-more request, so the first scroll
	 * load asks for page 2.
	 */
	int pageNumber = 1;
	private String gameId;

	List<Game_Information_Bean> infoList = new ArrayList<Game_Information_Bean>();
	Valmetor_UserInfoDao userDao;
	String uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_information_list);
		gameId = getIntent().getStringExtra("gameid");

		userDao = new Valmetor_UserInfoDao(this);
		uid = userDao.getuid();
		initViews();
		loadPage();
	}

	private void initViews() {
		TitleBarHelper.adaptIcons(this, true, (RelativeLayout) findViewById(R.id.top_rl), (LinearLayout) findViewById(R.id.common_lv_icon), (ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon));
		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_infomationlist));
		listView = (CustomListView) findViewById(R.id.game_information_list);
		listView.setOnLoadListener(this);
		adapter = new GameInformationAdapter(this,infoList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StrategyItemClickListener(this));
	}

	private void loadPage() {
		// Each page request makes a new SignedRequest, which replaces the previous one in the
		// field.
		httpRequester = new SignedRequest(this, "", false);
		final RequestParams params = new RequestParams();
		params.put("gid", gameId);
		params.put("pageNumber", String.valueOf(pageNumber));
		// Page size is fixed at 20 for every request.
		params.put("pageSize", "20");
		httpRequester.requestPost("http://www.gamecenter.example/AppService/ekGame/raiders.action", params, new InformationResponseHandler(this));
	}

	@Override
	public void onLoadMore() {
		pageNumber++;
		loadPage();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;


		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

}
