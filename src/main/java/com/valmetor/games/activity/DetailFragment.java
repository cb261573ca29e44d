/*
 * Shows the detail page of one game inside the GamesAppDetail activity. onCreateView takes the
 * activity's gameDetail bean, splits its picture URLs into a screenshot strip, builds the intro,
 * the "interested" grid and the list views, and fills the text fields. It then binds the
 * information and event lists from GamesAppDetail's static lists. Helper listener classes in this
 * package hold a reference to the fragment and read its package-private fields (detailBean, uid,
 * adapters, tvIntro, lineCount), so those fields must be set before any listener fires. Tapping
 * the intro row toggles the text between three lines and its full measured line count.
 */
package com.valmetor.games.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonGridView;
import com.example.ichujian.view.CommonListView;
import com.valmetor.freecall.ui.CustomHorizontalScrollView;
import com.valmetor.games.activity.list.GameInformationAdapter;
import com.valmetor.games.activity.list.GameOnEventAdapter;
import com.valmetor.games.bean.GameAppDetailBean;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pelrerex.common.DisplayUtils;
import pelrerex.common.SystemUtils;

/**
 * Handles clicks on the intro toggle row and the two "more" links itself. Item, screenshot and
 * load events go to separate listener classes that call back into these fields.
 */
public class DetailFragment extends Fragment implements View.OnClickListener{

	public static final String TAG = "Game_Details_Fragment";
	
	private LinearLayout llScreenshot;
	CustomHorizontalScrollView screenshotScroll;
	CommonGridView gridInterest;
	
	 TextView tvIntro, tvVersion, tvDateUpdate, tvMore, tvGameState, tvPhone;
	 ImageView ivUpDown;
	 
	 TextView tvInformation , tvEvent, tvInformationMore, tvEventMore;
	 
	/**
	 * Full line count of the intro, written by LineCountRunnable once the intro has been laid out.
	 * It stays 0 until that runnable runs, and it is never written when isHtcDevice() is true.
	 */
	int lineCount;
	
	private TextView tvDevelopers;
	/**
	 * Filled by parseScreenshotUrls; the index of each entry is the position that
	 * ScreenshotClickListener passes on.
	 */
	private List<String> screenshotUrls = new ArrayList<String>();
	RelativeLayout rlMore;
	
	Valmetor_UserInfoDao userInfoDao;
	InterestGameAdapter interestAdapter;
	/**
	 * Starts empty and is shared with interestAdapter. GameCollectionCallback.onSuccess replaces
	 * it and hands the new list to the adapter.
	 */
	List<GameAppInfo> games = new ArrayList<GameAppInfo>();
	
	
	CommonListView lvInformation, lvEvent;
	
	GameInformationAdapter infoAdapter;
	GameOnEventAdapter eventAdapter;
	

	// 详情
	GameAppDetailBean detailBean;

	/**
	 * Read from userInfoDao in initViews; EventItemClickListener sends it with its statistics
	 * report.
	 */
	String uid;

	private List<DownloadInfo> downloads;
	private List<String> downloadNames = new ArrayList<String>();
	private DownloadDao downloadDao = null;
	private String deviceId;
	private String pageType;
	private String eventType;


	/**
	 * False while the intro is collapsed to three lines; onClick flips it.
	 */
	private boolean expanded = false;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The app logo is shown while loading, for an empty URI and on failure. Images are cached on
	 * disc only, not in memory, and decoded as RGB_565, which uses two bytes per pixel instead of
	 * four.
	 */
	DisplayImageOptions logoOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	/**
	 * Unlike logoOptions there is no placeholder, so a screenshot slot stays blank until
	 * ScreenshotLoadListener sets the bitmap.
	 */
	DisplayImageOptions screenshotOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Spaces in the device id become hyphens, so "ab cd" becomes "ab-cd". This needs
		// getDeviceId to return a non-null string.
		deviceId = SystemUtils.getInstance().getDeviceId(getActivity()).replaceAll(" ", "-");
		pageType = "2";
		eventType = "3";

		// Both DAOs are created in onCreate, which runs before onCreateView, so initViews and the
		// click listeners can use userInfoDao.
		downloadDao = new DownloadDao(getActivity());
		userInfoDao = new Valmetor_UserInfoDao(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.game_details_fragment, container, false);

		// The host must be GamesAppDetail with gameDetail already set. parseScreenshotUrls and
		// initViews both read detailBean, so it is assigned first.
		detailBean = ((GamesAppDetail) getActivity()).gameDetail;
		// URLs are parsed before initViews because initViews calls addScreenshotViews, which reads
		// screenshotUrls.
		parseScreenshotUrls();
		initViews(v);

