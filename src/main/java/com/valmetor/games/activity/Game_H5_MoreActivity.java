/*
 * Hosts three fragment pages (types, boutique and ranking) in a ViewPager with a tab strip above
 * it, and opens on the middle page. The fragments are created once in onCreate and served by
 * TabPagerAdapter from the fragments list, with titles taken from a parallel array. A missing
 * network only produces a toast; the pages are still set up.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.view.PagerSlidingTabStrip;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Game_H5_MoreActivity extends FragmentActivity implements View.OnClickListener {
	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	TabPagerAdapter pagerAdapter;
	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_h5_more);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.vp_game_h5);
		fragments.add(new TypesFragment());
		fragments.add(new H5BoutiqueFragment());
		fragments.add(new RankingFragment());
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		int pageMargin;
		// One device model gets a 3dp page gap and all others 4dp. applyDimension turns dp into
		// pixels, so at density 3.0 a 4dp gap becomes 12px.
		if (isSpecialDevice()) {
			pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
					getResources().getDisplayMetrics());
		} else {
			pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
					getResources().getDisplayMetrics());
		}
		viewPager.setPageMargin(pageMargin);
		tabStrip.setSelectColor(getResources().getColor(R.color.c37));
		tabStrip.setUnSelectColor(getResources().getColor(R.color.c4));
		tabStrip.setViewPager(this, viewPager);
		// With three pages and a limit of 2, every page stays alive whichever one is shown.
		viewPager.setOffscreenPageLimit(2);
		// Index 1 is the second fragment added, the boutique page.
		tabStrip.setCurrentItem(1);

		if (!isNetworkAvailable()) {
			ToastUtil.makeText(this, getResources().getString(R.string.common_network_error), null, 3000).show();
		}
	}

	public boolean isSpecialDevice() {
		return TextUtils.equals(Build.MODEL, "MX4 Pro");
	}

	private InternetErrorDialog errorDialog;

	public class TabPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Indexed by position alongside fragments, so both must keep the same order and length.
		 */
		private final int[] titleResIds = { R.string.game_types, R.string.game_boutique, R.string.game_ranking };

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getResources().getString(titleResIds[position]);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The same fragment instances from onCreate are returned every time.
			return fragments.get(position);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_h5_back:
			finish();
			break;
		case R.id.game_h5_search:
			Intent searchIntent = new Intent(Game_H5_MoreActivity.this, Game_Search.class);
			// Passes type "1" to the search screen, as Game_H5_TypesInfo does.
			searchIntent.putExtra("type", "1");
			startActivity(searchIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showNetworkError() {
		errorDialog = new InternetErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error), 0, new MoreActivityListener(this));
		errorDialog.show();

	}

	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}
}
