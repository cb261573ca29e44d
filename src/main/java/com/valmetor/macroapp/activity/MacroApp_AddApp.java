/*
 * Shows three pages (recommend, ranking, types) in a ViewPager under an AnimTabsView tab strip,
 * and keeps the two in step in both directions. A tab tap reaches onTabChanged, which moves the
 * pager; a swipe reaches TabPageChangeListener, which selects the matching tab. The fragments are
 * built once in initViews and kept in a list that the adapter reads by index, so the order of
 * addTab calls must match the order of the list. onClick either finishes the screen or opens the
 * search screen.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ichujian.view.AnimTabsView;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class MacroApp_AddApp extends FragmentActivity implements
		View.OnClickListener, AnimTabsView.OnAnimTabsItemViewChangeListener {
	RecommendFragment recommendFragment;
	RankingFragment rankingFragment;
	TypesFragment typesFragment;
	/**
	 * Holds the pages in tab order: index 0 is the recommend page, 1 ranking, 2 types. The adapter
	 * and the position-0 check in onPageSelected both rely on this order.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager;
	AnimTabsView tabsView;
	private TextView titleView;
	private int reserved = 0;
	private int reservedIndex = 0;
	private int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.macroapp_addactivity);
		initViews();
	}

	private void initViews() {
		tabsView = (AnimTabsView) findViewById(R.id.tab_mark);
		tabsView.addTab(getResources().getString(R.string.macroapp_recommend));
		tabsView.addTab(getResources().getString(R.string.macroapp_ranking));
		tabsView.addTab(getResources().getString(R.string.macroapp_types));
		tabsView.setOnAnimTabsItemViewChangeListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources()
				.getString(R.string.macroapp_add_app));
		viewPager = (ViewPager) findViewById(R.id.vp_addapp);
		recommendFragment = new RecommendFragment();
		rankingFragment = new RankingFragment();
		typesFragment = new TypesFragment();
		fragments.add(recommendFragment);
		fragments.add(rankingFragment);
		fragments.add(typesFragment);
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
		viewPager.setAdapter(new FragmentsAdapter(fragments));
		// With three pages, a limit of 2 keeps every page alive from any position, so switching
		// tabs never destroys and rebuilds a fragment.
		viewPager.setOffscreenPageLimit(2);
	}

	/**
	 * Only records the selected index; the switch does no other work.
	 */
	private void setCurrentTab(int currentTab){
		this.currentTab = currentTab;
		switch (currentTab) {
		case 0:

			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_back:
			finish();
			break;

		case R.id.ll_search:
			startActivity(new Intent(this, MacroApp_SearchApp.class));
			break;
		default:
			break;
		}
	}

	private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Called after a swipe or setCurrentItem. It keeps the tab highlight on the page that is
		 * now shown.
		 */
		@Override
		public void onPageSelected(int position) {
			// the recommend page refreshes itself whenever it is shown again
			if (position == 0) {
				recommendFragment.onResume();
			}

			tabsView.selectTab(position);
			setCurrentTab(position);
		}
	}

	/**
	 * Hands out the fragment instances built in initViews instead of creating new ones.
	 * FragmentPagerAdapter calls getItem only when the fragment manager does not already hold a
	 * page for that position.
	 */
	private class FragmentsAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public FragmentsAdapter(List<Fragment> fragmentList) {
			super(getSupportFragmentManager());
			this.fragmentList = fragmentList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	/**
	 * A tab tap moves the pager to that page. The pager then reports onPageSelected, which selects
	 * the same tab again and stores the index.
	 */
	@Override
	public void onTabChanged(AnimTabsView tabs, int lastChecked,
			int currentChecked) {
		viewPager.setCurrentItem(currentChecked);
	}
}
