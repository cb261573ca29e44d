/*
 * Shows two download lists, in progress and finished, as pages of a ViewPager with a tab row above
 * and a sliding bar under it. Tapping a tab sets the pager's page, and onPageSelected then
 * recolors both tabs and slides the bar, so a tap and a swipe follow the same path. currentOffset
 * remembers where the bar sits between selections, and tabWidth, half the screen width, is both
 * the bar's width and how far it travels.
 */
package com.valmetor.games.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TabIndicator;
import com.example.ichujian.common.TitleBarHelper;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class Game_Download_manage extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	TextView titleView;
	LinearLayout downloadingLayout;
	LinearLayout finishLayout;
	/**
	 * Static, so these views can be reached without an instance; each onCreate overwrites them
	 * with the views of the newest activity.
	 */
	public static TextView downloadingCount;
	public static TextView finishCount;
	public static ImageView downloadingIcon;
	public static ImageView finishIcon;
	public TextView downloadingLabel;
	public TextView finishLabel;
	ViewPager viewPager;
	/**
	 * The last x passed to TabIndicator.slide: 0 for the first tab and tabWidth for the second.
	 */
	int currentOffset = 0;
	View indicator;//页面标签
	int tabWidth;
	PageAdapter pagerAdapter;
	List<Fragment> fragments = new ArrayList<Fragment>();
	Fragment downloadingFragment;
	Fragment finishFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_download_manage);
		TitleBarHelper.adaptIcons(this, true,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_download_manage));
		
		// 滑动块
        indicator = findViewById(R.id.v_page);
		downloadingFragment = new DownloadingFragment();// 获取下载项fragment
		finishFragment = new DownloadFinishFragment();// 获取完成项fragment
		// The order of this list fixes the positions: 0 is downloading and 1 is finished, as
		// onPageSelected and onClick both assume.
		fragments.add(downloadingFragment);
		fragments.add(finishFragment);

		downloadingLayout = (LinearLayout) findViewById(R.id.ll_downloading);
		finishLayout = (LinearLayout) findViewById(R.id.ll_download_finish);

		downloadingCount = (TextView) findViewById(R.id.tv_downloading);// 下载项个数
		downloadingLabel = (TextView) findViewById(R.id.tv_downloading0);// 下载label
		downloadingIcon = (ImageView) findViewById(R.id.iv_downloading);// 下载小图标

		finishCount = (TextView) findViewById(R.id.tv_download_finish);// 完成项个数
		finishLabel = (TextView) findViewById(R.id.tv_download_finish0);// 完成label
		finishIcon = (ImageView) findViewById(R.id.iv_download_finish);

		downloadingLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);

		// Half the display width, one half per tab; on a screen 1080 pixels wide the bar is 540
		// wide and moves 540 to reach the second tab.
		tabWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() / 2;
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		params.width = tabWidth;
		indicator.setLayoutParams(params);

		viewPager = (ViewPager) findViewById(R.id.vp_download_switchover);
		pagerAdapter = new PageAdapter(fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		viewPager.setOffscreenPageLimit(0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 is treated as the finished tab; with two fragments only 1 can
		// occur.
		if (position == 0) {
			downloadingCount.setTextColor(getResources().getColor(R.color.c37));
			downloadingLabel.setTextColor(getResources().getColor(R.color.c37));
			finishCount.setTextColor(getResources().getColor(R.color.c4));
			finishLabel.setTextColor(getResources().getColor(R.color.c4));
			// currentOffset is passed as the start and updated only after the call, so the next
			// slide begins where this one ended.
			TabIndicator.slide(indicator, currentOffset, 0, 0, 0);
			currentOffset = 0;
		} else {//position==1
			finishCount.setTextColor(getResources().getColor(R.color.c37));
			finishLabel.setTextColor(getResources().getColor(R.color.c37));
			downloadingCount.setTextColor(getResources().getColor(R.color.c4));
			downloadingLabel.setTextColor(getResources().getColor(R.color.c4));
			TabIndicator.slide(indicator, currentOffset, tabWidth, 0, 0);
			currentOffset = tabWidth;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.ll_downloading:// position==0
			viewPager.setCurrentItem(0);
			break;
		case R.id.ll_download_finish:// position==1
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}

	/**
	 * Serves the fragments built in initViews instead of creating new ones in getItem; it is an
	 * inner class so it can use the activity's support FragmentManager.
	 */
	public class PageAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments;

		public PageAdapter(List<Fragment> fragments) {
			super(getSupportFragmentManager());
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
