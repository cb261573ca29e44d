/*
 * Shows one event's page in a web view, with a like button and count in the title bar. onCreate
 * configures the web view, reads the event id from the "id" extra, then either shows a loading
 * dialog and requests the event details, or shows a network-error dialog when offline. onResume
 * asks for the like status every time the screen becomes visible, and responses are handled by
 * callback objects that receive this activity. loadUrl is the package-level entry those classes
 * can use to put a page into the web view.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.ProgressWebView;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import pelrerex.common.SystemUtils;

public class Game_On_EventDetailActivity extends Activity implements
        View.OnClickListener {
    ImageView backIcon;
    ImageView likeIcon;
    TextView titleView;
    TextView likeCountView;
    ProgressWebView webView;

    private RelativeLayout webContainer;
    LinearLayout likeLayout;

    String sourceId;
    String targetId;
    String unusedText;

    /**
     * The value "0" means not yet liked, and a successful tap sets it to "1".
     */
    String likeState;
    /**
     * Only changed locally by a tap, and the new value is written to likeCountView straight away.
     */
    int likeCount;
    Valmetor_UserInfoDao userInfoDao;
    LoadingDialog loadingDialog;

    private ApiUrls httpClient;
    private String eventId;
    private InternetErrorDialog networkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.game_stratege_detail);
        userInfoDao = new Valmetor_UserInfoDao(this);
        loadingDialog = new LoadingDialog(this);
        TitleBarHelper.adaptIconsWithExtra(this, false,
                (RelativeLayout) super.findViewById(R.id.top_rl),
                (LinearLayout) super.findViewById(R.id.common_lv_icon),
                (ImageView) super.findViewById(R.id.common_iv_back),
                (ImageView) super.findViewById(R.id.common_iv_icon), true,
                (LinearLayout) super.findViewById(R.id.common_lv_second_icon),
                (ImageView) super.findViewById(R.id.common_iv_second_icon));
        titleView = (TextView) super.findViewById(R.id.common_tv_text);
        this.titleView.setText(getResources().getString(R.string.game_eventdetail));
        likeIcon = (ImageView) super.findViewById(R.id.common_iv_second_icon);
        likeIcon.setImageResource(R.drawable.like);
        likeCountView = (TextView) super
                .findViewById(R.id.details_common_iv_second_text);
        likeCountView.setVisibility(View.VISIBLE);
        likeLayout = (LinearLayout) super
                .findViewById(R.id.common_lv_second_icon);
        webContainer = (RelativeLayout) findViewById(R.id.rl_web);
        // The web view is built from the application context and added in code, so it gets
        // MATCH_PARENT params explicitly just below.
        webView = new ProgressWebView(getApplicationContext());
        webContainer.addView(webView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        WebSettings webViewSettings = webView.getSettings();
        // The mixed-content setting exists only from API 21. NEVER_ALLOW stops an HTTPS page from
        // loading HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewSettings
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setUseWideViewPort(true); // 设置webview推荐使用的窗口。使用html的viewport标签或者使用wideviewport。
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewSettings.setJavaScriptEnabled(true); // 允许使用javascript
        webViewSettings.setAllowFileAccess(false); // 禁止访问文件
        webViewSettings.setAllowContentAccess(true); // 允许内容接入
        webViewSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webViewSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
        webViewSettings.setSupportZoom(true); // 支持缩放
        webViewSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webViewSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        // The app cache and DOM storage let the page keep data through localStorage and similar
        // APIs.
        webViewSettings.setAppCacheEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        // Picks a default zoom from the screen density. 120 dpi gives CLOSE; 160 gives MEDIUM;
        // 213, 240 and 320 give FAR; any other value falls through to MEDIUM, so a 480 dpi screen
        // gets MEDIUM.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        Log.d("EventDetail", "densityDpi = " + mDensity);
        if (mDensity == 240) {
            webViewSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 使用远视
        } else if (mDensity == 160) {
            webViewSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webViewSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            webViewSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            webViewSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webViewSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webView.setWebViewClient(new EventWebViewClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        this.httpClient = new SignedRequest(this, "", false);
        // eventId stays null when the activity is started without extras.
        if (getIntent().getExtras() != null) {
            this.eventId = getIntent().getExtras().getString("id");
        }
        // The detail request is sent only when a connection is reported, and otherwise the error
        // dialog is shown in its place.
        if (checkNetwork()) {
            loadingDialog.show();
            this.requestEventDetail();
        } else {
            this.showNetworkError();
        }
    }

    /**
     * Also runs right after onCreate, so on first start the like-status request goes out alongside
     * the detail request, and again each time the screen returns, for example after the login
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.requestLikeStatus();
    }

    /**
     * Uses the client created in onCreate and posts the event id, the uid and source "1".
     * EventDetailCallback handles the reply.
     */
    private void requestEventDetail() {
        final String url = "http://www.gameservice.example/AppService/ekGame/getActivityById.action";
        RequestParams params = new RequestParams();
        params.put("id", eventId);
        params.put("uid", userInfoDao.getuid());
        params.put("source", "1");
        this.httpClient.requestPost(url, params, new EventDetailCallback(this));
    }

    /**
     * Builds a new client each time, replacing the field, and sends the same three parameters as
     * the detail request.
     */
    private void requestLikeStatus() {
        this.httpClient = new SignedRequest(this, "", false);
        final String url = "http://www.gameservice.example/AppService/ekGame/islike.action";
        RequestParams params = new RequestParams();
        params.put("id", eventId);
        params.put("uid", userInfoDao.getuid());
        params.put("source", "1");
        this.httpClient.requestPost(url, params, new EventLikeCallback(this));
    }

    final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * A like tap sends a logged-out user to login. With likeState "0", a tap reports the
     * behaviour, raises the count (5 becomes 6), shows a toast and sets the state to "1", so a
     * second tap only shows the "already liked" toast. A null state before the status reply also
     * takes that toast branch, because TextUtils.equals treats null as unequal.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                finish();
                break;
            case R.id.common_lv_second_icon:
                if(userInfoDao.isLoggedOut()){
                    startActivity(new Intent(this, ValmetorLoginActivity.class));
                }else {
                    if (TextUtils.equals(likeState, "0")) {
                        StatisticsReporter.getInstance().reportGameUserBehavior(this, userInfoDao.getuid(), sourceId, targetId, "2", "1");
                        likeCount++;
                        likeCountView.setText(String.valueOf(likeCount));
                        ToastUtil.makeText(this, "亲，点赞成功！", null, 0).show();
                        this.likeState = "1";
                    } else {
                        ToastUtil.makeText(this, "已经赞过了，亲~", null, 0).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the error dialog with this activity as both arguments and an EventDialogListener for
     * its buttons, then shows it.
     */
    private void showNetworkError(){
        this.networkDialog = new InternetErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),
                getResources().getString(R.string.common_network_error), 0, new EventDialogListener(this));
        this.networkDialog.show();
    }
    private boolean checkNetwork() {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }

}
