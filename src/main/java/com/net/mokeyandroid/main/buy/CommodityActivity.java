/*
 * Product grid for one category. onCreate takes the "name", "id" and "from" extras, builds the
 * title bar and grid in initViews, and then calls loadCategory. loadCategory posts the category
 * id, page and flag with the shared BuyFragmentActivity.url and passes the reply to
 * CommodityDetailCallback. Pull-to-refresh and pull-to-load-more are switched off at setup, and
 * onRefresh defers its work to CommodityRefreshRunnable by one second. Item clicks and the back
 * area go to listener classes that receive this activity.
 */
package com.net.mokeyandroid.main.buy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.adapter.CommodityGridAdapter;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.net.mokeyandroid.main.buy.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommodityActivity extends Activity implements PullToRefreshView.OnRefreshListener {
    LinearLayout backLayout;
    /**
     * from is passed on unchanged as the flag parameter, and is null when the intent has no "from"
     * extra.
     */
    String name, categoryId, from;//商品名称，id，flag(来自附近门店)
    TextView titleText;
    PullToRefreshView refreshView;
    GridView gridView;
    CommodityGridAdapter gridAdapter;
    private ApiUrls httpClient;
    /**
     * Page number sent with each category request, starting at 1.
     */
    int page = 1;
    // 当前页面的数据集合 总数据集合
    List<BUY_Type_Bean> items = new ArrayList<BUY_Type_Bean>(), moreItems = new ArrayList<BUY_Type_Bean>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    AdapterView.OnItemClickListener itemClickListener = new CommodityItemClickListener(this);
    View.OnClickListener backClickListener = new CommodityBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodityactivity);
        name = getIntent().getStringExtra("name");
        categoryId = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        initViews();
        // Runs after initViews, so the grid and its adapter exist before the request goes out.
        loadCategory();
    }

    private void initViews() {
        TitleBarHelper.adaptIcons(CommodityActivity.this, true, (RelativeLayout) findViewById(R.id.top_rl), (LinearLayout) findViewById(R.id.common_lv_icon), (ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon));
        backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
        backLayout.setOnClickListener(backClickListener);
        titleText = (TextView) findViewById(R.id.common_tv_text);
        titleText.setText(name);
        refreshView = (PullToRefreshView) findViewById(R.id.push_view);
        gridView = (GridView) findViewById(R.id.commodity_grid);
        gridView.setOnItemClickListener(itemClickListener);
        gridAdapter = new CommodityGridAdapter(CommodityActivity.this, gridView, items, displayOptions);
        gridView.setAdapter(gridAdapter);
        refreshView.setEnablePullTorefresh(false);
        refreshView.setEnablePullLoadMoreDataStatus(false);
    }

    /**
     * 加载分类
     */
    final void loadCategory() {
        // A fresh SignedRequest is created on each call and replaces the one kept in httpClient.
        httpClient = new SignedRequest(CommodityActivity.this, null, false);
        RequestParams params = new RequestParams();
        // Uses the static url set by BuyFragmentActivity, which is null if that screen has not run
        // in this process.
        params.put("username", BuyFragmentActivity.url);
        params.put("cid", categoryId);
        // The page is sent as text, so page 1 goes out as "1".
        params.put("page", page + "");
        params.put("flag", from);
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/categoryDetail.action", params, new CommodityDetailCallback(this));
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        // The refresh work runs one second later on the view's message queue through
        // CommodityRefreshRunnable.
        refreshView.postDelayed(new CommodityRefreshRunnable(this), 1000);
    }
}
