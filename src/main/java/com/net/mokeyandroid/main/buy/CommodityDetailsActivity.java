/*
 * Product detail screen with title bar, name and intro text, a WebView, a rating bar, an image
 * banner and a grid of recommended products. onCreate reads the "name" and "id" extras, creates
 * the one SignedRequest used by all three request methods, builds the views, and then starts with
 * loadDetail, whose reply goes to CommodityDetailsInfoCallback. loadRecommend and loadAdvert each
 * post their own parameters to their own callback classes, and setBannerItems fills the banner
 * from a result list. The back area and the shop text share one click listener, and taps on
 * recommended items go to CommodityDetailsItemClickListener.
 */
package com.net.mokeyandroid.main.buy;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonGridView;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.adapter.CommodityGridAdapter;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsActivity extends Activity {
    List<BUY_Type_Bean> details = new ArrayList<BUY_Type_Bean>();
    List<BUY_Type_Bean> related = new ArrayList<BUY_Type_Bean>();
    /**
     * recommends is the list handed to the recommendation grid's adapter in initViews.
     */
    List<BUY_Type_Bean> recommends = new ArrayList<BUY_Type_Bean>();
    String name, productId;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    LinearLayout backLayout;
    TextView titleText,shopText,nameText,introText;
    /**
     * The same listener instance is set on both backLayout and shopText.
     */
    View.OnClickListener backClickListener = new CommodityDetailsClickListener(this);
    private ApiUrls httpClient;
    WebView webView;
    RatingBar ratingBar;
    CommodityGridAdapter gridAdapter;
    CommonGridView recommendGrid;
    private BuyConvenientBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoditydetailsactivity);
        name = getIntent().getStringExtra("name");
        productId = getIntent().getStringExtra("id");
        // Created once, before initViews and loadDetail, and kept for every later request from
        // this screen.
        httpClient = new SignedRequest(CommodityDetailsActivity.this, null, false);
        initViews();
        loadDetail();
    }

    /** 初始化视图 */
    private void initViews() {
        TitleBarHelper.adaptIcons(CommodityDetailsActivity.this, true, (RelativeLayout) findViewById(R.id.top_rl), (LinearLayout) findViewById(R.id.common_lv_icon), (ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon));
        backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
        backLayout.setOnClickListener(backClickListener);
        titleText = (TextView) findViewById(R.id.common_tv_text);
        titleText.setText(getString(R.string.detial));
        nameText = (TextView) findViewById(R.id.commodity_name);
        nameText.setText(name);
        introText = (TextView) findViewById(R.id.tv_intro_content);
        // The intro text also starts out as the product name.
        introText.setText(name);
        shopText = (TextView) findViewById(R.id.shop_text);
        shopText.setOnClickListener(backClickListener);
        webView = (WebView) findViewById(R.id.webView1);
        // 获取setting对象用于设置webView的属性
        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check; NEVER_ALLOW stops
        // an HTTPS page from loading HTTP content.
        if (Build.VERSION.SDK_INT >= 21) settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Zoom is fully off: no built-in controls, no on-screen controls and no zoom support.
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setTextSize(TextSize.SMALLEST);
        // Overview mode together with a wide viewport fits the page width to the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);//密度为每英寸所占有的像素点数，为多少像素
        // densityDpi is the screen's density bucket in dots per inch, such as 160 or 240.
        int densityDpi = metrics.densityDpi;
        Log.d("CommodityDetails", "densityDpi = " + densityDpi);
        // Chooses the default zoom from the density: 240, DENSITY_XHIGH (320) and DENSITY_TV (213)
        // give FAR, 160 gives MEDIUM, 120 gives CLOSE, and any other value, such as 480, falls
        // back to MEDIUM.
        if (densityDpi == 240) settings.setDefaultZoom(ZoomDensity.FAR);
        else if (densityDpi == 160) settings.setDefaultZoom(ZoomDensity.MEDIUM);
        else if (densityDpi == 120) settings.setDefaultZoom(ZoomDensity.CLOSE);
        else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) settings.setDefaultZoom(ZoomDensity.FAR);
        else if (densityDpi == DisplayMetrics.DENSITY_TV) settings.setDefaultZoom(ZoomDensity.FAR);
        else settings.setDefaultZoom(ZoomDensity.MEDIUM);
        // Page loading events go to DetailWebViewClient, which receives this activity.
        webView.setWebViewClient(new DetailWebViewClient(this));
        ratingBar = (RatingBar) findViewById(R.id.room_ratingbar);
        banner = (BuyConvenientBanner) findViewById(R.id.Banner);
        // Making the banner focusable in touch mode and requesting focus puts the initial focus on
        // the banner instead of another view.
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
        recommendGrid = (CommonGridView) findViewById(R.id.gv_interest);
        gridAdapter = new CommodityGridAdapter(CommodityDetailsActivity.this, recommendGrid, recommends, displayOptions);
        recommendGrid.setAdapter(gridAdapter);
        recommendGrid.setOnItemClickListener(new CommodityDetailsItemClickListener(this));
    }

    /** 加载广告列表 */
    private void loadAdvert() {
        // Only the shared url is sent, and the reply goes to CommodityAdvertCallback.
        RequestParams params = new RequestParams();
        params.put("username", BuyFragmentActivity.url);
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/advertInfo.action", params, new CommodityAdvertCallback(this));
    }

    /** 设置Banner */
    final void setBannerItems(List<BUY_Type_Bean> results) {
        // setPages takes a factory that builds each page's view together with the result list, and
        // the chained setPageIndicator gets two drawables, off then on.
        banner.setPages(new CommodityPageFactory(CommodityDetailsActivity.this), results)
                //设置小圆点指示器轮播
                .setPageIndicator(new int[]{R.drawable.ic_banner_off, R.drawable.ic_banner_on});
    }

    /** 获取详情 */
    final void loadDetail() {
        RequestParams params = new RequestParams();
        // The product id from the intent is the only parameter, and it is null if the intent had
        // no "id" extra.
        params.put("id", productId);
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/productDetail.action", params, new CommodityDetailsInfoCallback(this));
    }

    /** 获取推荐列表 */
    final void loadRecommend() {
        RequestParams params = new RequestParams();
        // The same product id is sent here, under the key pid instead of id.
        params.put("pid", productId);
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/guessULike.action", params, new CommodityLikeCallback(this));
    }
}
