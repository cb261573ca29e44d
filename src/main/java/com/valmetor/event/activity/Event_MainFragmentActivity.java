/*
 * Runs the events home screen: a title bar with a star icon, a banner, a grid of categories and a
 * ViewPager of recommended and hot fragments under two linked tab strips. onCreate sets up the
 * title, the empty layout and the pager. loadData then either shows the empty layout when offline,
 * or builds the rest of the views and fires two signed requests, one for headlines and one for
 * categories, each handing this activity to its response listener. The category grid adapter
 * shares categoryList, so changes to that list appear after refreshGrid. Scroll events toggle a
 * floating copy of the tab strip, and the banner turns only while the screen is resumed.
 */
package com.valmetor.event.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.view.CommonGridView;
import com.example.ichujian.view.CustomScrollView;
import com.example.ichujian.view.PagerSlidingTabStrip;
import com.example.ichujian.view.viewpager.ConvenientBanner;
import com.valmetor.event.adapter.EventGridAdapter;
import com.valmetor.event.activity.fragments.HotEventFragment;
import com.valmetor.event.activity.fragments.RecommendFragment;
import com.valmetor.event.bean.EventBean;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Event_MainFragmentActivity extends FragmentActivity implements CustomScrollView.OnScrollPositionListener{

	List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * bannerList is checked in onResume so that auto-scroll restarts only when there are pages to
	 * turn.
	 */
	List<EventBean> bannerList = new ArrayList<EventBean>();
	List<EventBean> categoryList = new ArrayList<EventBean>();
	ViewPager boutiquePager;
	CommonGridView gridView;
	ConvenientBanner banner;
	ApiUrls httpClient;
	EventGridAdapter gridAdapter;

	ImageView starIcon;
	LinearLayout iconLayout, backLayout, tabLayout, floatTabLayout, emptyLayout;
	TextView titleView, retryView;
	String searchKeyword;
	Valmetor_UserInfoDao userDao;
	LoadingDialog progressDialog;
	CustomScrollView scrollView;
	View.OnClickListener clickListener = new EventMainClickListener(this);
	PagerSlidingTabStrip tabStrip, floatTabStrip;
	String imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_activity);
		userDao = new Valmetor_UserInfoDao(this);
		progressDialog = new LoadingDialog(this);
		SystemUtils systemUtils = SystemUtils.getInstance();
		imei = systemUtils.getDeviceId(this).replaceAll(" ", "-");
		/**初始化标题**/
		backLayout = (LinearLayout) findViewById(R.id.event_common_lv_back);
		// The title bar's back button is hidden here; the back key, handled in onKeyDown, finishes
		// the screen instead.
		backLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.event_common_tv_text);
		titleView.setText(getResources().getString(R.string.event_first));
		titleView.setPadding(48, 0, 0, 0);
		iconLayout = (LinearLayout) findViewById(R.id.event_common_lv_icon);
		iconLayout.setVisibility(View.VISIBLE);
		starIcon = (ImageView) findViewById(R.id.event_common_iv_icon);
		starIcon.setBackgroundResource(R.drawable.activities_ic_star_white);
		/**添加空布局**/
		emptyLayout = (LinearLayout) findViewById(R.id.no_conent_layout);
		retryView = (TextView) findViewById(R.id.try_again);
		retryView.setOnClickListener(clickListener);
		banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		/**界面的初始化**/
		boutiquePager = (ViewPager) findViewById(R.id.vp_boutique_h5);
		RecommendFragment recommendFragment = new RecommendFragment();
		HotEventFragment hotFragment = new HotEventFragment();
		fragments.add(recommendFragment);
		fragments.add(hotFragment);
		boutiquePager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
		loadData();
	}
	/**
	 * Builds the main views only when the network is available; offline, only the empty layout
	 * with its retry view is shown and no request is sent.
	 */
	final void loadData() {
		if(AppUtils.isNetworkAvailable(this)) {
			initViews();
			progressDialog.show();
			requestHeadLines();
			requestCategories();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	private void initViews() {
		scrollView = (CustomScrollView) findViewById(R.id.scrollview);
		scrollView.setOnScrollListener(this);
		scrollView.setVisibility(View.VISIBLE);
		gridView = (CommonGridView) findViewById(R.id.event_gridview);
		// The adapter is given categoryList itself, so what requestCategories clears, and whatever
		// is later added, is what the grid shows.
		gridAdapter = new EventGridAdapter(this, categoryList);
		gridView.setAdapter(gridAdapter);
		tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
		floatTabLayout = (LinearLayout) findViewById(R.id.ll_tab_float);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pst_tabs);
		floatTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_float);
		// One drawable list is shared by both strips, new first and then hot, in the same order as
		// the pager's fragments.
		List<Drawable> list = new ArrayList<Drawable>();
		list.add(getResources().getDrawable(R.drawable.event_new_boc_selector));
		list.add(getResources().getDrawable(R.drawable.event_hot_box_selector));
		floatTabStrip.setDrawables(list);
		floatTabStrip.setSelectColor(getResources().getColor(R.color.text_selected));
		floatTabStrip.setUnSelectColor(getResources().getColor(R.color.text_nomarl));
		floatTabStrip.setViewPager(this, boutiquePager);
		tabStrip.setSelectColor(getResources().getColor(R.color.text_selected));
		tabStrip.setUnSelectColor(getResources().getColor(R.color.text_nomarl));
		tabStrip.setDrawables(list);
		// Both strips are bound to the same pager; the floating one is then passed to the main
		// strip, and each starts on page 0.
		tabStrip.setViewPager(this, boutiquePager);
		tabStrip.setCurrentItem(0);
		tabStrip.setPagerSlidingTabStrip(floatTabStrip);
		floatTabStrip.setCurrentItem(0);
		
		gridView.setOnItemClickListener(new EventMainItemClickListener(this));
		iconLayout.setOnClickListener(clickListener);
	}
	/**更新分类**/
	final void refreshGrid() {
		gridAdapter.notifyDataSetChanged();
	}
	/**获取头条**/
	private void requestHeadLines(){
		new SignedRequest(this, null, false).requestPost("http://api.activity-portal.example/AppService/appActivity/headLine.action", null, new EventHeadLineResponseListener(this));
	}
	/**滚动**/
	void showBanner(List<EventBean> list) {
		EventMainPagerFactory adpter = new EventMainPagerFactory(this);
		// Two indicator drawables, unselected then selected; auto-scroll starts only when at least
		// one headline page exists.
		banner.setPages(adpter, list).setPageIndicator(new int[]{R.drawable.event_common_circle_no, R.drawable.event_common_circle_yes});
		if(list.size()>0){
			startBannerAutoScroll();
		}
	}
	/**获取分类**/
	private void requestCategories() {
		// Cleared before the request so that a repeated load does not add categories on top of the
		// old ones.
		categoryList.clear();
		new SignedRequest(this, null, false).requestPost("http://api.activity-portal.example/AppService/appActivity/indexCategory.action", null, new EventCategoryResponseListener(this));
	}
	/**动态计算高度**/
	public void onPageChanged(int position) {
		adjustPagerHeight(position);
	}
	public void adjustPagerHeight(int position) {
		// The child at this index is measured with both specs 0, which is UNSPECIFIED, so it
		// reports its natural height; the pager is then resized to that height. A missing child
		// leaves the height unchanged.
		View childView = boutiquePager.getChildAt(position);
		if(childView == null) {
			return;
		}
		childView.measure(0, 0);
		int height = childView.getMeasuredHeight();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)boutiquePager.getLayoutParams();
		params.height = height;
		boutiquePager.setLayoutParams(params);
	}
	/**生命周期**/
	@Override
	protected void onResume() {
		super.onResume();
		// Visibility 0 is View.VISIBLE; both conditions must hold, so a hidden or empty banner is
		// not restarted.
		if(banner.getVisibility() == 0&&bannerList.size()>0) {
			startBannerAutoScroll();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		stopBannerAutoScroll();
	}
	/**滑动**/
	@Override
	public void onScrollPosition(int position) {
		// Shows the floating tab strip once the scroll offset reaches the grid's bottom edge; for
		// example, with the grid ending at 600, offset 650 shows it and 300 hides it.
		if(position >= gridView.getBottom()) {
			floatTabLayout.setVisibility(View.VISIBLE);
		} else {
			floatTabLayout.setVisibility(View.GONE);
		}
	}
	/**获取keycode**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		
		// 只消费返回键，其余按键交给默认处理
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**动态启动轮播图**/
	private void startBannerAutoScroll() {
		banner.startTurning(5 * 1000);
	}
	private void stopBannerAutoScroll() {
		banner.stopTurning();
	}
	/**指示器**/
	private class MainPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Titles map by position to the fragments list, recommend at 0 and hot at 1, so both must
		 * keep the same size and order.
		 */
		private final int[] titleIds = new int[]{
				R.string.recommed,
				R.string.hot };
		public MainPagerAdapter(FragmentManager fm) {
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
			return fragments.get(position);
		}
	}
}
