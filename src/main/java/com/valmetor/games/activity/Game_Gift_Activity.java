/*
 * Gift list for one category: cid and title come from intent extras. onCreate sets up the title
 * bar, empty view, right-hand icon and a GameGiftAdapter that receives the GiftDetailDialog and
 * this activity as its ResponseListener, and it shows a loading dialog. Each onResume with an
 * empty giftList either requests the gifts or shows a network error, and GiftListHttpCallback gets
 * the activity and can call refreshAdapter. A gift action that succeeds comes back through
 * onSuccess, which sets ACTION to "3" on the matching gifts. The title icon opens login or the
 * user's packages, depending on the DAO's logged-out check.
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
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.activity.list.GameGiftAdapter;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Game_Gift_Activity extends Activity implements View.OnClickListener,
		ResponseListener {

	private InternetErrorDialog networkErrorDialog;

	private TextView titleText;
	CustomListView giftListView;
	private GameGiftAdapter giftAdapter;
	GiftDetailDialog giftLoader;
	LoadingDialog loadingDialog;
	List<GameGiftInfo> giftList;
	int selectedIndex;
	Valmetor_UserInfoDao userInfoDao;

	/**
	 * Field holding the common_lv_back view, separate from the local backLayout in onCreate, which
	 * holds common_lv_icon.
	 */
	private LinearLayout backLayout;

	RelativeLayout emptyLayout;
	private ImageView emptyIcon;
	private TextView emptyText;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)

			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_gift_list);

		RelativeLayout topLayout = null;
		LinearLayout backLayout = null;
		ImageView iconImageView = null;
		topLayout = (RelativeLayout) findViewById(R.id.top_rl);
		backLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
		ImageView backImage = (ImageView) findViewById(R.id.common_iv_back);
		iconImageView = (ImageView) findViewById(R.id.common_iv_icon);
		TitleBarHelper.adaptIcons(Game_Gift_Activity.this,
				false, topLayout, backLayout, backImage, iconImageView);

		initEmptyView();
		initTitleIcon();
		initViews();
	}

	private void initEmptyView() {
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);

		emptyIcon = (ImageView) findViewById(R.id.iv_empty);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		emptyText.setText(getResources().getString(R.string.game_packages_empty1));

	}

	private void initTitleIcon() {
		ImageView rightIcon = (ImageView) findViewById(R.id.common_iv_icon);
		rightIcon.setImageResource(R.drawable.game_my_package);
	}

	private void initViews() {
		// The dialog gets this activity twice, as its context and as its ResponseListener.
		giftLoader = new GiftDetailDialog(this, this);
		loadingDialog = new LoadingDialog(this);
		// Shown before any request starts; it is a package-visible field, so other classes in the
		// package can dismiss it.
		loadingDialog.show();
		// This same list object is handed to the adapter, so in-place changes need
		// notifyDataSetChanged to show up.
		giftList = new ArrayList<GameGiftInfo>();
		backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
		titleText = (TextView) findViewById(R.id.common_tv_text);
		titleText.setText(getIntent().getStringExtra("title"));
		giftListView = (CustomListView) findViewById(R.id.game_gift_lv);
		giftAdapter = new GameGiftAdapter(this, giftLoader);
		giftAdapter.setGifts(giftList);
		giftAdapter.setGiftCallback(this);
		giftListView.setAdapter(giftAdapter);

		giftListView
				.setOnItemClickListener(new GiftItemClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while the list is empty: once gifts are present, later resumes skip the
		// request, while an empty result causes a new request on every resume.
		if (giftList.size() == 0) {
			if (isNetworkAvailable()) {
				loadGifts();

			} else {
				showNetworkError();
			}
		}

	}

	private void loadGifts() {
		// userInfoDao is assigned here, or in onClick if no load has run yet, and onClick reads
		// it when the title-bar icon is tapped.
		userInfoDao = new Valmetor_UserInfoDao(Game_Gift_Activity.this);
		// The return value is discarded; the uid is read again for the parameters below.
		userInfoDao.getuid();
		ApiUrls request = new SignedRequest(Game_Gift_Activity.this, "",
				false);
		RequestParams params = new RequestParams();
		// Category id from the intent; the value is null if the extra is absent.
		params.put("cid", this.getIntent().getStringExtra("cid"));
		params.put("uid", userInfoDao.getuid());

		request.requestGet("http://www.appserver.example/AppService/ekGame/giftsCategoryDetail.action",
				params, new GiftListHttpCallback(this));

	}

	final void refreshAdapter() {
		giftAdapter.setGifts(giftList);
	}

	final boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

	private void showNetworkError() {
		networkErrorDialog = new InternetErrorDialog(
				Game_Gift_Activity.this, Game_Gift_Activity.this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error), 0,
				new GiftActivityCallback(this));
		// The error dialog cannot be dismissed by touching outside it, so the user has to answer
		// it.
		networkErrorDialog.setCanceledOnTouchOutside(false);
		networkErrorDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			Game_Gift_Activity.this.finish();

			break;

		case R.id.common_lv_icon:
			// Created lazily when no load has run yet, for example after going offline on the
			// first resume.
			if (userInfoDao == null) {
				userInfoDao = new Valmetor_UserInfoDao(Game_Gift_Activity.this);
			}
			// When isLoggedOut() returns true, the login screen opens with source 1. Otherwise the
			// user's packages screen opens.
			if (userInfoDao.isLoggedOut()) {
				Intent intent = new Intent(this, ValmetorLoginActivity.class);
				intent.putExtra("from", 1);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, Game_MyPackageActivity.class));
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(String cid) {
		// Scans the whole list with exact string matching, so with cid "12" every gift whose ID is
		// "12" gets ACTION "3".
		for (int i = 0; i < giftList.size(); i++) {
			GameGiftInfo giftInfo = new GameGiftInfo();

			// 2、获取指定位置的新的list相应对象
			giftInfo = giftList.get(i);
			if(giftInfo.getID().equals(cid))
			{
				// 2.1、修改ACTION属性值
				giftInfo.ACTION = "3";

				// 3、将新的list相应位置指定新对象
				giftList.set(i, giftInfo);


			}
		}
		// Notifies once after the loop so the updated ACTION values are redrawn.
		giftAdapter.notifyDataSetChanged();

	}

	@Override
	public void onFailure(String msg) {
	}
}
