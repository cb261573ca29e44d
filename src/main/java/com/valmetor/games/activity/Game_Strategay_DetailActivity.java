/*
 * Shows one strategy article in a WebView and handles sharing and liking it from the title bar.
 * onCreate configures the WebView, reads the article id from the "id" extra and, when online,
 * posts a detail request whose StrategyDetailCallback receives this activity and can drive
 * loadUrl. Every onResume posts a separate liked-state request with the same id, uid and source.
 * Like clicks raise the local count and set likedFlag to "1" so a second click only shows a toast.
 * Share and like both report user behavior using the stored shareImageUrl and shareDesc.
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
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.ProgressWebView;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.valmetor.games.util.ShareHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

import pelrerex.common.SystemUtils;

/**
 * Only the back layout, the share icon layout and the second icon layout are handled in onClick;
 * all other views are ignored.
 */
public class Game_Strategay_DetailActivity extends Activity implements View.OnClickListener {

    LoadingDialog loadingDialog;

    TextView titleView, likeCountView;

    ImageView shareIcon, likeIcon;

    LinearLayout secondIconLayout;

    private InternetErrorDialog networkErrorDialog;

    private ApiUrls httpClient;

    private String detailId;

    ProgressWebView webView;

    Valmetor_UserInfoDao userInfoDao;

    private RelativeLayout webContainer;

    /**
     * Like count shown next to the second title-bar icon; it changes only in memory when a like is
     * tapped.
     */
    int likeCount;

    String shareTitle;

    String shareDesc;

    String shareImageUrl;

