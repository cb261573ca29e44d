/*
 * Fragment for the featured H5 games on the game home screen. On every resume it posts a signed
 * request whose response goes to HomeGameCollectionCallback, and showGames rebinds the list to new
 * data. The adapter swaps one fixed row for a banner. Building that row sets the banner field and
 * requests adverts, and AdvertCallback then calls showBannerAds, which starts auto-play. Logo
 * loads report to a BitmapRecycler that keeps every bitmap and recycles them all in onDestroy.
 */
package com.valmetor.games.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.LinearLayoutToListView;
import com.example.ichujian.view.viewpager.ConvenientBanner;
import com.valmetor.games.bean.GameAdvertBean;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏主界面的精选h5游戏 模块
 * @ClassName GameHomeFragment
 */
public class GameHomeFragment extends Fragment implements View.OnClickListener{
	//加载更多h5游戏的
	LinearLayout moreContainer;
	
	/**
	 * Assigned only in getView when the banner row is built. It stays null until then, which is
	 * why stopBannerAutoPlay checks it.
	 */
	private ConvenientBanner banner;
	LinearLayoutToListView listView;
	GameListAdapter adapter;
	int pageIndex;

	/**
	 * Starts as the empty list bound in initViews. showGames later binds whatever list it is
	 * given.
	 */
	List<GameAppInfo> games = new ArrayList<GameAppInfo>();

