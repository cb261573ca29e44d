/*
 * Lets the user pick what one of four keys (settingKey 1 to 4) starts: an installed app from an
 * app-list page or a built-in tool from a tools page, shown as pages of a ViewPager. setupViews
 * starts a background load, and loadChoseApps reads the key's stored choice from its own database
 * helper into toolApps and commonUse. The update and refresh methods copy that choice into item
 * types (1 marks a chosen entry), rebuild both adapters, and set the OK button state through
 * updateOkButton. onConfirm runs saveChoseApps, which replaces the key's stored rows with
 * commonUseItems, writes a per-key preference, reports statistics and returns RESULT_OK. For key
 * 3, a two-step guide overlay is shown while the preference "guid_sign_step" is still 0.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.TabIndicator;
import com.example.ichujian.db.FirstKeyClickStartDbHelp;
import com.example.ichujian.db.FourthKeyClickStartDbHelp;
import com.example.ichujian.db.SecondKeyClickStartDbHelp;
import com.example.ichujian.db.ThirdKeyClickStartDbHelp;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.AppCallback;
import com.net.mokeyandroid.control.util.AppConfig;
import com.net.mokeyandroid.control.util.DeviceToggles;
import com.net.mokeyandroid.control.util.ViewAnimations;
import com.net.mokeyandroid.main.callback.LoadCallback;
import pelrerex.common.AppManager;
import pelrerex.model.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Serves as its own ConfirmCallback for the save dialog opened on Back and as the LoadCallback
 * whose start and end events trigger refreshApps. Fields such as settingKey, function, fragments,
 * commonUse, commonUseItems, toolApps, commonApps and selectedApps are inherited from
 * KeySettingActivity and shared by the outer class and both inner fragments.
 */
