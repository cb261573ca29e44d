/*
 * Shows one information article in a ProgressWebView and lets the user share or like it from the
 * title bar. With a connection, onCreate posts the article id from the intent extras to fetch the
 * detail, handled by DetailInfoResponseHandler; without one it shows the error dialog. onResume,
 * which also runs right after onCreate, asks the server for the like state through
 * LikeStatusResponseHandler. loadUrl lets other classes in the package load a page into the
 * WebView. The like button starts unclickable; a like by a logged-in user adds one to the shown
 * count and makes it unclickable again.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.ProgressWebView;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.valmetor.games.util.ShareHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import pelrerex.common.SystemUtils;

public class Game_Information_DetailActivity extends Activity implements
		View.OnClickListener {
	TextView titleView;
	ImageView shareIcon;
	ImageView likeIcon;
	TextView likeCountView;
	/**
	 * Count shown next to the like icon; each like click adds one on screen.
	 */
	int likeCount;
	LinearLayout likeButton;
	private RelativeLayout webContainer;
	ProgressWebView webView;
	Valmetor_UserInfoDao userDao;
	String shareUrl;
	String infoId;
	String infoTitle;
	/**
	 * Declared as ApiUrls but given SignedRequest instances, so SignedRequest must be assignable
	 * to ApiUrls.
	 */
	private ApiUrls httpRequester;
	private String detailId;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_information_detail);
		userDao = new Valmetor_UserInfoDao(this);
		TitleBarHelper.adaptIconsWithExtra(this, true, (RelativeLayout) findViewById(R.id.top_rl), (LinearLayout) findViewById(R.id.common_lv_icon), (ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon), true, (LinearLayout) findViewById(R.id.common_lv_second_icon), (ImageView) findViewById(R.id.common_iv_second_icon));

		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_infomationdetail));
		shareIcon = (ImageView) findViewById(R.id.common_iv_icon);
		shareIcon.setImageResource(R.drawable.game_share);
		likeIcon = (ImageView) findViewById(R.id.common_iv_second_icon);
		likeIcon.setImageResource(R.drawable.like);
		likeCountView = (TextView) findViewById(R.id.common_iv_second_text);
		likeCountView.setVisibility(View.VISIBLE);
		likeButton=(LinearLayout) findViewById(R.id.common_lv_second_icon);
		// Starts unclickable; nothing in this class enables it.
		likeButton.setClickable(false);

		webContainer = (RelativeLayout) findViewById(R.id.rl_web);
		// Created with the application context and added to webContainer in code, filling it with
		// no padding.
		webView = new ProgressWebView(getApplicationContext());
		webContainer.addView(webView);
		RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT); 
		webView.setLayoutParams(params);
		webView.setPadding(0, 0, 0, 0);
		WebSettings webSettings = webView.getSettings();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
	        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
	    }
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);

		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);

		webSettings.setAllowContentAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);


		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;

		Log.d("devuser", "densityDpi = " + mDensity);
		// Same density mapping as the bullet page: 240, DENSITY_XHIGH and DENSITY_TV use FAR, 120
		// uses CLOSE, and 160 or any other value uses MEDIUM.
		if (mDensity == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_TV) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}

		webView.setWebViewClient(new InfoWebViewClient(this));
		webView.setDownloadListener(new DetailDownloadListener(this));
		httpRequester = new SignedRequest(this, "", false);
		// With no extras, detailId stays null and is passed as the id in both requests.
		if (getIntent().getExtras() != null) {
			detailId = getIntent().getExtras().getString("id");
		}
		if (hasNetwork()) {
			loadDetail();
		} else {
			showNetworkError();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the like state is fetched again, for example
		// after coming back from login. It is sent without a network check.
		refreshLikeState();
	}

	/**
	 * Posts id, uid and source "2"; refreshLikeState sends the same three parameters to a
	 * different endpoint.
	 */
	private void loadDetail() {
		final RequestParams params = new RequestParams();
		params.put("id", detailId);
		params.put("uid", userDao.getuid());
		params.put("source", "2");
		httpRequester.requestPost("http://www.gamecenter.example/AppService/ekGame/getInformationById.action", params, new DetailInfoResponseHandler(this));
	}
	/**
	 * Replaces httpRequester with a new SignedRequest each time, so any later loadDetail call uses
	 * the new one.
	 */
	private void refreshLikeState() {
		httpRequester = new SignedRequest(this, "", false);
		final RequestParams params = new RequestParams();
		params.put("id", detailId);
		params.put("uid", userDao.getuid());
		params.put("source", "2");
		httpRequester.requestPost("http://www.gamecenter.example/AppService/ekGame/islike.action", params, new LikeStatusResponseHandler(this));
	}

	/**
	 * Final and package-private, so classes in this package can load a URL into webView without
	 * touching the field.
	 */
	final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.common_lv_icon:
			// shareUrl, infoId and infoTitle are never assigned in this class, so they hold
			// whatever other code set, or null.
			ShareHelper.share(this, shareUrl, shareUrl, shareUrl);
			StatisticsReporter.getInstance()
					.reportGameUserBehavior(this, userDao.getuid(),
							infoId, infoTitle, "1", "2");
			break;
		case R.id.common_lv_second_icon:
			// Logged-out users go to login with no extras. Logged-in users trigger a behavior
			// report with codes "2","2", and the count rises by one on screen only; this class
			// makes no like request here.
			if (userDao.isLoggedOut()) {
				Intent intent = new Intent(this, ValmetorLoginActivity.class);
				startActivity(intent);
			} else {
				StatisticsReporter.getInstance()
						.reportGameUserBehavior(this, userDao.getuid(),
								infoId, infoTitle, "2", "2");
				likeCount++;
				likeCountView.setText(String.valueOf(likeCount));
				likeButton.setClickable(false);
				
			}

			break;

		default:
			break;
		}

	}


	private InternetErrorDialog networkDialog;

	/**
	 * The dialog gets DetailActivityCallback, built with this activity, as its callback.
	 */
	private void showNetworkError() {
		networkDialog = new InternetErrorDialog(this, this, getResources()
				.getString(R.string.common_network_error_title), getResources()
				.getString(R.string.common_network_error), 0,
				new DetailActivityCallback(this));
		networkDialog.show();
	}

	private boolean hasNetwork() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

}
