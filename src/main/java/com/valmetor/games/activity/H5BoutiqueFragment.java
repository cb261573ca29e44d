/*
 * Builds a page with a rotating banner above one section per boutique type, where each section has
 * a title, a more link and a game list. onCreateView inflates the layout, looks up the section
 * container and the banner, then posts the banner request with a BannerCallback holding this
 * fragment. loadBoutique posts the boutique request the same way with a BoutiqueCallback.
 * showBanner and renderTypes draw from the data passed in and from the shared lists, so
 * boutiqueTypes must be filled before renderTypes runs.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.view.CommonListView;
import com.example.ichujian.view.viewpager.ConvenientBanner;
import com.valmetor.games.activity.list.RankingAdapter;
import com.valmetor.games.bean.GAME_H5BADVERT_Bean;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_Boutique_Types_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class H5BoutiqueFragment extends Fragment{
	private	 LinearLayout container;
	private ConvenientBanner banner;
	private ApiUrls request;
	private Valmetor_UserInfoDao userDao;
	/**
	 * Sections drawn by renderTypes, in list order, read as they stand when it is called.
	 */
	List<Game_Boutique_Types_Bean> boutiqueTypes = new ArrayList<Game_Boutique_Types_Bean>();
	List<GAME_H5BADVERT_Bean> bannerAdverts = new ArrayList<GAME_H5BADVERT_Bean>();
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Loading, empty-URI and failed images all show the app logo; images are cached on disc but
	 * not in memory, and a corner radius of 0 draws them square.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
			.build();
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before onCreateView, so each adapter built in bindGameList receives this DAO.
		userDao = new Valmetor_UserInfoDao(getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_boutique, container, false);
		initViews(view);
		// initViews must run first, since showBanner and onResume both use the banner field it
		// sets.
		loadBanner();
		return view;
	}
	
	private void initViews(View v) {
		container = (LinearLayout)v.findViewById(R.id.lv_boutique);
		banner = (ConvenientBanner)v.findViewById(R.id.convenientBanner);
		banner.setFocusable(true);
		banner.setFocusableInTouchMode(true);
		banner.requestFocus();
	}

	
	/***
	 * 请求Banner
	 */
	private void loadBanner() {
		Log.e("tag", "----->>>ValmeTorHttpRequestInterface.GAME_H5BARRAGE====http://www.service.example/AppService/ekGame/h5AdvertInfo.action");
		// Each call replaces the shared request field, so it holds only the latest request.
		request = new SignedRequest(getActivity(), null, false);
		request.requestPost("http://www.service.example/AppService/ekGame/h5AdvertInfo.action", null, new BannerCallback(this));
	}

	void showBanner(List<GAME_H5BADVERT_Bean> data) {
		// Pages are built by a BannerPageFactory bound to this fragment, and the two drawables are
		// set as the page indicator.
		banner.setPages(new BannerPageFactory(this), data)
						 .setPageIndicator(new int[]{R.drawable.games_yes, R.drawable.games_no});
	}
	
	public void renderTypes() {
		// Clearing first means repeated calls show each type once rather than stacking duplicate
		// sections.
		container.removeAllViews();
		for (int i = 0; i < boutiqueTypes.size(); i++) {
			List<GameAppInfo> apps = boutiqueTypes.get(i).getApps();
			View itemView = buildTypeView(boutiqueTypes.get(i));
			container.addView(itemView);
		}
	}
	
	private View buildTypeView(Game_Boutique_Types_Bean type) {
		// Inflated with no parent, so addView in renderTypes gives the item LinearLayout's default
		// layout params.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_boutique_item, null);
		TextView name = (TextView)view.findViewById(R.id.tv_typename);
		TextView more = (TextView)view.findViewById(R.id.tv_more);
		CommonListView lv = (CommonListView)view.findViewById(R.id.lv_content);
		name.setText(type.getC_NAME());
		// Each more link gets its own listener holding the type it belongs to.
		more.setOnClickListener(new TypeMoreClickListener(this, type));
		bindGameList(lv, type.getApps());
		return view;
	}

	final void loadBoutique() {
		request  = new SignedRequest(getActivity(), null, false);
		request.requestPost("http://www.service.example/AppService/ekGame/boutiqueH5Index.action", null, new BoutiqueCallback(this));
	}
	
	/**
	 * 绑定游戏列表
	 * @param list
	 * @param games
	 */
	public void bindGameList(ListView list, List<GameAppInfo> games) {
		// A fresh adapter per section keeps the sections from sharing one game list.
		RankingAdapter adapter = new RankingAdapter(getActivity(), userDao, false);
		adapter.setApps(games);
		list.setAdapter(adapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Turning restarts with an interval of 5000 on every resume, and onPause stops it.
		banner.startTurning(5000);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		banner.stopTurning();
	}
}
