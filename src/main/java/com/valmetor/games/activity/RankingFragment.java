/*
 * Fragment that shows a ranking list. onCreateView builds a CustomListView with a RankingAdapter
 * over the games list and at once posts a signed request, whose response goes to
 * RankResponseHandler. When the list reaches its end it calls onLoadMore, which sends the same
 * request with the current pageIndex. Neither pageIndex nor games is changed in this class.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.list.RankingAdapter;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends Fragment implements CustomListView.OnLoadListener {
	CustomListView listView;
	RankingAdapter adapter;
	
	Valmetor_UserInfoDao userDao;
	/**
	 * Starts at 1 and is sent with every request as text.
	 */
	int pageIndex = 1;
	
	/**
	 * This list is handed to the adapter in initViews before any response arrives.
	 */
	List<GameAppInfo> games = new ArrayList<GameAppInfo>();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo)
			.cacheInMemory(false)
			.cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
			.build();
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_ranking, container, false);
		initViews(view);
		// The first page is requested right after the views exist, so the adapter is bound when
		// the response comes back.
		loadRanking();
		return view;
	}
	
	private void initViews(View v) {
		listView = (CustomListView)v.findViewById(R.id.lv_rank);
		// The DAO is created before the adapter, because the adapter takes it in its constructor.
		userDao = new Valmetor_UserInfoDao(getActivity());
		
		adapter = new RankingAdapter(getActivity(), userDao, true);
		adapter.setApps(games);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 加载排行
	 */
	private void loadRanking() {
		SignedRequest request = new SignedRequest(getActivity(), null, false);
		RequestParams params = new RequestParams();
		params.put("cid", "3");
		// pageindex is built from the int, so page 1 is sent as "1".
		params.put("pageindex", pageIndex + "");
		request.requestPost("http://www.service.example/AppService/ekGame/h5Gamecollection.action", params, new RankResponseHandler(this));
	}
	
	/**
	 * 触发加载
	 */
	@Override
	public void onLoadMore() {
		// Sends the same request again. Which page it gets depends only on the current pageIndex.
		loadRanking();
	}

}
