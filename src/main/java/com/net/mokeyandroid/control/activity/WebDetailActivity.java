/*
 * Activity that shows one web page, described by the FunctionBean in the "info" extra, with the
 * bean's name as the title. onCreate adapts the title bar, wires the empty view, and builds a
 * ProgressWebView inside rl_web that loads the URL when the network is available. It then builds
 * the popup menu and posts a usage record. The popup offers reload, share and feedback, and the
 * empty view's button also reloads url. onDestroy detaches and destroys the web view and clears
 * the reflected window manager.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.ProgressWebView;
import com.valmetor.macroapp.activity.Macroapp_FeedbackActivity;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

import java.lang.reflect.Field;

public class WebDetailActivity extends Activity implements View.OnClickListener{

	private ImageView iconView;

	private RelativeLayout webContainer;
	private LinearLayout iconLayout;
	private TextView titleView;

	ProgressWebView webView;
	PopupWindow popupWindow;
    String imei;
	private FunctionBean function;
	private String url;
	private TextView collectView;

	private TextView emptyText;
	private ImageView emptyImage;
	private Button flushButton;

	RelativeLayout emptyLayout;
    Valmetor_UserInfoDao userInfoDao;
	ApiUrls request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application's WindowManager is written into the reflected field before the layout or
		// WebView is created; onDestroy writes null back.
		injectWindowManager((WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Whole-document drawing must be enabled before any WebView is created, so this call
			// comes before setContentView and initWebView. The method exists from API 21.
			WebView.enableSlowWholeDocumentDraw();
		}
		setContentView(R.layout.weblayout);

		RelativeLayout stateBar = (RelativeLayout) findViewById(R.id.top_rl);
		LinearLayout imageLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
		ImageView returnView = (ImageView) findViewById(R.id.common_iv_back);
		ImageView colorView = (ImageView) findViewById(R.id.common_iv_icon);
		TitleBarHelper.adaptIcons(this, true, stateBar, imageLayout, returnView,
				colorView);
		// The device id with spaces turned into hyphens. reportUsage sends it only when no user is
		// logged in.
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");

		initEmptyView();

		initWebView();
		initPopupWindow();
		reportUsage();
		
	}

	private void initWebView() {
		userInfoDao = new Valmetor_UserInfoDao(this);
		// The extra must be present, because function is used immediately for the title, URL and
		// id.
		function = (FunctionBean) getIntent().getSerializableExtra("info");

		iconLayout = (LinearLayout) findViewById(R.id.common_lv_icon);

		iconView = (ImageView) findViewById(R.id.common_iv_icon);
		iconView.setImageResource(R.drawable.macroapp_setting);

		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(function.getC_NAME());

		webContainer = (RelativeLayout) findViewById(R.id.rl_web);
		// The web view is built with the application context and added in code, so onDestroy
		// removes it from webContainer itself.
		webView = new ProgressWebView(getApplicationContext());
		webContainer.addView(webView);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(layoutParams);
		WebSettings webSettings = webView.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21 on, an https page is not allowed to load http subresources.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		// gb2312 is used only as the default encoding for pages that declare none.
		webSettings.setDefaultTextEncodingName("gb2312");
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// 添加缓存策略
		webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
		
		  DisplayMetrics metrices = new DisplayMetrics();
		webView.setWebViewClient(new WebDetailViewClient(this));
		webView.setDownloadListener(new WebDetailDownloadListener(this));
		url = function.getC_URL();
		if (!(url.startsWith("http://") || url.startsWith("https://"))) {
			url = "http://" + url;
		}
        // Without a network connection nothing is loaded and AppUtils reports the error. The flush
        // button or the menu's reload later retries the same url.
        if(AppUtils.isNetworkAvailable(this))
		webView.loadUrl(url);
        else
        AppUtils.showNetworkError(this);
	}

	
	private void initEmptyView() {
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
		emptyImage = (ImageView) findViewById(R.id.iv_empty);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		flushButton = (Button) findViewById(R.id.btn_flush);
		flushButton.setOnClickListener(this);
		AppUtils.setEmptyView(emptyImage, R.drawable.macroapp_net_error,
				emptyText, getResources().getString(
						R.string.macroapp_net_error), flushButton , true);
	}

	private void initPopupWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.macroapp_main_popwindow, null, false);
		TextView flushView = (TextView) view.findViewById(R.id.tv_main_flush);
		collectView = (TextView) view.findViewById(R.id.tv_main_collect);
		TextView shareView = (TextView) view.findViewById(R.id.tv_main_share);
		TextView feedbackView = (TextView) view
				.findViewById(R.id.tv_main_feedback);
		flushView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);

		popupWindow = new PopupWindow(view);
		popupWindow.setWidth((int) getResources().getDimension(
				R.dimen.size_136));
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set because PopupWindow relies on one for outside-touch
		// dismissal on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		view.setOnKeyListener(new WebDetailKeyListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.common_lv_icon:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// The popup is anchored top-right, with offsets of 8 and 33 dp converted to pixels
				// with rounding. At density 3.0, 8*3+0.5=24.5 gives 24 and 33*3+0.5=99.5 gives 99.
				// Focus and outside-touch are set after showing, so update() applies them.
				popupWindow.showAtLocation(iconLayout, Gravity.TOP
						| Gravity.RIGHT,
						(int) (8.0f * getResources().getDisplayMetrics().density + 0.5f),
						(int) (33.0f * getResources().getDisplayMetrics().density + 0.5f));
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.update();
			}
			break;
		case R.id.btn_flush:
			// The empty view is hidden before the same url is loaded again.
			emptyLayout.setVisibility(View.GONE);
			webView.loadUrl(url);
			break;

		case R.id.tv_main_flush:
			emptyLayout.setVisibility(View.GONE);
			webView.loadUrl(url);
			popupWindow.dismiss();
			break;

		case R.id.tv_main_share:
			// The bean's name is used as both the share title and the share text, along with the
			// normalized url.
			AppUtils.share(this,function.getC_NAME(),function.getC_NAME(),url);
			popupWindow.dismiss();
			break;

		case R.id.tv_main_feedback:
			Intent intent = new Intent(this,Macroapp_FeedbackActivity.class);
			startActivity(intent);
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history. Only when there is no history does the
		// default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown order: clear the reflected window manager, detach the view from webContainer,
		// stop loading, and load empty markup to replace the page. Then remove child views and
		// destroy. WebView.destroy expects the view to be out of the view hierarchy first.
		super.onDestroy();
		injectWindowManager(null);
		webContainer.removeView(webView);
		webView.stopLoading();
		webView.loadData("<a></a>", "text/html", "utf-8");
		webView.removeAllViews();
		webView.destroy();
	}

	/**
	 * Uses reflection to find the type of WebView's mWebViewCore field, then the type of its
	 * mBrowserFrame field, then that type's static sConfigCallback. When that static is non-null,
	 * its mWindowManager field is set to the argument. If any of these fields does not exist, the
	 * lookup throws and the catch only prints the stack trace, so nothing changes.
	 */
	public void injectWindowManager(WindowManager paramWindowManager) {
		try {
			Class<?> localClass = WebView.class.getDeclaredField("mWebViewCore").getType();
			Field localField = localClass.getDeclaredField("mBrowserFrame").getType().getDeclaredField("sConfigCallback");
			localField.setAccessible(true);
			Object localObject = localField.get(null);
			if (localObject != null) {
				Field localField2 = localField.getType().getDeclaredField("mWindowManager");
				localField2.setAccessible(true);
				localField2.set(localObject, paramWindowManager);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	/**
	 * Posts a signed usage record for this function, with callback WebUsageLogCallback. It sends
	 * uid when a user is logged in, otherwise the hyphenated imei, plus aid from the bean's id.
	 */
	private void reportUsage() {
        request = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        if(!userInfoDao.isLoggedOut())
        params.put("uid",userInfoDao.getuid());
         else  
        params.put("imei", imei);   
         params.put("aid",function.getC_ID()); 
        request.requestPost("http://www.service.example/AppService/index/appUsingRecord.action", params, new WebUsageLogCallback(this));
    }
	
}
