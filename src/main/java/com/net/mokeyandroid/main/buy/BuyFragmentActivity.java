/*
 * Shop screen with three tabbed pages and an in-page product search. onCreate reads the "url" and
 * "from" extras, then initViews builds the pager with its fragments, binds the tab strip, and
 * hooks the search box and result grid to listener classes that receive this activity. The static
 * url goes out as the "username" parameter here and is read by the category and detail screens in
 * this package for the same purpose. searchGoods posts the search text and hands the reply to
 * SearchResultCallback. The touch and back handlers hide the keyboard and return from the search
 * results to the tab pages.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.PagerSlidingTabStrip;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.adapter.CommodityGridAdapter;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 正常的购买页面 底下的TAB主页
 */
public class BuyFragmentActivity extends FragmentActivity {
    /**
     * Static, so it outlives this instance and is null until some instance has run onCreate; every
     * onCreate overwrites it, with null when the intent has no "url" extra.
     */
    public static String url;
    PagerSlidingTabStrip tabStrip;
    EditText searchEdit;
    TextView noSearchTips;
    GridView searchGrid;
    List<Fragment> fragments = new ArrayList<Fragment>();
    BuyPagerAdapter pagerAdapter;
    ViewPager viewPager;
    LinearLayout mainLayout;
    CommodityGridAdapter gridAdapter;
    private ApiUrls httpClient;
    /**
     * onCreate overwrites this with the "from" extra, which defaults to 0, so -1 is not seen after
     * onCreate; only the value 1 changes the starting tab.
     */
    private int from = -1;// 1：从附近门店页面进入
    List<BUY_Type_Bean> results = new ArrayList<BUY_Type_Bean>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * app_logo serves as the placeholder, empty-URI and failure image; images are cached on disk
     * but not in memory, and the rounded displayer uses radius 0.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    //软键盘搜索回车键
    private View.OnKeyListener keyListener = new SearchKeyListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyfragmentactivity);
        url = getIntent().getStringExtra("url");
        from = getIntent().getIntExtra("from", 0);
        initViews();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.buy_tabs);
        searchEdit = (EditText) findViewById(R.id.search_buy_edit);
        viewPager = (ViewPager) findViewById(R.id.buy_fragment);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        noSearchTips = (TextView) findViewById(R.id.no_search_tips);
        searchGrid = (GridView) findViewById(R.id.buysearch_grid);
        // The order of these adds fixes the tab positions (BuyHomeFragment 0, BuyTypeFragment 1,
        // NearbyShopFragment 2), which must match titleIds and the index 2 chosen when from is 1.
        fragments.add(new BuyHomeFragment());
        fragments.add(new BuyTypeFragment());
        fragments.add(new NearbyShopFragment());
        pagerAdapter = new BuyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The page gap is 3dp when a Smart Bar is found and 4dp otherwise, converted to pixels and
        // truncated; at density 1.5, 3dp gives 4 px and 4dp gives 6 px.
        final int pageMargin = hasSmartBar() ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.getResources().getDisplayMetrics()) : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // With three pages, a limit of 2 keeps the views of all pages alive from any current page,
        // so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setSelectColor(Color.WHITE);
        tabStrip.setUnSelectColor(Color.GRAY);
        tabStrip.setViewPager(this, viewPager);
        // Any other from value, including the default 0, opens tab 0.
        if (from == 1) tabStrip.setCurrentItem(2);//从附近门店跳转过来
        else tabStrip.setCurrentItem(0);
        gridAdapter = new CommodityGridAdapter(BuyFragmentActivity.this, searchGrid, results, displayOptions);
        searchGrid.setAdapter(gridAdapter);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // 搜索列表点击效果
        searchGrid.setOnItemClickListener(new SearchResultClickListener(this));
        // 软键盘回车搜索
        searchEdit.setOnKeyListener(keyListener);
    }

    /**
     * 使用反射来判断是否有smartBar
     *
     * @return true if has smart bar, false otherwise
     */
    public boolean hasSmartBar() {
        try {  // Devices with Smart Bar have this method
            // getMethod throws when Build has no such method, so reaching the return means the
            // method exists; it is looked up but never invoked.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            // Any reflection failure, not only a missing method, counts as no Smart Bar.
            return false;
        }
    }

    /**
     * 执行搜索网络请求
     */
    final void searchGoods() {
        // A new SignedRequest is built on every search and replaces the one kept in httpClient.
        httpClient = new SignedRequest(BuyFragmentActivity.this, null, false);
        RequestParams params = new RequestParams();
        // The shared static url is sent as username, so it is null here if the intent carried no
        // "url" extra.
        params.put("username", url);
        // The box text is sent exactly as typed; this method does no trimming or empty check.
        params.put("content", searchEdit.getText().toString());
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/search.action", params, new SearchResultCallback(this));
    }

    //点击空白区域隐藏软件盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once when a tap starts, not on
        // each move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isTouchOutside returns false for a null focus, so v is non-null whenever
            // hideKeyboard is reached.
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
                searchEdit.clearFocus();
            }
        }
        // The event is always passed on, so the touched view still receives the tap after the
        // keyboard closes.
        return super.dispatchTouchEvent(ev);
    }

    // 判断触摸点是否在输入框之外
    private boolean isTouchOutside(View v, MotionEvent ev) {
        boolean isOutSide = false;
        // Only a focused EditText counts; any other focused view, or no focus, returns false and
        // the keyboard stays open.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Builds the field's rectangle in window coordinates; a 400x80 px field at (20,100)
            // spans x 20 to 420 and y 100 to 180.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // isOutSide is true when the point lies strictly inside that rectangle, and its
            // negation is returned; with the field above, (200,150) gives false and the edge point
            // (20,150) gives true.
            isOutSide = ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
            return !isOutSide;
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view with no attached window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        //当搜索框为空 时才 执行 finish（）
        if (searchEdit.getText().toString().length() == 0) finish();
        else {
            // setText also notifies the TextWatcher added in initViews, now with empty text.
            searchEdit.setText("");
            noSearchTips.setVisibility(View.GONE);
            searchGrid.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    public class BuyPagerAdapter extends FragmentPagerAdapter {
        /**
         * There are three titles, while getCount follows fragments.size(), so every fragment added
         * to the list needs a matching title id here or getPageTitle goes out of range at that
         * position.
         */
        private final int[] titleIds = new int[]{R.string.buy_recommed, R.string.buy_type_text, R.string.shop};

        public BuyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(titleIds[position]);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in initViews rather than building new ones.
            return fragments.get(position);
        }
    }
}
