/*
 * Shows search results as three swipeable tabs, chosen by the search_type extra: "0" uses the app
 * search fragments and "1" the H5 ones. onCreate first stores the search name, id and type in
 * public static fields, and only then builds the pager. SearchPagerAdapter serves the fragments
 * list along with three fixed title strings. The tab strip is bound to the pager and then moved to
 * a starting tab picked from the from extra.
 */
package com.valmetor.games.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.view.PagerSlidingTabStrip;
import com.valmetor.games.activity.search.GiftSearchFragment;
import com.valmetor.games.activity.search.H5EventFragment;
import com.valmetor.games.activity.search.H5GameFragment;
import com.valmetor.games.activity.search.H5GiftFragment;
import com.valmetor.games.activity.search.PromotionFragment;
import com.valmetor.games.activity.search.SearchGameFragment;
import com.net.mokeyandroid.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Game_All_Search_FragementActivity extends FragmentActivity {

	SearchPagerAdapter pagerAdapter;
	/**
	 * Filled once in initViews and read by position in the adapter. It stays empty when
	 * search_type is neither "0" nor "1".
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	RelativeLayout backLayout;
	public static String searchName;
	public static String searchId;
	public static String searchType;
	TextView searchNameText;
	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	/**
	 * Defaults to an empty string and is only read from the intent for type "0", so otherwise none
	 * of the from checks match.
	 */
	String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_all_search_fragmentactivity);
		searchName = getIntent().getStringExtra("search_name");
		searchId = getIntent().getStringExtra("search_id");
		searchType = getIntent().getStringExtra("search_type");
		initViews();

	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.game_back);
		searchNameText = (TextView) findViewById(R.id.search_name_text);
		searchNameText.setText("搜索结果");
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.search_tabs);
		viewPager = (ViewPager) findViewById(R.id.search_game);
		if (searchType.equals("0")) {
			from = getIntent().getStringExtra("from");
			fragments.add(new SearchGameFragment());
			fragments.add(new GiftSearchFragment());
			fragments.add(new PromotionFragment());
		} else if (searchType.equals("1")) {
			fragments.add(new H5GameFragment());
			fragments.add(new H5GiftFragment());
			fragments.add(new H5EventFragment());
		}
		pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		int pageMargin;
		// Margin is 5dp on devices where isSmartBarDevice is true and 4dp elsewhere; for example,
		// at density 2.0 that is 10 or 8 px after the int cast.
		if (isSmartBarDevice()) {
			pageMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
					.getDisplayMetrics()));
		} else {
			pageMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
					.getDisplayMetrics()));
		}
		viewPager.setPageMargin(pageMargin);
		// A limit of 3 keeps every page alive, since each branch adds three fragments, so no
		// fragment is torn down while swiping.
		viewPager.setOffscreenPageLimit(3);
		tabStrip.setSelectColor(getResources().getColor(R.color.zc6));
		tabStrip.setUnSelectColor(getResources().getColor(R.color.zc3));
		tabStrip.setViewPager(this, viewPager);
		// For type "0", from "0", "1" and "2" select the tab with that index. Type "1" always
		// opens on the first tab.
		if (searchType.equals("0") && from.equals("0")) {
			tabStrip.setCurrentItem(0);
		} else if (searchType.equals("0") && from.equals("1")) {
			tabStrip.setCurrentItem(1);
		} else if (searchType.equals("0") && from.equals("2")) {
			tabStrip.setCurrentItem(2);
		} else if (searchType.equals("0") && from.equals("3")) {
			tabStrip.setCurrentItem(3);
		} else if (searchType.equals("1")) {
			tabStrip.setCurrentItem(0);
		}
		backLayout.setOnClickListener(new SearchBackClickListener(this));
	}

	public class SearchPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Index-aligned with the fragments in both branches: game, packages, event. getCount comes
		 * from the fragments list, so positions stay within 0 to 2.
		 */
		private final int[] titleIds = new int[] { R.string.game_text, R.string.game_packages,
				R.string.game_event };

		public SearchPagerAdapter(FragmentManager fm) {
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
		public Fragment getItem(int pos) {
			return fragments.get(pos);
		}

	}

	/**
	 * Uses reflection to test whether Build exposes a public hasSmartBar method, without invoking
	 * it. getMethod throws rather than returning null, so the result is true exactly when the
	 * method exists.
	 */
	public boolean isSmartBarDevice() {
		Method method;
		try {
			method = Build.class.getMethod("hasSmartBar");
		} catch (Exception e) {
			return false;
		}
		return method != null;
	}

}
