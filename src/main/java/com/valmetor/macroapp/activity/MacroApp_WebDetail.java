/*
 * Shows one item's web page in a WebView, with a popup menu to refresh, add to collection, share
 * or open feedback. onCreate must run initEmptyView and initWebView before it reports the event
 * and builds the menu, because initWebView reads the Macroapp_CollectionInfo extra that both of
 * those use. The page URL is kept in a field and reused by refresh, retry and share. Back steps
 * through web history first. onDestroy clears the window manager injected through reflection,
 * detaches and destroys the WebView, and reports another event.
 */
package com.valmetor.macroapp.activity;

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

import com.example.ichujian.view.ProgressWebView;
import com.valmetor.macroapp.db.MacroAppStore;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;

import java.lang.reflect.Field;

public class MacroApp_WebDetail extends Activity implements View.OnClickListener {
    ProgressWebView webView;
    RelativeLayout emptyLayout;

    private TextView titleView;
    private TextView emptyText;
    private ImageView backButton;
    private ImageView searchButton;
    private ImageView emptyImage;
    private Button flushButton;
    private TextView collectText;
    private RelativeLayout webContainer;
    private LinearLayout toolbarContainer;
    private Macroapp_CollectionInfo info;
    private MacroAppStore collectionStore;
    /**
     * Package-private because WebDetailKeyListener dismisses it.
     */
    PopupWindow menuPopup;
    private String url;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Points WebView's internal static config callback at the application's window manager;
        // onDestroy passes null to clear it.
        injectWindowManager((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        // enableSlowWholeDocumentDraw must be called before any WebView is created, so it comes
        // before initWebView.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.macroapp_web);
        collectionStore = new MacroAppStore(this);

        this.initEmptyView();
        this.initWebView();

        // Needs info, which initWebView has just read from the intent; calling this earlier would
        // dereference null.
        AppUtils.reportAppEvent(this, this.info.getC_id(), "");

        this.initPopupMenu();
    }

    private void initWebView() {
        // The intent must carry a serializable info extra; the title, URL, collection state and
        // event reports all come from it.
        this.info = (Macroapp_CollectionInfo) this.getIntent().getSerializableExtra("info");

        this.toolbarContainer = (LinearLayout) this.findViewById(R.id.ll_search);
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.backButton.setImageResource(R.drawable.macroapp_exit);
        this.searchButton = (ImageView) this.findViewById(R.id.iv_search);
        this.searchButton.setImageResource(R.drawable.macroapp_setting);
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.titleView.setText(this.info.getName());
        this.webContainer = (RelativeLayout) this.findViewById(R.id.rl_web);
        // The WebView is built in code with the application context and added to rl_web so that it
        // fills it.
        this.webView = new ProgressWebView(this.getApplicationContext());
        this.webContainer.addView(this.webView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(params);

        WebSettings settings = this.webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(1);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // JavaScript and DOM storage are on, while file and content access are off; zoom works by
        // gesture, with the on-screen controls hidden.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        new DisplayMetrics();

        // Both helpers receive this activity; the download listener forwards http and https links
        // to an external viewer.
        this.webView.setWebViewClient(new WebDetailViewClient(this));
        this.webView.setDownloadListener(new WebDetailDownloadListener(this));

        // The adjusted URL is stored in the field so retry, menu refresh and share all use the
        // same value.
        this.url = this.info.getUrl();
        if (!this.url.startsWith("http://") && !this.url.startsWith("https://")) {
            this.url = "" + this.url;
        }

        // Without network, AppUtils reports the error and nothing loads; the retry button or the
        // menu refresh loads the page later.
        if (AppUtils.isNetworkAvailable((Context) this)) {
            this.webView.loadUrl(this.url);
        } else {
            AppUtils.showNetworkError(this);
        }
    }

    private void initEmptyView() {
        this.emptyLayout = (RelativeLayout) this.findViewById(R.id.ll_empty);
        this.emptyImage = (ImageView) this.findViewById(R.id.iv_empty);
        this.emptyText = (TextView) this.findViewById(R.id.tv_empty);
        this.flushButton = (Button) this.findViewById(R.id.btn_flush);
        this.flushButton.setOnClickListener(this);
        AppUtils.setEmptyView(this.emptyImage, R.drawable.macroapp_net_error, this.emptyText, this.getResources().getString(R.string.macroapp_net_error), this.flushButton, true);
    }

    private void initPopupMenu() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.macroapp_main_popwindow, null, false);
        TextView popupFlush = (TextView) popupView.findViewById(R.id.tv_main_flush);
        this.collectText = (TextView) popupView.findViewById(R.id.tv_main_collect);
        TextView popupShare = (TextView) popupView.findViewById(R.id.tv_main_share);
        TextView popupFeedback = (TextView) popupView.findViewById(R.id.tv_main_feedback);
        popupFlush.setOnClickListener(this);
        this.collectText.setOnClickListener(this);
        popupShare.setOnClickListener(this);
        popupFeedback.setOnClickListener(this);
        // An item that is already collected shows the collected label, and its collect entry
        // cannot be clicked, matching the state onClick sets after collecting.
        if (this.collectionStore.isCollected(this.info.getC_id())) {
            this.collectText.setText(this.getResources().getString(R.string.macroapp_iscollect));
            this.collectText.setClickable(false);
        }

        this.menuPopup = new PopupWindow(popupView);
        // The width comes from a dimension resource and the height wraps the content; the
        // BitmapDrawable gives the popup a background.
        this.menuPopup.setWidth((int) this.getResources().getDimension(R.dimen.size_136));
        this.menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
        // A back key press that reaches the popup view dismisses the popup through
        // WebDetailKeyListener.
        popupView.setOnKeyListener(new WebDetailKeyListener(this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search:
                // The toolbar entry toggles the menu, so a second tap closes it.
                if (this.menuPopup.isShowing()) {
                    this.menuPopup.dismiss();
                } else {
                    // Offsets convert dp to pixels with rounding: at density 2.0, x = 8*2+0.5 =
                    // 16.5 -> 16 and y = 33*2+0.5 = 66.5 -> 66, placed from the top right.
                    float scale = this.getResources().getDisplayMetrics().density;
                    int xOff = (int) (8.0F * scale + 0.5F);
                    int yOff = (int) (33.0F * scale + 0.5F);
                    this.menuPopup.showAtLocation(this.toolbarContainer, Gravity.TOP | Gravity.RIGHT, xOff, yOff);
                    // Focus and outside touch are set after showing, and update() applies them to
                    // the popup already on screen.
                    this.menuPopup.setFocusable(true);
                    this.menuPopup.setOutsideTouchable(true);
                    this.menuPopup.update();
                }
                break;
            case R.id.btn_flush:
                // Retry hides the error placeholder and reloads the stored URL; the menu refresh
                // below does the same and also closes the menu.
                this.emptyLayout.setVisibility(View.GONE);
                this.webView.loadUrl(this.url);
                break;
            case R.id.tv_main_flush:
                this.emptyLayout.setVisibility(View.GONE);
                this.webView.loadUrl(this.url);
                this.menuPopup.dismiss();
                break;
            case R.id.tv_main_collect:
                // Collecting stores the info, locks the entry with the collected label and reports
                // an event; on a new launch, initPopupMenu checks the store again.
                this.collectionStore.addCollection(this, this.info);
                this.collectText.setText(this.getResources().getString(R.string.macroapp_iscollect));
                this.collectText.setClickable(false);
                AppUtils.reportAppEvent(this, this.info.getC_id(), "");
                this.menuPopup.dismiss();
                break;
            case R.id.tv_main_share:
                // The item name serves as both the share title and the share text, sent with the
                // stored URL.
                AppUtils.share(this, this.info.getName(), this.info.getName(), this.url);
                this.menuPopup.dismiss();
                break;
            case R.id.tv_main_feedback:
                this.startActivity(new Intent(this, Macroapp_FeedbackActivity.class));
                this.menuPopup.dismiss();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled;
        // Back goes one step back in web history while that is possible; on the first page it
        // falls through to the default activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            isHandled = true;
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }

        return isHandled;
    }

    protected void onDestroy() {
        super.onDestroy();
        this.injectWindowManager(null);
        // The WebView is removed from its container, stopped, given blank content and stripped of
        // child views before destroy is called.
        this.webContainer.removeView(this.webView);
        this.webView.stopLoading();
        this.webView.loadData("", "text/html", "utf-8");
        this.webView.removeAllViews();
        this.webView.destroy();
        // Reports a closing event from info, so info must still be set at this point.
        AppUtils.reportAppEvent(this, this.info.getC_id(), "");
    }

    // Sets the window manager held by WebView's internal static config callback, found by reflection.
    public void injectWindowManager(WindowManager paramWindowManager) {
        try {
            // Walks from WebView's mWebViewCore field to its type's mBrowserFrame field, then to
            // that type's static sConfigCallback. Only the types of the first two fields are used,
            // so they need no setAccessible. A missing field throws, and the exception is
            // swallowed, which makes the whole call a no-op.
            Field webViewCore = WebView.class.getDeclaredField("mWebViewCore");
            Field browserFrame = webViewCore.getType().getDeclaredField("mBrowserFrame");
            Field configCallback = browserFrame.getType().getDeclaredField("sConfigCallback");
            configCallback.setAccessible(true);
            // get(null) works because sConfigCallback is static; while that callback is still
            // null, there is nothing to set.
            Object configCallbackObj = configCallback.get(null);
            if (configCallbackObj != null) {
                Field mWindowManager = configCallback.getType().getDeclaredField("mWindowManager");
                mWindowManager.setAccessible(true);
                mWindowManager.set(configCallbackObj, paramWindowManager);
            }
        } catch (Exception e) {
        }
    }
}