public class StartAppActivity extends KeySettingActivity implements ConfirmCallback,
		LoadCallback {

	// Fragments
	AppListFragment appListFragment;
	/**
	 * Each of these two fields holds the most recently created page. rebuildFragments may replace
	 * one of them, so later calls always reach the newest instance.
	 */
	ToolsFragment toolsFragment;

	/**
	 * AppListFragment has no callback field of its own, so its setAppCallback writes this field on
	 * the activity.
	 */
	public AppCallback appCallback;
	/**
	 * onLoadStart compares commonUseItems against this app by name, so it must be set before that
	 * callback arrives.
	 */
	AppInfo selectedApp;
	/**
	 * Static handle to the most recently created activity. It is set in onCreate and returned by
	 * getInstance.
	 */
	public static StartAppActivity instance;
	
	/**
	 * Written by ToolsAdapter.setTools with the name of the first tool in the list it receives.
	 */
	private String lastName;
	
	/**
	 * The handler is built once per activity instance and is passed this activity.
	 */
	Handler stateHandler = new StartAppStateHandler(StartAppActivity.this);

	/**
	 * While false, a non-empty selection during the key 3 guide switches the overlay from the
	 * first guide to the second. onLoadStart and onLoadEnd set it back to false.
	 */
	boolean guideDismissed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so the inherited views and settingKey are ready before
		// setupViews and setupFragments use them.
		super.onCreate(savedInstanceState);
		instance = this;
		setupViews();
		setupFragments();
		// Only key 3 has the guide, and only while "guid_sign_step" is 0. The arrow image loops
		// down 0.425 of the screen height, for example 816 px on a 1920 px tall screen.
		if (settingKey == 3) {
			if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) == 0) {
				guideLayout1.setVisibility(View.VISIBLE);
				ViewAnimations.translateLoop(0f, 0f, 0f,(float)(screenHeight * 0.425), guideImage1);
			}
		}
	}

	public static StartAppActivity getInstance() {
		return instance;
	}
	
	/**
	 * Shows the prompt title and starts with an empty selection. The app load then runs on its own
	 * thread so the UI thread is not blocked, and a tap on the submit area goes to
	 * StartAppDoneClickListener.
	 */
	private void setupViews() {
		commonUseTitle.setText(getResources().getString(R.string.keyfirst_startapp_chooseone));

		// commonUseItems must be a non-null empty list before the load thread starts, because
		// updateOkButton, isUnchanged and saveChoseApps all read its size.
		commonUseItems = new ArrayList<AppInfo>();
		contextHelper.show();

		Thread loadThread = new Thread(new StartAppLoadTask(this));
		loadThread.start();
		
		submitLayout.setOnClickListener(new StartAppDoneClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the pages for the current key. For every key, the app list is added first and the
	 * tools page second. Keys 1 and 3 give the app list the "key" and "function" arguments. Keys 2
	 * and 4 give both arguments to the tools page, but the app list gets only "key", so its
	 * function reads the Bundle default 0.
	 */
	protected void setupFragments() {
		switch (settingKey) {
		case 1:
			appListFragment = new AppListFragment();
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			appListFragment.setArguments(savedState);
			appListFragment.setAppCallback(this);
			fragments.add(appListFragment);

			toolsFragment = new ToolsFragment();
			toolsFragment.setAppCallback(this);
			fragments.add(toolsFragment);
			

			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function) == true) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment();
					savedState = new Bundle();
					savedState.putInt("key", settingKey);
					savedState.putInt("function", function);
					toolsFragment.setArguments(savedState);
					toolsFragment.setAppCallback(this);
					fragments.add(toolsFragment);
				}
			}
			break;

		case 2:
			toolsFragment = new ToolsFragment();
			toolsFragment.setAppCallback(this);
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			toolsFragment.setArguments(savedState);
			

			appListFragment = new AppListFragment();
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			appListFragment.setArguments(savedState);
			appListFragment.setAppCallback(this);
			fragments.add(appListFragment);
			fragments.add(toolsFragment);
			
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function) == true) {
				if (fragments.size() == 1) {
					appListFragment = new AppListFragment();
					savedState = new Bundle();
					savedState.putInt("key", settingKey);
					savedState.putInt("function", function);
					appListFragment.setArguments(savedState);
					appListFragment.setAppCallback(this);
					fragments.add(appListFragment);
				}
			}
			break;
			
		case 3:
			appListFragment = new AppListFragment();
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			appListFragment.setArguments(savedState);
			appListFragment.setAppCallback(this);
			fragments.add(appListFragment);

			toolsFragment = new ToolsFragment();
			toolsFragment.setAppCallback(this);
			fragments.add(toolsFragment);
			

			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function) == true) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment();
					savedState = new Bundle();
					savedState.putInt("key", settingKey);
					savedState.putInt("function", function);
					toolsFragment.setArguments(savedState);
					toolsFragment.setAppCallback(this);
					fragments.add(toolsFragment);
				}
			}
			break;

		case 4:
			toolsFragment = new ToolsFragment();
			toolsFragment.setAppCallback(this);
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			toolsFragment.setArguments(savedState);
			

			appListFragment = new AppListFragment();
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			appListFragment.setArguments(savedState);
			appListFragment.setAppCallback(this);
			fragments.add(appListFragment);
			fragments.add(toolsFragment);
			
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function) == true) {
				if (fragments.size() == 1) {
					appListFragment = new AppListFragment();
					savedState = new Bundle();
					savedState.putInt("key", settingKey);
					savedState.putInt("function", function);
					appListFragment.setArguments(savedState);
					appListFragment.setAppCallback(this);
					fragments.add(appListFragment);
				}
			}
			break;

		default:
			break;

		}

		// With a single page there is nothing to switch to, so the tab row and the sliding
		// indicator are hidden.
		if (fragments.size() == 1) {
			tabLayout.setVisibility(View.GONE);
			pageView.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.VISIBLE);
			pageView.setVisibility(View.VISIBLE);
		}

		fragmentAdapter = new FragmentListAdapter(fragments);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// A limit of 2 keeps both pages alive while the other page is shown, so
		// toolsFragment.tools and both adapters stay built for the refresh methods.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);

		// Called after setCurrentItem(0) so the first tab is coloured and the indicator is placed
		// before any swipe happens.
		updateTabs();
	}
	
	/**
	 * Colours the active tab and slides the indicator from its previous x (kept in guideStep) to
	 * the new one, then stores the new x. For example, with pageWidth 540, selecting page 1 slides
	 * the indicator from 0 to 540 and leaves guideStep at 540. Selecting page 0 slides it back to
	 * 0.
	 */
	protected void updateTabs() {
		if (viewPager.getCurrentItem() == 0) {
			appTab.setTextColor(getResources().getColor(R.color.c2));
			toolsTab.setTextColor(getResources().getColor(R.color.c48));
			TabIndicator.slide(pageView, guideStep, 0, 0, 0);
			guideStep = 0;
		} else if (viewPager.getCurrentItem() == 1) {
			toolsTab.setTextColor(getResources().getColor(R.color.c2));
			appTab.setTextColor(getResources().getColor(R.color.c48));
			TabIndicator.slide(pageView, guideStep, pageWidth, 0, 0);
			guideStep = pageWidth;
		}
	}
	
	/**
	 * Runs after the guide is dismissed and re-checks AppConfig for the key. When the second page
	 * is enabled and only one page exists, it appends that page. When the second page is disabled
	 * and two pages exist, it drops the last one. A new adapter then replaces the old one, and the
	 * pager returns to page 0. The offscreen limit set in setupFragments stays on the ViewPager.
	 */
	public void rebuildFragments() {
		switch (settingKey) {
		case 1:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function) == true) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment();
					toolsFragment.setAppCallback(this);
					fragments.add(toolsFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			
			break;

		case 2:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function) == true) {
				if (fragments.size() == 1) {
					// As in setupFragments, the app list for keys 2 and 4 gets only "key", so its
					// function field becomes 0.
					appListFragment = new AppListFragment();
					Bundle args = new Bundle();
					args.putInt("key", settingKey);
					appListFragment.setArguments(args);
					appListFragment.setAppCallback(this);
					fragments.add(appListFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			
			break;
			
		case 3:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function) == true) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment();
					toolsFragment.setAppCallback(this);
					fragments.add(toolsFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			
			break;

		case 4:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function) == true) {
				if (fragments.size() == 1) {
					appListFragment = new AppListFragment();
					Bundle args = new Bundle();
					args.putInt("key", settingKey);
					appListFragment.setArguments(args);
					appListFragment.setAppCallback(this);
					fragments.add(appListFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			
			break;

		default:
			break;
		}
		
		if (fragments.size() == 1) {
			tabLayout.setVisibility(View.GONE);
			pageView.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.VISIBLE);
			pageView.setVisibility(View.VISIBLE);
		}
		
		fragmentAdapter = new FragmentListAdapter(fragments);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(0);
	}

	/**
	 * loadAllApps must run first so commonApps is filled before the stored choice is matched
	 * against it. The chosen entries land both in toolApps (the working selection) and in
	 * commonUse, the baseline that isUnchanged and saveChoseApps compare against. A key outside 1
	 * to 4 leaves toolApps and commonUse as they were.
	 */
	final void loadChoseApps() {
		loadAllApps();
		
		// Load chose apps
		switch (settingKey) {
		case 1:
			toolApps = FirstKeyClickStartDbHelp.getInstance(this).getChoseApp(this);
			commonUse.addAll(toolApps);
			break;

		case 2:
			toolApps = SecondKeyClickStartDbHelp.getInstance(this).getChoseApp(this);
			commonUse.addAll(toolApps);
			break;
			
		case 3:
			toolApps = ThirdKeyClickStartDbHelp.getInstance(this).getChoseApp(this);
			commonUse.addAll(toolApps);
			break;

		case 4:
			toolApps = FourthKeyClickStartDbHelp.getInstance(this).getChoseApp(this);
			commonUse.addAll(toolApps);
			break;

		default:
			break;
		}
	}

	/**
	 * selectedApps refers to the same list object as commonApps, so a type change made through
	 * either one shows up in both.
	 */
	final void loadAllApps() {
		commonApps = AppManager.getInstance().getLaunchableApps(this);
		selectedApps = commonApps;
	}

	/**
	 * Only page selection matters here. Both swipes and tab taps reach updateTabs through
	 * onPageSelected.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			updateTabs();
		}
	}
	
	/**
	 * Clears the chosen mark on every launchable app and hands the whole list to the app page. The
	 * adapter is created in onCreateView, so this needs the app page's view to exist.
	 */
	public void resetAppTypes() {
		for (AppInfo info : commonApps) {
			info.setType(0);
		}
		appListFragment.updateList(commonApps);
	}

	/**
	 * The list passed in becomes commonUseItems itself, not a copy. Callers pass toolApps, so
	 * afterwards both fields name one list. An empty list disables the submit area and shows the
	 * prompt title. A non-empty list enables it with the selector drawable and hides the title.
	 */
	final void updateOkButton(List<AppInfo> list) {
		commonUseItems = list;
		refreshCommonUseViews();

		if (list.size() == 0) {
			submitLayout.setBackgroundColor(getResources().getColor(R.color.c27));
			submitLayout.setEnabled(false);

			if (commonUseTitle.getVisibility() == View.GONE) {
				commonUseTitle.setVisibility(View.VISIBLE);
			}
			
			// With nothing chosen during the key 3 guide, the overlay goes back to the first step
			// and its looping arrow.
			if (settingKey == 3) {
				if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) == 0) {
					guideLayout1.setVisibility(View.VISIBLE);
					guideLayout2.setVisibility(View.GONE);
					ViewAnimations.clearViewAnimation(guideImage2);
					ViewAnimations.translateLoop(0f, 0f, 0f, (float)(screenHeight * 0.425), guideImage1);
				}
			}
		} else {
			submitLayout.setBackground(getResources().getDrawable(R.drawable.btn_selected_ok_selector));
			submitLayout.setEnabled(true);

			if (commonUseTitle.getVisibility() == View.VISIBLE) {
				commonUseTitle.setVisibility(View.GONE);
			}
			
			if (settingKey == 3) {
				if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) == 0) {
					// After a choice, the guide moves to its second step with a short 20 px
					// animation, unless guideDismissed has already been set.
					if (guideDismissed == false) {
						guideLayout1.setVisibility(View.GONE);
						guideLayout2.setVisibility(View.VISIBLE);
						ViewAnimations.clearViewAnimation(guideImage1);
						ViewAnimations.translateFast(0f, 20f, 0f, 20f, guideImage2);
					}
				}
			}
		}
	}

	/**
	 * Marks the current choice in the full app list. With two pages the tools list is cleared
	 * first, and orginal + 1 is simply that page count of 2. Entries are matched on both name and
	 * package name, so tools, which have no package name, are skipped. stList holds the same
	 * AppInfo objects as commonApps, so the marks land on commonApps too. For example, if toolApps
	 * holds one app "A" in package "com.a", only that entry gets type 1 and its row is drawn
	 * checked.
	 */
	public void updateSelection() {
		int orginal = 1;
		
		// Update tools list first
		if (fragments.size() == orginal + 1) {
			refreshToolsList();
		}
		
		// Mark the apps that are already chosen
		if (toolApps.size() == 0) {
			if (settingKey == 1) {
				resetAppTypes();
			} else {
				if (fragments.size() == orginal + 1) {
					resetAppTypes();
				}
			}
		} else {
			if (appListFragment == null) {
				
			} else {
				List<AppInfo> stList = new ArrayList<AppInfo>();
				
				for (AppInfo appInfo : commonApps) {
					appInfo.setType(0);
				}
				
				stList.addAll(commonApps);
				for (AppInfo application : toolApps) {
					for (int i = 0; i < stList.size(); i++) {
						if (application.getPackageName() != null) {
							if (application.getName().equals(stList.get(i).getName()) && application.getPackageName().equals(stList.get(i).getPackageName())) {
								stList.get(i).setType(1);
							}
						}
					}
				}
				
				appListFragment.updateList(stList);
			}
		}
		
		updateOkButton(toolApps);
	}

	/**
	 * Works like updateSelection but marks a caller-supplied list, such as a search result. This
	 * keeps the chosen app checked while the list is filtered. With no choice, the given list is
	 * shown with every mark cleared.
	 */
	public void updateAppList(List<AppInfo> list) {
		int orginal = 1;
		
		// Update tools list first
		if (fragments.size() == orginal + 1) {
			refreshToolsList();
		}
		
		// Mark the apps that are already chosen
		if (toolApps.size() == 0) {
			if (settingKey == 1) {
				showAppList(list);
			} else {
				if (fragments.size() == orginal + 1) {
					showAppList(list);
				}
			}
		} else {
			if (appListFragment == null) {
				
			} else {
				List<AppInfo> stList = new ArrayList<AppInfo>();
				
				for (AppInfo appInfo : list) {
					appInfo.setType(0);
				}
				
				stList.addAll(list);
				for (AppInfo application : toolApps) {
					for (int i = 0; i < stList.size(); i++) {
						if (application.getPackageName() != null) {
							if (application.getName().equals(stList.get(i).getName()) && application.getPackageName().equals(stList.get(i).getPackageName())) {
								stList.get(i).setType(1);
							}
						}
					}
				}
				
				appListFragment.updateList(stList);
			}
		}
		
		updateOkButton(toolApps);
	}
	
	/**
	 * Always shows the given list unmarked first, then marks the entries whose name and package
	 * name match toolApps, whatever the page count.
	 */
	public void applyAppList(List<AppInfo> list) {
		showAppList(list);
		
		// Mark the apps that are already chosen
		
		if (appListFragment == null) {
			
		} else {
			List<AppInfo> stList = new ArrayList<AppInfo>();
			
			for (AppInfo appInfo : list) {
				appInfo.setType(0);
			}
			
			stList.addAll(list);
			for (AppInfo application : toolApps) {
				for (int i = 0; i < stList.size(); i++) {
					if (application.getPackageName() != null) {
						if (application.getName().equals(stList.get(i).getName()) && application.getPackageName().equals(stList.get(i).getPackageName())) {
							stList.get(i).setType(1);
						}
					}
				}
			}
			
			appListFragment.updateList(stList);
		}
		
		updateOkButton(toolApps);
	}

	/**
	 * Clears every mark in the list and passes it to the app page's adapter, which stores the
	 * reference itself.
	 */
	public void showAppList(List<AppInfo> list) {
		for (AppInfo appInfo : list) {
			appInfo.setType(0);
		}
		
		appListFragment.updateList(list);
	}

	/**
	 * Clears the tool marks and re-feeds the adapter. setTools reads the first element, so the
	 * tools list must be non-empty. buildTools guarantees this once the tools page has resumed,
	 * because the clean item is always added.
	 */
	public void refreshToolsList() {
		for (AppInfo application : toolsFragment.tools) {
			application.setType(0);
		}
		toolsFragment.adapter.setTools(toolsFragment.tools);
	}

	/**
	 * Redraws both pages from toolApps. The app page is refreshed for keys 1 and 3 always, and for
	 * keys 2 and 4 only when it exists as a second page. Tools are then marked by name alone,
	 * since they have no package name. For example, if toolApps holds the flashlight item, the
	 * tools entry with the same name gets type 1.
	 */
	public void refreshApps() {
		switch (settingKey) {
		case 1:
			applyAppList(selectedApps);
			break;

		case 2:
			if (fragments.size() == 2) {
				applyAppList(selectedApps);
			}
			break;
			
		case 3:
			applyAppList(selectedApps);
			break;
			
		case 4:
			if (fragments.size() == 2) {
				applyAppList(selectedApps);
			}
			break;

		default:
			break;
		}

		// Mark the tools that are already chosen
		if (toolApps.size() == 0) {
			switch (settingKey) {
			case 1:
				if (fragments.size() == 2) {
					refreshToolsList();
				}
				break;

			case 2:
				refreshToolsList();
				break;

			case 3:
				if (fragments.size() == 2) {
					refreshToolsList();
				}
				break;

			case 4:
				refreshToolsList();
				break;

			default:
				break;
			}
		} else if (toolsFragment != null) {
			new ArrayList<AppInfo>();

			for (AppInfo application : toolsFragment.tools) {
				application.setType(0);
			}

			// These are the fragment's own AppInfo objects, so the marks set below are exactly
			// what setTools turns into checkStates.
			List<AppInfo> tools = toolsFragment.tools;
			for (AppInfo application : toolApps) {
				for (int i = 0; i < tools.size(); i++) {
					if (application.getName().equals(tools.get(i).getName())) {
						tools.get(i).setType(1);
					}
				}
			}

			toolsFragment.adapter.setTools(tools);
		}

		updateOkButton(toolApps);
	}

	/**
	 * Persists the selection for the current key. The guide arrow is stopped, the key's select
	 * preference is written (0 for keys 1 and 2, 6 for key 3, 3 for key 4), and every stored row
	 * is deleted by its id before each item of commonUseItems is inserted with its package, icon,
	 * name and order. The stored table therefore mirrors commonUseItems exactly.
	 */
	public void saveChoseApps() {
		ViewAnimations.clearViewAnimation(guideImage2);
		
		switch (settingKey) {
		case 1:
			PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 0);
			
			// Clearing a choice that was stored before overrides the value just written with -1.
			// Within this case the inner chain resolves to the same key. For example, key 3 with
			// one stored item and an empty selection ends with thirdKeyClickSelect at -1.
			if (commonUse.size() > 0 && commonUseItems.size() == 0) {
				if (settingKey == 1) {
					PreferenceHelper.getInstance().putInt("firstKeyClickSelect", -1);
				} else if (settingKey == 2) {
					PreferenceHelper.getInstance().putInt("secondKeyClickSelect", -1);
				} else if (settingKey == 3) {
					PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", -1);
				} else {
					PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", -1);
				}
			}
			
			List<Integer> list = FirstKeyClickStartDbHelp.getInstance(this).getApps();
			
			for (int i = 0; i < list.size(); i++) {
				FirstKeyClickStartDbHelp.getInstance(this).delete(Integer.toString(list.get(i)));//删除数据
			}
			for (AppInfo appInfo : commonUseItems) {
				FirstKeyClickStartDbHelp.getInstance(this).insert(appInfo.getPackageName(),
																	appInfo.getIcon(), 
																	appInfo.getName(), 
																	appInfo.getOrder());
			}
			break;

		case 2:
			PreferenceHelper.getInstance().putInt("secondKeyClickSelect", 0);
			
			if (commonUse.size() > 0 && commonUseItems.size() == 0) {
				if (settingKey == 1) {
					PreferenceHelper.getInstance().putInt("firstKeyClickSelect", -1);
				} else if (settingKey == 2) {
					PreferenceHelper.getInstance().putInt("secondKeyClickSelect", -1);
				} else if (settingKey == 3) {
					PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", -1);
				} else {
					PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", -1);
				}
			}
			
			
			List<Integer> index = SecondKeyClickStartDbHelp.getInstance(this).getApps();
			
			for (int i = 0; i < index.size(); i++) {
				SecondKeyClickStartDbHelp.getInstance(this).delete(Integer.toString(index.get(i)));//删除数据
			}
			for (AppInfo appInfo : commonUseItems) {
				
				SecondKeyClickStartDbHelp.getInstance(this).insert(appInfo.getPackageName(),
																	appInfo.getIcon(), 
																	appInfo.getName(), 
																	appInfo.getOrder());
			}
			break;
			
		case 3:
			PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", 6);
			 
			if (commonUse.size() > 0 && commonUseItems.size() == 0) {
				if (settingKey == 1) {
					PreferenceHelper.getInstance().putInt("firstKeyClickSelect", -1);
				} else if (settingKey == 2) {
					PreferenceHelper.getInstance().putInt("secondKeyClickSelect", -1);
				} else if (settingKey == 3) {
					PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", -1);
				} else {
					PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", -1);
				}
			}
			
			List<Integer> index2 = ThirdKeyClickStartDbHelp.getInstance(this).getApps();
			
			for (int i = 0; i < index2.size(); i++) {
				ThirdKeyClickStartDbHelp.getInstance(this).delete(Integer.toString(index2.get(i)));//删除数据
			}
			for (AppInfo appInfo : commonUseItems) {
				
				ThirdKeyClickStartDbHelp.getInstance(this).insert(appInfo.getPackageName(),
																	appInfo.getIcon(), 
																	appInfo.getName(), 
																	appInfo.getOrder());
			}
			break;
			
		case 4:
			PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", 3);
			 
			if (commonUse.size() > 0 && commonUseItems.size() == 0) {
				if (settingKey == 1) {
					PreferenceHelper.getInstance().putInt("firstKeyClickSelect", -1);
				} else if (settingKey == 2) {
					PreferenceHelper.getInstance().putInt("secondKeyClickSelect", -1);
				} else if (settingKey == 3) {
					PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", -1);
				} else {
					PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", -1);
				}
			}
			
			List<Integer> index3 = FourthKeyClickStartDbHelp.getInstance(this).getApps();
			
			for (int i = 0; i < index3.size(); i++) {
				FourthKeyClickStartDbHelp.getInstance(this).delete(Integer.toString(index3.get(i)));//删除数据
			}
			for (AppInfo appInfo : commonUseItems) {
				
				FourthKeyClickStartDbHelp.getInstance(this).insert(appInfo.getPackageName(),
																	appInfo.getIcon(), 
																	appInfo.getName(), 
																	appInfo.getOrder());
			}
			break;

		default:
			break;
		}

		// Reports the saved items with the key number as a string, for example "3" for key 3.
		StatisticsReporter.getInstance().reportClick(this, commonUseItems, "0", String.valueOf(settingKey), "9999");
	}

	/**
	 * After the superclass handles the change, this removes the matching entry from commonUseItems
	 * and redraws. Tools (no package name, or an order other than -1) are matched by name and
	 * refresh both pages. Apps are matched by package name and redraw the app page from the given
	 * list, or from commonApps when the list is null. With an empty commonUseItems the loop body
	 * never runs, so nothing is redrawn.
	 */
	@Override
	protected void onItemAdded(AppInfo info, List<AppInfo> list) {
		super.onItemAdded(info, list);
		
		for (int i = 0; i < commonUseItems.size(); i++) {
			if (info.getPackageName() == null || info.getOrder() != -1) {
				if (commonUseItems.get(i).getName().equals(info.getName())) {
					commonUseItems.remove(i);
				}
				refreshApps();
			} else {
				if (commonUseItems.get(i).getPackageName().equals(info.getPackageName())) {
					commonUseItems.remove(i);
				}
				if (list == null) {
					updateAppList(commonApps);
				} else {
					updateAppList(list);
				}
			}
		}
	}

	/**
	 * Makes info the only choice: toolApps is cleared and refilled with just this item, marked 1.
	 * Because updateOkButton made commonUseItems the same list as toolApps, this replaces
	 * commonUseItems too. Items with a package name, or with order -1, redraw the app page from
	 * the given list. All others go through refreshApps.
	 */
	@Override
	protected void onItemRemoved(AppInfo info, List<AppInfo> list) {
		super.onItemRemoved(info, list);
		
		toolApps.clear();
		info.setType(1);
		toolApps.add(info);

		if (info.getPackageName() != null || info.getOrder() == -1) {
			updateAppList(list);
		} else {
			refreshApps();
		}
	}
	
	/**
	 * Rebuilds the pages for the current AppConfig setting, then restores marks from the first
	 * chosen item. Keys 1 and 3 treat that item as a tool when it has no package name or its order
	 * is not -1. Keys 2 and 4 take the refreshApps path only when both hold, and otherwise clear
	 * the tools and re-mark the apps.
	 */
	@Override
	protected void onGuideDismissed() {
		super.onGuideDismissed();
		rebuildFragments();

		switch (settingKey) {
		case 1:
			if (commonUseItems.size() != 0) {
				appListFragment.selectedPosition = 0;
				if (fragments.size() == 1) {
					if (commonUseItems.get(0).getPackageName() == null || commonUseItems.get(0).getOrder() != -1) {
						resetAppTypes();
						updateOkButton(toolApps);
					} else {
						updateSelection();
					}
				} else {
					if (commonUseItems.get(0).getPackageName() == null || commonUseItems.get(0).getOrder() != -1) {
						resetAppTypes();
						toolsFragment.selectedIndex = 0;
						refreshApps();
					} else {
						updateSelection();
					}
				}
			} else {
				// With nothing chosen, all marks are cleared. The tools page is refreshed only
				// when it exists as the second page.
				resetAppTypes();
				if (fragments.size() == 2) {
					refreshToolsList();
				}
			}
			break;

		case 2:
			if (commonUseItems.size() != 0) {
				if (commonUseTitle.getVisibility() == View.VISIBLE) {
					commonUseTitle.setVisibility(View.GONE);
				}
				
				submitLayout.setBackground(getResources().getDrawable(
						R.drawable.btn_selected_ok_selector));
				submitLayout.setEnabled(true);
				
				toolsFragment.selectedIndex = 0;
				
				if (fragments.size() == 1) {
					if (commonUseItems.get(0).getPackageName() == null && commonUseItems.get(0).getOrder() != -1) {
						refreshApps();
					} else {
						refreshToolsList();
						updateOkButton(toolApps);
					}
				} else {
					if (commonUseItems.get(0).getPackageName() == null && commonUseItems.get(0).getOrder() != -1) {
						refreshApps();
					} else {
						refreshToolsList();
						appListFragment.selectedPosition = 0;
						updateSelection();
					}
				}
			} else {
				// Keys 2 and 4 set the title and submit state here directly, because with an empty
				// selection no path below reaches updateOkButton.
				if (commonUseTitle.getVisibility() == View.GONE) {
					commonUseTitle.setVisibility(View.VISIBLE);
				}
				
				submitLayout.setBackgroundColor(getResources().getColor(R.color.c27));
				submitLayout.setEnabled(false);

				refreshToolsList();
				if (fragments.size() == 2) {
					resetAppTypes();
				}
			}
			break;
			
		case 3:
			if (commonUseItems.size() != 0) {
				appListFragment.selectedPosition = 0;
				if (fragments.size() == 1) {
					if (commonUseItems.get(0).getPackageName() == null || commonUseItems.get(0).getOrder() != -1) {
						resetAppTypes();
						updateOkButton(toolApps);
					} else {
						updateSelection();
					}
				} else {
					if (commonUseItems.get(0).getPackageName() == null || commonUseItems.get(0).getOrder() != -1) {
						resetAppTypes();
						toolsFragment.selectedIndex = 0;
						refreshApps();
					} else {
						updateSelection();
					}
				}
			} else {
				resetAppTypes();
				if (fragments.size() == 2) {
					refreshToolsList();
				}
			}
			break;

		case 4:
			if (commonUseItems.size() != 0) {
				if (commonUseTitle.getVisibility() == View.VISIBLE) {
					commonUseTitle.setVisibility(View.GONE);
				}
				
				submitLayout.setBackground(getResources().getDrawable(
						R.drawable.btn_selected_ok_selector));
				submitLayout.setEnabled(true);
				
				toolsFragment.selectedIndex = 0;
				
				if (fragments.size() == 1) {
					if (commonUseItems.get(0).getPackageName() == null && commonUseItems.get(0).getOrder() != -1) {
						refreshApps();
					} else {
						refreshToolsList();
						updateOkButton(toolApps);
					}
				} else {
					if (commonUseItems.get(0).getPackageName() == null && commonUseItems.get(0).getOrder() != -1) {
						refreshApps();
					} else {
						refreshToolsList();
						appListFragment.selectedPosition = 0;
						updateSelection();
					}
				}
			} else {
				if (commonUseTitle.getVisibility() == View.GONE) {
					commonUseTitle.setVisibility(View.VISIBLE);
				}
				
				submitLayout.setBackgroundColor(getResources().getColor(R.color.c27));
				submitLayout.setEnabled(false);

				refreshToolsList();
				if (fragments.size() == 2) {
					resetAppTypes();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Drops from commonUseItems every entry named like selectedApp, then brings back the second
	 * guide step for key 3 and redraws both pages from toolApps.
	 */
	@Override
	public void onLoadStart() {
		for (int i = 0; i < commonUseItems.size(); i++) {
			if (commonUseItems.get(i).getName().equals(selectedApp.getName())) {
				commonUseItems.remove(i);
			}
		}

		if (settingKey == 3) {
			if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) == 0) {
				guideLayout2.setVisibility(View.VISIBLE);
			}
		}
		
		guideDismissed = false;
		refreshApps();
	}

	/**
	 * Same as onLoadStart but without changing commonUseItems. It restores the key 3 guide and
	 * redraws once loading has finished.
	 */
	@Override
	public void onLoadEnd() {
		if (settingKey == 3) {
			if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) == 0) {
				guideLayout2.setVisibility(View.VISIBLE);
			}
		}
		
		guideDismissed = false;
		refreshApps();
	}

	@Override
	public void onLoadResult(String result) {

	}

	/**
	 * Inner page that shows the launchable apps with a search box. The class has no settingKey or
	 * appCallback fields of its own, so it reads and writes the activity's fields.
	 */
	class AppListFragment extends Fragment {
		final StartAppActivity activity = StartAppActivity.this;
		private ListView listView;
		StartAppListAdapter adapter;
		public EditText searchInput;
		int function;
		protected LoadingDialog loadingDialog;
		/**
		 * Set by getView to the last checked row it draws, and reset to 0 by onGuideDismissed. It
		 * stays -1 until then.
		 */
		int selectedPosition = -1;

		Handler handler = new StartAppFilterHandler(this);

		private AppListFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle bundle = getArguments();
			// Writes the activity's settingKey from the page arguments. A missing "function" reads
			// as 0.
			settingKey = bundle.getInt("key");
			function = bundle.getInt("function");
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			// The layout is not attached here (false), because the pager adds the returned view
			// itself.
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.click_layout, container, false);
			bindViews(v);
			return v;
		}

		private void bindViews(View v) {
			listView = (ListView) v.findViewById(R.id.click_lv);
			searchInput = (EditText) v.findViewById(R.id.et_app_search);

			// Set up simple hint.
			SpannableString ss = new SpannableString(getResources()
					.getString(R.string.main_search_hint));
			// The hint is set to 12 dip across its whole length. Only the hint carries the span,
			// so typed text keeps the box's own size. The SpannedString is a fixed copy passed to
			// setHint.
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
			ss.setSpan(ass, 0, ss.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannedString ssString = new SpannedString(ss);

			searchInput.setHint(ssString);

			// During the key 3 guide, TYPE_NULL blocks soft-keyboard typing so the search box
			// cannot change the list under the guide.
			if (settingKey == 3) {
				if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) == 0) {
					searchInput.setInputType(InputType.TYPE_NULL);
				} else {
					searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			} else {
				searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
			}

			addSearchWatcher();

			// The adapter exists only after the view is bound, so updateList must not run before
			// onCreateView.
			setupAdapter();
		}

		public void setAppCallback(AppCallback callback) {
			appCallback = callback;
		}

		public void setupAdapter() {
			adapter = new StartAppListAdapter(getActivity());
			listView.setAdapter(adapter);
		}

		/**
		 * The adapter keeps this reference, so later setType calls on these objects change what
		 * redraws show.
		 */
		public void updateList(List<AppInfo> list) {
			adapter.setApps(list);
		}
		
		protected class StartAppListAdapter extends BaseAdapter {
			final AppListFragment fragment = AppListFragment.this;
			Context context;
			List<AppInfo> apps = new ArrayList<AppInfo>();
			Vector<Boolean> checkStates;
			
			public StartAppListAdapter(Context context) {
				this.context = context;
			}

			/**
			 * Builds checkStates in parallel with apps, one flag per item taken from its type at
			 * this moment. For example, types [0, 1, 0] give [false, true, false]. getView indexes
			 * the flags by position, so the list must not grow unless setApps is called again.
			 */
			protected void setApps(List<AppInfo> apps) {
				this.apps = apps;

				checkStates = new Vector<Boolean>();
				for (int i = 0; i < apps.size(); i++) {
					if (apps.get(i).getType() == 1) {
						checkStates.add(true);
					} else {
						checkStates.add(false);
					}
				}

				notifyDataSetChanged();
			}

			/**
			 * Empties the list object given to setApps, which may be shared with the activity, for
			 * example commonApps. checkStates is left as it was.
			 */
			protected void clearApps() {
				if (apps != null) {
					apps.clear();
				}
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return apps.size();
			}

			@Override
			public Object getItem(int position) {
				return apps.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Reuses a recycled row through its ViewHolder tag, so views are looked up only once
			 * per inflated row.
			 */
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				ViewHolder holder = null;

				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.common_app_item_layout, null);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.iv_common_app_item);
					holder.label = (TextView) convertView
							.findViewById(R.id.tv_common_app_item);
					holder.itemLayout = (RelativeLayout) convertView
							.findViewById(R.id.rl_common_app_item);
					holder.check = (ImageView) convertView
							.findViewById(R.id.iv_common_app_item_check);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				AppInfo item = apps.get(position);
				holder.icon.setImageDrawable(item.getIcon());
				holder.label.setText(item.getName());

				// A row is drawn checked only when both the flag from setApps and the item's
				// current type are set. A type cleared after setApps therefore unchecks the row,
				// but a type set later does not check it until setApps runs again.
				if (checkStates.elementAt(position) == true 
						&& item.getType() == 1) {
					holder.check
							.setBackgroundResource(R.drawable.switch_selected);
					selectedPosition = position;
				} else {
					holder.check
							.setBackgroundResource(R.drawable.switch_unselected);
				}

				// A new listener is attached on every bind, so a recycled row always carries its
				// current position and item.
				holder.itemLayout
						.setOnClickListener(new StartAppItemClickListener(this, position, item));

				return convertView;
			}

			class ViewHolder {
				ImageView icon;
				TextView label;
				RelativeLayout itemLayout;
				ImageView check;

				RelativeLayout extraLayout;
			}
		}

		public void addSearchWatcher() {
			searchInput.addTextChangedListener(new SearchWatcher());
		}

		/**
		 * Each text change starts a new thread: full reload when the box is empty, filter
		 * otherwise.
		 */
		public class SearchWatcher implements TextWatcher {
			final AppListFragment fragment = AppListFragment.this;

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimming makes a box that holds only spaces count as empty, which reloads the
				// full list.
				if (TextUtils.isEmpty(searchInput.getText().toString()
						.trim())) {
					Thread loadThread = new Thread(new StartAppLoadRunnable(this));
					loadThread.start();
				} else {
					Thread filterThread = new Thread(new StartAppFilterRunnable(this));
					filterThread.start();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		}

		@Override
		public void onResume() {
			super.onResume();
		}
	}

	/**
	 * Inner page listing the built-in tools. Unlike the app page, it keeps its own appCallback
	 * field.
	 */
	class ToolsFragment extends Fragment {
		final StartAppActivity activity = StartAppActivity.this;
		ListView listView;
		List<AppInfo> tools;
		ToolsAdapter adapter;

		/**
		 * Set to 0 by onGuideDismissed once a choice exists. It starts at -1.
		 */
		int selectedIndex = -1;

		AppCallback appCallback;

		Intent intent = null;

		private ToolsFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The list is created here, so refreshToolsList and refreshApps need the page to have
			// passed onCreate.
			tools = new ArrayList<AppInfo>();
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.click_tools_layout, container, false);
			bindViews(v);

			return v;
		}

		private void bindViews(View v) {
			listView = (ListView) v.findViewById(R.id.click_lv);
			adapter = new ToolsAdapter(getActivity());
			listView.setAdapter(adapter);
		}

		public void setAppCallback(AppCallback callback) {
			appCallback = callback;
		}

		protected class ToolsAdapter extends BaseAdapter {
			final ToolsFragment fragment = ToolsFragment.this;
			Context context;
			/**
			 * Starts as a separate empty list. It becomes the fragment's tools list once
			 * refreshToolsList or refreshApps passes that list in.
			 */
			List<AppInfo> tools = new ArrayList<AppInfo>();
			Vector<Boolean> checkStates;
			
			public ToolsAdapter(Context context) {
				this.context = context;
			}

			/**
			 * Replaces the shown list and rebuilds one check flag per tool from its type. Reading
			 * element 0 for lastName throws on an empty list, so callers must pass a non-empty
			 * one.
			 */
			public void setTools(List<AppInfo> tools) {
				this.tools = tools;
				
				lastName = tools.get(0).getName();

				checkStates = new Vector<Boolean>();
				for (int i = 0; i < tools.size(); i++) {
					if (tools.get(i).getType() == 1) {
						checkStates.add(true);
					} else {
						checkStates.add(false);
					}
				}

				notifyDataSetChanged();
			}

			protected void clearTools() {
				if (tools != null) {
					tools.clear();
				}
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return tools.size();
			}

			@Override
			public Object getItem(int position) {
				// Rows are never looked up by position. Clicks carry their item and order directly
				// in the listener.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				ViewHolder holder = null;

				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.common_app_item_layout, null);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.iv_common_app_item);
					holder.label = (TextView) convertView
							.findViewById(R.id.tv_common_app_item);
					holder.itemLayout = (RelativeLayout) convertView
							.findViewById(R.id.rl_common_app_item);
					holder.check = (ImageView) convertView
							.findViewById(R.id.iv_common_app_item_check);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.check
						.setBackgroundResource(R.drawable.switch_unselected);

				AppInfo item = tools.get(position);
				// For tools, the order field is the tool number, for example 7 for the flashlight,
				// and it is handed to the click listener.
				int type = item.getOrder();
				holder.icon.setImageDrawable(item.getIcon());
				holder.label.setText(item.getName());

				// Tools are checked from the flags alone, without the second type test the app
				// rows use.
				if (checkStates.elementAt(position) == true) {
					holder.check
							.setBackgroundResource(R.drawable.switch_selected);
				} else {
					holder.check
							.setBackgroundResource(R.drawable.switch_unselected);
				}

				holder.itemLayout
						.setOnClickListener(new StartAppModeClickListener(this, position, item, type));

				return convertView;
			}

			class ViewHolder {
				ImageView icon;
				TextView label;
				RelativeLayout itemLayout;
				ImageView check;

				RelativeLayout extraLayout;
			}
		}

		@Override
		public void onResume() {
			// Each resume builds a fresh set of AppInfo objects, which drops any earlier marks. A
			// refresh must run again before the chosen tool shows as checked.
			super.onResume();

			// Init the list
			tools.clear();
			buildTools();
		}

		/**
		 * Adds the tools in a fixed order with these order numbers: clean 1, screen lock 2, scan
		 * 4, capture 5, analog call 6, flashlight 7, recording 8, video 9, dial 10. Screen lock is
		 * added only below SDK 20, and dial only when the SIM is ready. For example, SDK 23 with
		 * no SIM gives seven items, ordered 1 and 4 through 9.
		 */
		private void buildTools() {
			AppInfo item = new AppInfo();
			item.setIcon(getActivity().getResources().getDrawable(R.drawable.keyfirst_clean));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_clean));
			item.setOrder(1);
			item.setType(0);
			tools.add(item);

			if (DeviceToggles.getSdkVersion() < 20) {
				AppInfo sWhiteInfo = new AppInfo();
				sWhiteInfo.setIcon(getActivity().getResources().getDrawable(R.drawable.keyfirst_screenlock));
				sWhiteInfo.setName(getActivity().getResources().getString(R.string.keyfirst_screenlock));
				sWhiteInfo.setOrder(2);
				sWhiteInfo.setType(0);
				tools.add(sWhiteInfo);
			}

			AppInfo scan = new AppInfo();
			scan.setIcon(getActivity().getResources().getDrawable(R.drawable.keyfirst_scan));
			scan.setName(getActivity().getResources().getString(R.string.keyfirst_scan));
			scan.setOrder(4);
			scan.setType(0);
			tools.add(scan);

			AppInfo capture = new AppInfo();
			capture.setIcon(getActivity().getResources().getDrawable(R.drawable.keyfirst_capture));
			capture.setName(getActivity().getResources().getString(R.string.keyfirst_capture));
			capture.setOrder(5);
			capture.setType(0);
			tools.add(capture);
			
			AppInfo analogCall = new AppInfo();
			analogCall.setIcon(getActivity().getResources().getDrawable(R.drawable.camouflage_calls));
			analogCall.setName(getActivity().getResources().getString(R.string.keyfirst_analog_call));
			analogCall.setOrder(6);
			analogCall.setType(0);
			tools.add(analogCall);
			
			AppInfo flasher = new AppInfo();
			flasher.setIcon(getActivity().getResources().getDrawable(R.drawable.flashlight));
			flasher.setName(getActivity().getResources().getString(R.string.keyfirst_flashlight));
			flasher.setOrder(7);
			flasher.setType(0);
			tools.add(flasher);
			
			AppInfo record = new AppInfo();
			record.setIcon(getActivity().getResources().getDrawable(R.drawable.recording));
			record.setName(getActivity().getResources().getString(R.string.keyfirst_recording));
			record.setOrder(8);
			record.setType(0);
			tools.add(record);
			
			AppInfo video = new AppInfo();
			video.setIcon(getActivity().getResources().getDrawable(R.drawable.video));
			video.setName(getActivity().getResources().getString(R.string.keyfirst_video));
			video.setOrder(9);
			video.setType(0);
			tools.add(video);
			
			TelephonyManager telManager = (TelephonyManager) StartAppActivity.this.getSystemService(Context.TELEPHONY_SERVICE); 
		    int state = telManager.getSimState(); 
		    // Any SIM state other than READY, such as absent or locked, leaves the dial entry out.
		    if(TelephonyManager.SIM_STATE_READY==state){
		    	AppInfo dial = new AppInfo();
				dial.setIcon(getActivity().getResources().getDrawable(R.drawable.dial));
				dial.setName(getActivity().getResources().getString(R.string.keyfirst_dial));
				dial.setOrder(10);
				dial.setType(0);
				tools.add(dial);
		    }
		}
	}
	
	// Returns true when the chosen items are the same as the stored ones
	public boolean isUnchanged() {
		// Compares names only, ignoring order. Both lists must have the same non-zero size, and
		// each stored name must appear among the current names. Because only stored names are
		// looked up, stored ["A", "A"] against current ["A", "B"] counts as unchanged. Two empty
		// lists count as unchanged, while one empty list against a non-empty one does not.
		List<String> list1 = new ArrayList<String>();
		List<String> list2 = new ArrayList<String>();
		
		if (commonUse.size() == 0 && commonUseItems.size() == 0) {
			return true;
		} else {
			for (int i = 0; i < commonUse.size(); i++) {
				list1.add(commonUse.get(i).getName());
			}
			
			for (int i = 0; i < commonUseItems.size(); i++) {
				list2.add(commonUseItems.get(i).getName());
			}
			
			if (list1.size() == list2.size() && list1.size() > 0) {
				for (int i = 0; i < list2.size(); i++) {
					if (!list2.contains(list1.get(i))) {
						return false;
					}
				}
				
				return true;
			} else {
				return false;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If the choices changed, Back opens a dialog with this activity as its callback;
			// otherwise the screen finishes directly. super.onKeyDown runs only without the dialog.
			if (isUnchanged() == false) {
				// The user's answer comes back through this activity's ConfirmCallback methods:
				// onConfirm saves and returns, and onCancel closes without saving.
				clickHandler = new QrDialog(StartAppActivity.this, "提示", "选项已更改，是否保存", "不保存", "保存", StartAppActivity.this);
				clickHandler.show();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Finishing the key 3 guide moves "guid_sign_step" to 1. Every guide check requires 0, so the
	 * overlay does not come back. Saving happens before setResult and finish, so the caller sees
	 * isSetting 1 only after the rows are written.
	 */
	@Override
	public void onConfirm() {
		if (settingKey == 3) {
			if (PreferenceHelper.getInstance().getInt("guid_sign_step", 0) == 0) {
				PreferenceHelper.getInstance().putInt("guid_sign_step", 1);
				guideLayout2.setVisibility(View.GONE);
			}
		}
		
		saveChoseApps();
		Intent intent = new Intent();
		intent.putExtra("isSetting", 1);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;

		case R.id.lv_application:
			viewPager.setCurrentItem(0);
			break;

		case R.id.lv_tools:
			// The keyboard is hidden from the app page's search box before switching to the tools
			// page. This needs the app page's view to exist.
			inputMethodManager.hideSoftInputFromWindow(appListFragment.searchInput.getWindowToken(), 0);
			viewPager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDismiss() {
		
	}
	
	/**
	 * Closes the screen without saving, leaving the stored rows and preferences untouched.
	 */
	@Override
	public void onCancel() {
		finish();
	}

}