		// These run after initViews because they use views it looked up, such as tvInformation and
		// lvEvent.
		bindDetailTexts(v);
		bindInformationList();
		bindEventList();

		return v;
	}
	
	/**
	 * 初始化view
	 */
	private void initViews(View v) {
		uid = userInfoDao.getuid();
		screenshotScroll = (CustomHorizontalScrollView) v.findViewById(R.id.hs_screenshot);
		llScreenshot = (LinearLayout) v.findViewById(R.id.ll_screenshot);
		ivUpDown = (ImageView) v.findViewById(R.id.iv_dowmorup);
		rlMore = (RelativeLayout) v.findViewById(R.id.rl_isgong);
		rlMore.setOnClickListener(this);
		
		tvInformation = (TextView) v.findViewById(R.id.tv_information);
		tvInformationMore = (TextView) v.findViewById(R.id.tv_information_more);
		
		tvEvent = (TextView) v.findViewById(R.id.tv_event);
		tvEventMore = (TextView) v.findViewById(R.id.tv_event_more);
		tvInformationMore.setOnClickListener(this);
		tvEventMore.setOnClickListener(this);
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llScreenshot
				.getLayoutParams();
		// The strip height is 72.3% of screen-size entry 1; for 1920 that is (int) 1388.16 = 1388
		// px. Each screenshot image gets the same height.
		params.height = (int) (DisplayUtils.getInstance().getScreenSize()[1] * 0.723);
		llScreenshot.setLayoutParams(params);

		addScreenshotViews();

		tvIntro = (TextView) v.findViewById(R.id.tv_intro_content);
		tvMore = (TextView) v.findViewById(R.id.tv_isgong);

		tvIntro.setText(detailBean.getC_ABSTRACT());
		// On the matching model the toggle row is hidden and the line count is never measured, so
		// the intro keeps its layout line setting.
		if (isHtcDevice()) {
			rlMore.setVisibility(View.GONE);
		} else {
			// The runnable is posted so it runs after layout, when getLineCount reflects the
			// wrapped text; read directly here, it would not yet be measured.
			tvIntro.post(new LineCountRunnable(this));
			// The cut-off counts characters, not lines. A 120-character abstract is clamped to
			// three lines with a "more" label, while a 90-character one hides the label and arrow
			// and disables the row.
			if (detailBean.getC_ABSTRACT().length() > 90) {
				tvIntro.setLines(3);
				tvMore.setText(getActivity().getResources().getString(R.string.game_more));
			} else {
				tvMore.setVisibility(View.GONE);
				ivUpDown.setVisibility(View.GONE);
				rlMore.setEnabled(false);
			}
		}

		// 感兴趣的游戏
		gridInterest = (CommonGridView) v.findViewById(R.id.gv_interest);
		// Column width is a quarter of the same screen-size entry, so 1080 gives 270 px.
		// NO_STRETCH keeps exactly that width.
		int width = DisplayUtils.getInstance().getScreenSize()[1] / 4;
		gridInterest.setFocusable(false);
		gridInterest.setColumnWidth(width);
		gridInterest.setHorizontalSpacing(0);
		gridInterest.setFocusableInTouchMode(false);
		gridInterest.setStretchMode(GridView.NO_STRETCH);
		gridInterest.setOnItemClickListener(new InterestItemClickListener(this));
		interestAdapter = new InterestGameAdapter(getActivity());
		// setGames is called before setAdapter, so the adapter's list is non-null when getCount is
		// first called.
		interestAdapter.setGames(games);
		gridInterest.setAdapter(interestAdapter);

		
		lvInformation = (CommonListView) v.findViewById(R.id.lv_infomation);
		lvInformation.setOnItemClickListener(new InformationItemClickListener(this));
		lvEvent = (CommonListView) v.findViewById(R.id.lv_event);
		lvEvent.setOnItemClickListener(new EventItemClickListener(this));
		
		lvInformation.setFocusable(false);
		lvEvent.setFocusable(false);
		
		tvInformationMore = (TextView) v.findViewById(R.id.tv_information_more);
		tvEventMore = (TextView) v.findViewById(R.id.tv_event_more);
		tvInformationMore.setOnClickListener(this);
		tvEventMore.setOnClickListener(this);
	}

	/**
	 * Each of version, developer, date, state and phone is shown (with a label prefix where there
	 * is one) only when its bean value is non-empty; otherwise it is set to GONE.
	 */
	private void bindDetailTexts(View v) {
		tvVersion = (TextView) v.findViewById(R.id.tv_version_latest);
		// 判断是否为空
		if (!TextUtils.isEmpty(detailBean.getC_VERSION())) {
			tvVersion.setVisibility(View.VISIBLE);
			tvVersion.setText(getResources().getString(R.string.game_version_latest) + detailBean.getC_VERSION());
		} else {
			tvVersion.setVisibility(View.GONE);
		}

		tvDevelopers = (TextView) v.findViewById(R.id.tv_developers);
		if (!TextUtils.isEmpty(detailBean.getC_MANU())) {
			tvDevelopers.setVisibility(View.VISIBLE);
			tvDevelopers.setText(getActivity().getResources().getString(R.string.game_developer) + detailBean.getC_MANU());
		} else {
			tvDevelopers.setVisibility(View.GONE);
		}

		tvDateUpdate = (TextView) v.findViewById(R.id.tv_dateupdate);
		// The date is parsed and re-formatted, then dashes become dots, so "yyyy-MM-dd" text is
		// shown as "yyyy.MM.dd" after the label.
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// If parsing throws, the view has already been made visible and keeps the text it was
			// inflated with; the exception is only printed.
			if (!TextUtils.isEmpty(detailBean.getC_PUBLISH_DATE())) {
				tvDateUpdate.setVisibility(View.VISIBLE);
				Date d = sFormat.parse(detailBean.getC_PUBLISH_DATE());
				tvDateUpdate.setText(getActivity().getResources().getString(
						R.string.game_dateupdate)
						+ sFormat.format(d).replace("-", "."));
			} else {
				tvDateUpdate.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		tvGameState = (TextView) v.findViewById(R.id.tv_game_state);
		if (!TextUtils.isEmpty(detailBean.getC_STATE())) {
			tvGameState.setVisibility(View.VISIBLE);
			tvGameState.setText(getResources().getString(R.string.game_state) + detailBean.getC_STATE());
		} else {
			tvGameState.setVisibility(View.GONE);
		}

		tvPhone = (TextView) v.findViewById(R.id.tv_game_phonenum);
		if (!TextUtils.isEmpty(detailBean.getC_PHONE())) {
			tvPhone.setVisibility(View.VISIBLE);
			tvPhone.setText(detailBean.getC_PHONE());
		} else {
			tvPhone.setVisibility(View.GONE);
		}
	}

	/**
	 * Splits the comma-separated C_PICURL in order, so "a.jpg,b.jpg" gives two entries. A null or
	 * empty value adds nothing. String.split keeps inner empty pieces ("a,,b" gives three) and
	 * drops trailing ones.
	 */
	private void parseScreenshotUrls() {
		if (!TextUtils.isEmpty(detailBean.getC_PICURL())) {
			String[] urls = detailBean.getC_PICURL().split(",");
			for (int i = 0; i < urls.length; i++) {
				screenshotUrls.add(urls[i]);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		

	}
	
	/**
	 * 添加截屏图片控件
	 */
	private void addScreenshotViews() {
		// Existing children are removed first, so the strip holds exactly one view per URL after
		// each call.
		llScreenshot.removeAllViews();
		for (int i = 0; i < screenshotUrls.size(); i++) {
			final String url = screenshotUrls.get(i);
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.games_screenshot_item_layout, null, false);
			ImageView ivPic = (ImageView) v.findViewById(R.id.screenshot);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivPic.getLayoutParams();
			// Each image is 72.3% tall and 40.7% wide of screen-size entry 1; for 1920 that is
			// 1388 × 781 px.
			params.height = (int) (DisplayUtils.getInstance().getScreenSize()[1] * 0.723);
			params.width = (int) (DisplayUtils.getInstance().getScreenSize()[1] * 0.407);
			// Only the last image gets size_16 margins, on both its left and its right.
			if (i == screenshotUrls.size() - 1) {
				params.leftMargin = getResources().getDimensionPixelSize(R.dimen.size_16);
				params.rightMargin = getResources().getDimensionPixelSize(R.dimen.size_16);
			}
			ivPic.setLayoutParams(params);
			// ScreenshotLoadListener moves the loaded bitmap into ivPic's background.
			imageLoader.displayImage(url, ivPic,
					screenshotOptions, new ScreenshotLoadListener(this, ivPic));
			// Index i lets the large-image screen open at the tapped picture.
			ivPic.setOnClickListener(new ScreenshotClickListener(this, i));
			llScreenshot.addView(v);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_isgong:// 展开简介
			// Expanding uses lineCount from LineCountRunnable, and the text is set again after
			// each setLines call. Collapsing always returns to three lines.
			if (!expanded) {
				ivUpDown.setImageResource(R.drawable.game_event_up);
				expanded = true;
				tvIntro.setLines(lineCount);
				tvIntro.setText(detailBean.getC_ABSTRACT());
				tvMore.setText(getActivity().getResources().getString(R.string.game_back));
			} else {
				ivUpDown.setImageResource(R.drawable.game_brandsearch_down);
				expanded = false;
				tvIntro.setLines(3);
				tvMore.setText(getActivity().getResources().getString(R.string.game_more));
				tvIntro.setText(detailBean.getC_ABSTRACT());
			}
			break;
		case R.id.tv_information_more:
			// Both "more" screens receive the game's C_ID under the key "gameid".
			Intent m =new Intent(getActivity(), Game_Information_Activity.class);
			m.putExtra("gameid", detailBean.getC_ID()); 
			startActivity(m);
			break;
		case R.id.tv_event_more:
			Intent ev =new Intent(getActivity(), Game_On_EventListActivity.class);
			ev.putExtra("gameid", detailBean.getC_ID()); 
			startActivity(ev);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Posts a signed request with cid and pageindex to the game collection endpoint.
	 * GameCollectionCallback parses the response into the interest grid.
	 */
	private void loadCollection() {
		ApiUrls req = new SignedRequest(getActivity(), null, false);
		RequestParams params = new RequestParams();
		params.put("cid", "5");
		params.put("pageindex", "1");
		String url = "http://www.gameservice.example/AppService/ekGame/gamecollection.action";
		req.requestPost(url, params, new GameCollectionCallback(this));
	}

	
	private boolean isLoggedIn() {
		return SystemUtils.getInstance().isNetworkConnected(getActivity());
	}

	
	/**
	 * 感兴趣的游戏Adapter
	 *
	 */
	class InterestGameAdapter extends BaseAdapter {

		/**
		 * Holds the same list object it was given, not a copy, so changes to it show up in the
		 * grid.
		 */
		List<GameAppInfo> games;
		private List<DownloadInfo> downloads;
		Context context;

		public InterestGameAdapter(Context c) {
			context = c;
		}

		/**
		 * A null list is ignored and the previous list stays in use.
		 */
		final void setGames(List<GameAppInfo> list) {
			if (list != null) {
				games = list;
				notifyDataSetChanged();
			}
		}

		/**
		 * Clears the shared list in place, which also empties fragment.games when both point to
		 * the same list.
		 */
		private void clearGames() {
			if (games != null) {
				games.clear();
			}
			notifyDataSetChanged();
		}

	
		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InterestGameViewHolder holder;
			// Rows are inflated only when there is no recycled view; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.game_details_interest_item, null);
				holder = new InterestGameViewHolder();
				holder.logo = (ImageView) convertView
						.findViewById(R.id.iv_game_logo);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_game_name);
				convertView.setTag(holder);
			} else {
				holder = (InterestGameViewHolder) convertView.getTag();
			}

			// holder.game is reassigned on every bind, so a recycled row always refers to the game
			// at this position.
			holder.game = games.get(position);
			imageLoader.displayImage(holder.game.C_LOGOURL,
					holder.logo, logoOptions);
			holder.name.setText(holder.game.C_NAME);

			return convertView;
		}

	}
	
	
	/**
	 * Caches one row's views and its game so getView avoids repeated findViewById calls.
	 */
	class InterestGameViewHolder {
		ImageView logo;
		TextView name;
		GameAppInfo game;
	}


	/**
	 * 资讯
	 */
	private void bindInformationList() {
		// The adapter is created once. If the static list is null the section keeps its layout
		// state; if it is empty the heading and "more" link are hidden.
		if (infoAdapter == null) {
			infoAdapter = new GameInformationAdapter(getActivity(),GamesAppDetail.gameInfoList);
		}

		if (GamesAppDetail.gameInfoList != null) {
			if (GamesAppDetail.gameInfoList.size() == 0) {
				// 隐藏
				tvInformation.setVisibility(View.GONE);
				tvInformationMore.setVisibility(View.GONE);
			} else {
				infoAdapter.setItems(GamesAppDetail.gameInfoList);
				lvInformation.setAdapter(infoAdapter);
			}
		}
	}

	private void bindEventList() {
		if (eventAdapter == null) {
			eventAdapter = new GameOnEventAdapter(getActivity(),GamesAppDetail.gameEventList);
		}
		// Unlike the information list there is no null check here, so GamesAppDetail.gameEventList
		// must be non-null when this runs.
		if (GamesAppDetail.gameEventList.size() == 0) {
			tvEvent.setVisibility(View.GONE);
			tvEventMore.setVisibility(View.GONE);
		} else {
			eventAdapter.setItems(GamesAppDetail.gameEventList);
			lvEvent.setAdapter(eventAdapter);
		}
	}
	/**
	 * 是否为HTC手机
	 */
	public boolean isHtcDevice() {
		// Exact, case-sensitive comparison of Build.MODEL with a single model string.
		return TextUtils.equals(android.os.Build.MODEL, "HTC M9w");
	}
	
}
