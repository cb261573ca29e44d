/*
 * Guide screen with two pages, an app list and the user's collection, shown in a ViewPager under a
 * two-tab AnimTabsView. A search field at the top only opens MacroApp_SearchApp. The collection
 * page has an edit mode: setEditMode swaps the search bar for a remove bar, detaches the tab
 * listener and changes the pager's setScanScroll flag, and the reverse call restores all three.
 * The edit state itself lives in collectionFragment.editMode. Page changes, the back key and the
 * remove/exit buttons read or reset that flag through setEditMode.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.view.AnimTabsView;
import com.example.ichujian.view.BanSlidingViewPager;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class MacroApp_Guide extends FragmentActivity implements
		View.OnClickListener, AnimTabsView.OnAnimTabsItemViewChangeListener {
	/**
	 * Two tabs: index 0 is the app page, index 1 the collection page. They match the order of
	 * fragments.
	 */
	AnimTabsView tabsView;
	public TextView selectedCountView;
	private EditText searchEdit;
	private BanSlidingViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private AppFragment searchFragment;
	private MyCollectionFragment collectionFragment;
	/**
	 * Public so code outside this class can reach them. Exactly one of the two is visible at a
	 * time, as set by setEditMode.
	 */
	public RelativeLayout removeLayout,searchLayout;
	private int reservedA = 0,reservedB = 0;
	private int currentMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed on entry even though the layout holds an EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.macroapp_guide);
		initViews();
	}

	private void initViews() {
		tabsView = (AnimTabsView) findViewById(R.id.tab_mark);
		tabsView.addTab(getResources().getString(R.string.macroapp_app));
		tabsView.addTab(getResources().getString(R.string.macroapp_collection));
		tabsView.setOnAnimTabsItemViewChangeListener(this);
		searchEdit = (EditText) findViewById(R.id.et_searchApp);
		// the field only opens the search screen, so no keyboard input is taken here
		searchEdit.setInputType(InputType.TYPE_NULL);
		AppUtils.setSearchHint(getResources().getString(R.string.macroapp_searchhint),searchEdit,12);
		searchEdit.setOnClickListener(this);
		searchFragment = new AppFragment();
		collectionFragment = new MyCollectionFragment();
		fragments.add(searchFragment);
		fragments.add(collectionFragment);
		viewPager = (BanSlidingViewPager) findViewById(R.id.vp_macroapp_mycollection);
		// Starts with the same pager setting that setEditMode(false) uses, so the screen opens in
		// normal, non-edit mode.
		viewPager.setScanScroll(true);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		viewPager.setAdapter(new GuideFragmentsAdapter(fragments));
		removeLayout = (RelativeLayout) findViewById(R.id.rl_remove);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
		selectedCountView = (TextView) findViewById(R.id.tv_select_num);
	}

	/**
	 * Both branches must stay symmetric. Whatever true turns off, false must turn back on, or the
	 * screen stays stuck in edit mode after leaving it.
	 */
	public void setEditMode(boolean show){

		if(show){
			removeLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			// Removing the listener means tab taps no longer move the pager while editing. The
			// false branch re-registers this activity.
			tabsView.setOnAnimTabsItemViewChangeListener(null);
			viewPager.setScanScroll(false);
		}else{
			searchLayout.setVisibility(View.VISIBLE);
			removeLayout.setVisibility(View.GONE);
			tabsView.setOnAnimTabsItemViewChangeListener(this);
			viewPager.setScanScroll(true);
		}
	}

	/**
	 * Runs on every page change. The app page always leaves edit mode. The collection page
	 * restores the bar that matches the fragment's own editMode flag, so swiping away and back
	 * shows the same bar.
	 */
	private void setCurrentMode(int currentMode){
		this.currentMode = currentMode;
		switch (currentMode) {
		case 0:
			setEditMode(false);
			break;

		case 1:
			setEditMode(collectionFragment.editMode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_searchApp:
			startActivity(new Intent(this, MacroApp_SearchApp.class));
			break;
		// The remove and exit buttons act on the collection fragment. Exit both clears the
		// selection and switches the bars back.
		case R.id.ll_remove:
			collectionFragment.deleteSelected();
			break;
		case R.id.ll_exit:
			collectionFragment.clearSelection();
			setEditMode(false);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back leaves the collection's edit mode instead of closing the screen
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& collectionFragment.editMode) {
			if(collectionFragment.editMode){
				collectionFragment.clearSelection();
				setEditMode(false);
			}
			// Returning true consumes the back press, so the activity stays open.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Keeps the tab highlight and the edit-mode bars in step with the page the user swiped to.
		 */
		@Override
		public void onPageSelected(int position) {
			tabsView.selectTab(position);
			setCurrentMode(position);
		}
	}

	/**
	 * Serves the two prebuilt fragments by index; the count follows the list size.
	 */
	private class GuideFragmentsAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public GuideFragmentsAdapter(List<Fragment> fragmentList) {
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
	 * Only has an effect while this activity is the registered listener, which setEditMode removes
	 * during edit mode.
	 */
	@Override
	public void onTabChanged(AnimTabsView tabs, int lastChecked,
			int currentChecked) {
		viewPager.setCurrentItem(currentChecked);
	}

}