    /**
     * "1" means the article already counts as liked; it starts null, and TextUtils.equals treats
     * null as not equal, so a fresh page allows one like.
     */
    String likedFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_stratege_detail);

        userInfoDao = new Valmetor_UserInfoDao(this);

        loadingDialog  = new LoadingDialog(this);
        TitleBarHelper.adaptIconsWithExtra(
                this,
                true,
                (RelativeLayout)findViewById(R.id.top_rl),
                (LinearLayout)findViewById(R.id.common_lv_icon),
                (ImageView)findViewById(R.id.common_iv_back),
                (ImageView)findViewById(R.id.common_iv_icon),
                true, (LinearLayout)findViewById(R.id.common_lv_second_icon),
                (ImageView)findViewById(R.id.common_iv_second_icon)
        );

        titleView = (TextView) findViewById(R.id.common_tv_text);
        titleView.setText(getResources().getString(R.string.game_strategydetail));

        shareIcon = (ImageView) findViewById(R.id.common_iv_icon);
        shareIcon.setImageResource(R.drawable.game_share);

        likeIcon = (ImageView) findViewById(R.id.common_iv_second_icon);
        likeIcon.setImageResource(R.drawable.like);

        likeCountView = (TextView)findViewById(R.id.details_common_iv_second_text);
        likeCountView.setVisibility(View.VISIBLE);

        secondIconLayout = (LinearLayout)findViewById(R.id.common_lv_second_icon);

        webContainer = (RelativeLayout)findViewById(R.id.rl_web);
        // The WebView is built with the application context and added in code to the rl_web
        // container, filling it through MATCH_PARENT params.
        webView = new ProgressWebView(getApplicationContext());
        webContainer.addView(webView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        webView.setPadding(0, 0, 0, 0);

        WebSettings webSettings = webView.getSettings();
        // The mixed-content mode exists only from Lollipop on, so older devices keep their default
        // behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // File and content access are both switched on for this WebView.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // 是否显示缩放按钮，默认false
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // App cache and DOM storage are enabled together with wide viewport and overview mode, so
        // pages are scaled to fit the screen width.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        /**
         * 获得densityDpi，不同手机densityDpi不同
         * densityDpi=160 表示  1：1  the dips are the same common size on all screens
         * densityDpi=120 表示  1：0.75
         * densityDpi=240 表示  1：1.5   for high resolution screens
         * densityDpi=320 表示  1：2
         */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获得dm

        // Chooses the default zoom from screen density: 120 gives CLOSE, 160 gives MEDIUM, and
        // 213, 240 and 320 give FAR; any other value, such as 480, falls through to MEDIUM.
        int desity = metrics.densityDpi;
        Log.d("density", "densityDpi = " + desity);
        if (desity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (desity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (desity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (desity == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        else if(desity == 213){
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        // Page navigation and downloads are handled by separate helper classes that receive this
        // activity.
        webView.setWebViewClient(new StrategyWebViewClient(this));

        webView.setDownloadListener(new StrategyDownloadListener(this));

        // This client serves loadDetail; checkLiked replaces it with a new instance each time it
        // runs.
        httpClient = new SignedRequest(this, "", false);

        // With no extras detailId stays null and is sent as the id anyway.
        if (getIntent().getExtras() != null) {
            detailId = getIntent().getExtras().getString("id");
        }

        // Only the detail load is guarded by the network check; onResume still runs checkLiked
        // while offline.
        if (isNetworkAvailable()) {
            loadingDialog.show();
            loadDetail();
        } else {
            showNetworkError();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so opening the page
        // sends both the detail and liked-state requests.
        checkLiked();
    }

    private void loadDetail() {

        RequestParams params = new RequestParams();
        // Both requests send the same three values: article id, the stored uid and source "0".
        params.put("id", detailId);
        params.put("uid", userInfoDao.getuid());
        params.put("source", "0");

        httpClient.requestPost("http://www.gameportal.example/AppService/ekGame/getRaidersById.action", params, new StrategyDetailCallback(this));

    }

    private void checkLiked() {

        // A new SignedRequest is made each time, and it replaces the shared httpClient field.
        httpClient = new SignedRequest(this, "", false);

        RequestParams params = new RequestParams();
        params.put("id", detailId);
        params.put("uid", userInfoDao.getuid());
        params.put("source", "0");

        httpClient.requestPost("http://www.gameportal.example/AppService/ekGame/islike.action", params, new StrategyLikeCallback(this));

    }

    /**
     * Package-visible so the helper objects built with this activity can load the article page
     * into the WebView.
     */
    final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_lv_back:
                this.finish();
                break;

            case R.id.common_lv_icon:
                // The title is passed for all three share arguments, while the behavior report
                // sends shareImageUrl, shareDesc and action "1".
                ShareHelper.share(this, shareTitle, shareTitle, shareTitle);
                StatisticsReporter.getInstance().reportGameUserBehavior(this, userInfoDao.getuid(), shareImageUrl, shareDesc, "1", "0");
                break;

            case R.id.common_lv_second_icon:
                // A logged-out user is sent to the login screen; after returning, onResume
                // refreshes the liked state.
                if (userInfoDao.isLoggedOut()) {
                    startActivity(new Intent(this, ValmetorLoginActivity.class));
                } else {
                    // The like is reported with action "2", and the count and flag change only
                    // locally. For example, a count of 5 becomes 6 and a second tap shows the
                    // already-liked toast.
                    if (!TextUtils.equals(likedFlag, "1")) {
                        StatisticsReporter.getInstance().reportGameUserBehavior(this, userInfoDao.getuid(), shareImageUrl, shareDesc, "2", "0");
                        likeCount++;
                        likeCountView.setText(String.valueOf(likeCount));
                        ToastUtil.makeText(this, "亲，点赞成功！", null, Toast.LENGTH_SHORT).show();
                        likedFlag = "1";
                    } else {
                        ToastUtil.makeText(this, "已经赞过了，亲~", null, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void showNetworkError() {
        networkErrorDialog = new InternetErrorDialog(this, this,
                getResources().getString(R.string.common_network_error_title),
                getResources().getString(R.string.common_network_error), 0, new StrategyLoginCallback(this));
        networkErrorDialog.show();
    }

    private boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }
}
