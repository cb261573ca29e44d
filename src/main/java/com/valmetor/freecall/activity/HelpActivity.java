/*
 * Help and feedback page that shows server-provided content in a ProgressWebView built in code and
 * added to rl_web. onCreate patches, by reflection, the WindowManager held by WebView's static
 * config callback. On API 21+ it turns on whole-document drawing, then sets up the title bar and
 * the WebView. With a network connection it posts a signed request whose reply
 * HelpResponseCallback handles. The back key steps through WebView history first, and onDestroy
 * clears the reflective reference and tears the WebView down.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.ProgressWebView;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.lang.reflect.Field;

/**
 * 帮助页面
 * */
public class HelpActivity extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the application context's WindowManager into the static callback. onDestroy later
        // clears it with null.
        this.fixWebViewWindowManager((WindowManager) this.getApplicationContext()
                .getSystemService(WINDOW_SERVICE));
        if (Build.VERSION.SDK_INT >= 21) {
            // This has to run before any WebView is created, which is why it comes before
            // setContentView and initWebView.
            WebView.enableSlowWholeDocumentDraw();
        }

        this.setContentView(R.layout.activity_freecall_help);
        this.initTitleBar();
        this.initWebView();
    }


    private void initWebView() {
        this.titleText = (TextView)findViewById(R.id.common_tv_text);
        this.titleText.setText(R.string.setting_feedback);
        this.webContainer = (RelativeLayout)findViewById(R.id.rl_web);

        // Built with the application context rather than the activity, so the view itself holds no
        // reference to this activity.
        this.webView = new ProgressWebView(this.getApplicationContext());
        this.webContainer.addView(this.webView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(params);
        WebSettings webSettings = this.webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(1);//不允许混合内容
        }

        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置使自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Used only for pages that declare no charset of their own.
        webSettings.setDefaultTextEncodingName("gb2312");
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBuiltInZoomControls(true);//设置出现缩放工具
        webSettings.setDisplayZoomControls(false);//取消缩放按钮
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //启用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        // Navigation and file downloads are handed to the helper classes, which receive this
        // activity.
        this.webView.setWebViewClient(new HelpWebViewClient(this));
        this.webView.setDownloadListener(new HelpDownloadListener(this));
        // Without a network no request is sent and only the error dialog is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            this.requestHelpInfo();
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
    }

    private void requestHelpInfo() {
        ApiUrls httpClient = new SignedRequest(this, null, false);
        RequestParams param = new RequestParams();
        // Sends characters 5 to 10 of the second activation-code entry, six characters in all. For
        // example, "ABCDE123456XYZ" gives "123456". The entry must be at least 11 characters long,
        // or substring throws.
        String registrationNumber = PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1];
        param.put("sup", registrationNumber.substring(5, 11));
        // "type" is fixed at "2" for this page's request.
        param.put("type", "2");
        String url_savePhone = "http://www.service.example/AppService/app/ekHelpInfo.action";
        httpClient.requestPost(url_savePhone, param, new HelpResponseCallback(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){

        TitleBarHelper.adaptIcons(this, true,
                (RelativeLayout) findViewById(R.id.top_rl),
                (LinearLayout) findViewById(R.id.common_lv_icon),
                (ImageView) findViewById(R.id.common_iv_back),
                (ImageView) findViewById(R.id.common_iv_icon) );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back area is handled; other ids fall through and do nothing.
            case R.id.common_lv_back:
                this.finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // For key code 4 while the WebView has history, it goes back one page and consumes the
        // key. Otherwise the default handling runs.
        if ((keyCode == 4) && (this.webView.canGoBack())) {
            this.webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback's WindowManager so nothing set in onCreate outlives this
        // activity.
        this.fixWebViewWindowManager(null);
        // The WebView is removed from its parent first, then it stops loading and has its page
        // replaced with tiny placeholder markup. Its children are dropped next, and destroy()
        // comes last, since the WebView cannot be used after that.
        this.webContainer.removeView(this.webView);

        this.webView.stopLoading();
        this.webView.loadData("<a></a>", "text/html", "utf-8");
        this.webView.removeAllViews();
        this.webView.destroy();
    }

    /** 通过反射替换WebView内部配置回调持有的WindowManager **/
    public void fixWebViewWindowManager(WindowManager windowManager) {
        try {
            // Walks WebView to mWebViewCore to mBrowserFrame to the static sConfigCallback. f0 and
            // f1 are used only for their types, so only f2 and f3 are made accessible. On WebView
            // implementations without these fields getDeclaredField throws, the exception is
            // printed, and nothing changes.
            Field f0 = WebView.class.getDeclaredField("mWebViewCore");
            Class webViewCoreClass = f0.getType();
            Field f1 = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Class browserFrameClass = f1.getType();
            Field f2 = browserFrameClass.getDeclaredField("sConfigCallback");
            f2.setAccessible(true);
            // The field is static, so get takes null. It stays null until the platform has created
            // the callback, and then there is nothing to patch.
            Object configCallback = f2.get(null);
            if (configCallback != null) {
                Field f3 = f2.getType().getDeclaredField("mWindowManager");
                f3.setAccessible(true);
                f3.set(configCallback, windowManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView titleText;
    ProgressWebView webView;
    private RelativeLayout webContainer;
}