	/**
	 * userDao is created in initViews and used by GameStartClickListener. recentDao is created in
	 * onCreate and used by SavedGameClickListener.
	 */
	Valmetor_UserInfoDao userDao,recentDao;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	BitmapRecycler bitmapCache;
	/**
	 * Logos show app_logo while loading, for an empty URL and on failure. They are cached on disk
	 * but not in memory.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
			.build();
	/**
	 * Read by showSavedGames. Only entries with gamestate 0 get a view.
	 */
	List<GameSaveBean> savedGames = new ArrayList<GameSaveBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recentDao = new Valmetor_UserInfoDao(getActivity());
		// One recycler per fragment collects every logo bitmap the adapter loads, so onDestroy can
		// release them together.
		bitmapCache = new BitmapRecycler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_h5_fragment_layout, container, false);
		// The adapter is bound here, before onResume requests data, so showGames always finds
		// adapter and listView set.
		initViews(view);
		return view;
	}

	private void reset() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles the collected bitmaps and then stops the banner. Fragment views are already
		// destroyed by onDestroy.
		bitmapCache.recycleBitmaps();
		stopBannerAutoPlay();
	}

	public void showSavedGames() {

		for (int i = 0; i < savedGames.size(); i++) {
			 GameSaveBean bean = savedGames.get(i);
			 if(bean.getGamestate() == 0){
				 View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_gridview_item_layout, null);
				 ImageView imageView = (ImageView)view.findViewById(R.id.applogo);
				 ImageView h5ImageView = (ImageView)view.findViewById(R.id.iv_h5_logo);
				 RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				 // The icon holds encoded image bytes, which GameStartClickListener stores with
				 // ApkScanner.drawableToPngBytes. The whole array is decoded.
				 Bitmap bmp=BitmapFactory.decodeByteArray(bean.getIcon(), 0, bean.getIcon().length); 
				 h5ImageView.setVisibility(View.GONE);
				 imageView.setBackground(new BitmapDrawable(bmp));
				 TextView nameView = (TextView) view.findViewById(R.id.appname);
				 nameView.setText(bean.getName());
				 // The listener keeps this exact bean, so a click re-records it without rebuilding
				 // it.
				 view.setOnClickListener(new SavedGameClickListener(this, bean));
			 }
		}
	}
	
	@Override
	public void onResume() {
		// Reloading on every resume refreshes the list each time the fragment returns to the
		// foreground.
		super.onResume();
		//获取收藏的H5精选游戏
		loadGameCollection();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Auto-play resumes only through showBannerAds, after another advert response arrives.
		stopBannerAutoPlay();
	}
	
	private void initViews(View v) {
		userDao = new Valmetor_UserInfoDao(getActivity());
		listView = (LinearLayoutToListView)v.findViewById(R.id.lv_h5);

		// The list does not take focus, so it does not grab focus when the screen opens.
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		//跳转到更多H5精选游戏的界面
		moreContainer = (LinearLayout)v.findViewById(R.id.find_more);
		moreContainer.setOnClickListener(this);
		
		adapter = new GameListAdapter();
		adapter.setData(games, getActivity());
		listView.setAdapter(adapter, getActivity());
		listView.populateViews();
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_more:
			//跳转到H5游戏精选的活动界面
			Intent intent = new Intent(getActivity(), Game_H5_TypesInfo.class);
			getActivity().startActivity(intent);
			break;

		default:
			break;
		}
	}


	/**
	 * 获取精选游戏
	 */
	private void loadGameCollection() {
		ApiUrls request = new SignedRequest(getActivity(), null, false);
		RequestParams params = new RequestParams();
		params.put("cid",  "2");
		params.put("pageindex", "1");
		request.requestPost("http://www.service.example/AppService/ekGame/gamecollection.action", params, new HomeGameCollectionCallback(this));
	}
	
	/**
	 * setData ignores a null list, so null keeps the old rows but still rebuilds them through
	 * populateViews.
	 */
	protected void showGames(List<GameAppInfo> data) {
		adapter.setData(data, getActivity());
		listView.setAdapter(adapter, getActivity());
		listView.populateViews();
	}

	/**
	 * Makes the banner non-focusable so it does not take focus inside the list.
	 */
	private void focusBanner() {
		banner.setFocusable(false);
		banner.setFocusableInTouchMode(false);
		banner.requestFocus();
	}
	
	public void startBannerAutoPlay() {
		// The banner flips to the next page every 5000 ms.
		banner.startTurning(5000);
	}
	
	public void stopBannerAutoPlay() {
		if (banner != null) {
			banner.stopTurning();
		}
	}
	
	private void loadBannerAds() {
		ApiUrls request = new SignedRequest(getActivity(), null, false);
		RequestParams params = new RequestParams();
		params.put("flag", "2");
		// The response goes to AdvertCallback, which calls showBannerAds only on status "Y".
		request.requestPost("http://www.service.example/AppService/ekGame/advertinfo.action", params, new AdvertCallback(this));
	}
	
	protected void showBannerAds(List<GameAdvertBean> ads) {
		banner.setPages(new AdvertPageFactory(this), ads)
					.setPageIndicator(new int[]{R.drawable.games_yes, R.drawable.games_no});
		// An empty advert array leaves a banner that does not scroll.
		if (ads.size() > 0) {
			startBannerAutoPlay();
		}
	}

	private boolean canShowAds() {
		// Adverts are requested only while the network is connected.
		return SystemUtils.getInstance().isNetworkConnected(getActivity());
	}
	/**
	 * Adapter that builds every row from scratch without reusing convertView. One position is the
	 * banner row and all others show games.
	 */
	class GameListAdapter extends BaseAdapter {
		final GameHomeFragment fragment = GameHomeFragment.this;
		List<GameAppInfo> games;
		Context context;

		private GameListAdapter() {
		}

		public void setData(List<GameAppInfo> list, Context context) {
			// A null list is ignored, but observers are still notified.
			if (list != null) {
				this.games = list;
				this.context = context;
			}
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// The count is just the number of games, so the banner row takes the place of one game
			// instead of adding a row. For example, with 6 games row 3 is the banner and
			// games.get(3) is never shown.
			return games.size();
		}

		@Override
		public Object getItem(int posotion) {
			return getGame(posotion);
		}

		public GameAppInfo getGame(int location) {
			return games.get(location);
		}

		@Override
		public long getItemId(int posotion) {
			return (long)posotion;
		}

		@Override
		public View getView(int posotion, View convertView, ViewGroup parent) {
			View v;
			Log.e("TAG", posotion+"h5---------------------");
			//banner条所在位置
			int g = games.size() - 1 > 3 ? 3 : 2;
			// Each rebuild of this row replaces the banner field and requests adverts again.
			if (posotion == g) {
				v = LayoutInflater.from(getActivity()).inflate(R.layout.game_banner_show_layout, null);
				banner = (ConvenientBanner)v.findViewById(R.id.cb_game_main_banner);
				focusBanner();//banner去焦点
				if (canShowAds()) {
					loadBannerAds();
				}
			} else {
				GameAppInfo game = games.get(posotion);
				v = LayoutInflater.from(context).inflate(R.layout.game_h5_list_item, null, false);
				GameViewHolder holder = new GameViewHolder();
				holder.logo = (ImageView)v.findViewById(R.id.h5_item_logo);
				holder.name = (TextView)v.findViewById(R.id.tv_game_name);
				holder.content = (TextView)v.findViewById(R.id.tv_content);
				holder.start = (TextView)v.findViewById(R.id.tv_start);
			
				v.setTag(holder);
				// Passing bitmapCache as the listener lets each loaded logo bitmap be recycled in
				// onDestroy.
				imageLoader.displayImage(game.C_LOGOURL, holder.logo,displayOptions,bitmapCache);  
				holder.name.setText(game.C_NAME);
				holder.content.setText(game.C_TITLE);
				// The listener gets the holder so it can save the logo view's current drawable as
				// the game's icon.
				holder.start.setOnClickListener(new GameStartClickListener(this, game, holder));
			}
			return v;
		}

		class GameViewHolder {
			ImageView logo;
			TextView name;
			TextView content;
			TextView start;
		}
	}
	
	/**
	 * 缓存图片,防止内存泄露.
	 */
	private class BitmapRecycler implements ImageLoadingListener {
		private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		public BitmapRecycler(){
		}
		/**
		 * Recycles each non-null bitmap that is not yet recycled. The list is kept, so a second
		 * call skips them through isRecycled.
		 */
		public void recycleBitmaps() {
			if(bitmaps.size() > 0){
				for (int i = 0; i < bitmaps.size(); i++) {
					Bitmap bitmap = bitmaps.get(i);
					if(bitmap != null && !bitmap.isRecycled()){
						bitmap.recycle();
					}
				}
			}
		}
		
		@Override
		public void onLoadingStarted(String arg0, View arg1) {
			
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			
		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			bitmaps.add(arg2);
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {
			
		}
		
	}
}
