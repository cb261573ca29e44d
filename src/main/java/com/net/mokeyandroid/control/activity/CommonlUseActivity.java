/*
 * Lets the user pick launchable apps and built-in tool entries for one of four key slots
 * (settingKey 1 to 4), then stores that choice. A ViewPager shows an app list page and, when the
 * config allows it, a tools page; both draw rows from AppInfo lists where type 1 means checked.
 * The current choice lives in the inherited otherApps and is split by order into boundItems (order
 * != -1, tool entries) and unboundItems. Each refresh clears the type flags, marks rows that match
 * otherApps, and pushes the list to the page's adapter. Back and confirm compare the stored choice
 * (commonUse) with the current one (commonUseItems) before saving to the per-key database table
 * and preferences.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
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
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.TabIndicator;
import com.example.ichujian.db.FirstKeyClickCommonUseDbHelp;
import com.example.ichujian.db.FourthKeyClickCommonuseDbHelp;
import com.example.ichujian.db.SecondKeyClickCommonuseDbHelp;
import com.example.ichujian.db.ThirdKeyClickCommonuseDbHelp;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.AppCallback;
import com.net.mokeyandroid.control.util.AppConfig;
import com.net.mokeyandroid.control.util.DeviceToggles;
import com.net.mokeyandroid.main.callback.LoadCallback;
import pelrerex.common.AppManager;
import pelrerex.model.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CommonlUseActivity extends KeySettingActivity implements ConfirmCallback, LoadCallback {
	/**
	 * Neither flag is read or written anywhere in this class.
	 */
	boolean flagA;
	boolean flagB;
	/**
	 * Entries of otherApps whose order is not -1; the tool rows built by ToolsFragment use orders
	 * 1 to 10, so they always land here. Rebuilt by the remove methods, replaceLastApp and
	 * onGuideDismissed.
	 */
	List<AppInfo> boundItems;
	/**
	 * The remaining otherApps entries (order == -1). Only onGuideDismissed and replaceLastApp
	 * refill it; the remove methods leave it unchanged.
	 */
	List<AppInfo> unboundItems;
	AppListFragment appFragment;
	ToolsFragment toolsFragment;
	/**
	 * Kept equal to otherApps.size() after most edits and by AppAdapter.setData; onLoadStart
	 * decrements it before removing an entry.
	 */
	int count;
	/**
	 * Entry whose label onLoadStart removes from otherApps; it must be set before that callback
	 * fires or getName() throws.
	 */
	AppInfo pendingItem;
	Handler handler = new CommonlUseHandler(this);
	/**
	 * Cleared by both load callbacks; nothing shown here sets it to true.
	 */
	boolean pending = false;
	/**
	 * Set in initViews to the newest activity; getInstance returns null until the first one is
	 * created.
	 */
	private static CommonlUseActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before initViews, so the views used below come from the superclass's onCreate.
		super.onCreate(savedInstanceState);
		// initViews must run first: it reads settingKey, which setupPages switches on.
		initViews();
		setupPages();
	}
	
	public static CommonlUseActivity getInstance(){
		return instance;
	}

	private void initViews() {
		if (getIntent().getExtras() != null) {
			// Without a "key" extra, settingKey keeps whatever value the superclass gave it, and
			// setupPages adds no pages for values outside 1 to 4.
			settingKey = getIntent().getExtras().getInt("key");
		}
		instance = this;
		boundItems = new ArrayList<AppInfo>();
		unboundItems = new ArrayList<AppInfo>();
		commonUseTitle.setText(getResources().getString(R.string.keyfirst_startapp_choosenine));
		contextHelper.show();
		// The refresh runnable runs off the main thread, so list data may still be loading when
		// setupPages attaches the pager below.
		new Thread(new CommonlUseRefreshRunnable(this)).start();
		submitLayout.setOnClickListener(new CommonlUseClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the page list for the current key. In all four cases the app list is added first and
	 * the tools list second, so page 0 is always apps and page 1 tools. The extra page is only
	 * added inside the config check when the list holds exactly one page at that point.
	 */
	protected void setupPages() {
		switch (settingKey) {
		case 1:
			appFragment = new AppListFragment();
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			appFragment.setArguments(savedState);
			appFragment.setListener(this);
			fragments.add(appFragment);
			toolsFragment = new ToolsFragment();
			toolsFragment.setListener(this);
			fragments.add(toolsFragment);
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment();
					savedState = new Bundle();
					savedState.putInt("key", settingKey);
					savedState.putInt("function", function);
					toolsFragment.setArguments(savedState);
					toolsFragment.setListener(this);
					fragments.add(toolsFragment);
				}
			}
			break;
		case 2:
			// For keys 2 and 4 the tools fragment is created first and gets both key and function,
			// while the app fragment below only gets the key.
			toolsFragment = new ToolsFragment();
			toolsFragment.setListener(this);
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			toolsFragment.setArguments(savedState);
			appFragment = new AppListFragment();
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			appFragment.setArguments(savedState);
			appFragment.setListener(this);
			fragments.add(appFragment);
			fragments.add(toolsFragment);
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					appFragment = new AppListFragment();
					savedState = new Bundle();
					savedState.putInt("key", settingKey);
					savedState.putInt("function", function);
					appFragment.setArguments(savedState);
					appFragment.setListener(this);
					fragments.add(appFragment);
				}
			}
			break;
		case 3:
			appFragment = new AppListFragment();
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			appFragment.setArguments(savedState);
			appFragment.setListener(this);
			fragments.add(appFragment);
			toolsFragment = new ToolsFragment();
			toolsFragment.setListener(this);
			fragments.add(toolsFragment);
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment();
					savedState = new Bundle();
					savedState.putInt("key", settingKey);
					savedState.putInt("function", function);
					toolsFragment.setArguments(savedState);
					toolsFragment.setListener(this);
					fragments.add(toolsFragment);
				}
			}
			break;
		case 4:
			toolsFragment = new ToolsFragment();
			toolsFragment.setListener(this);
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			toolsFragment.setArguments(savedState);
			appFragment = new AppListFragment();
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			appFragment.setArguments(savedState);
			appFragment.setListener(this);
			fragments.add(appFragment);
			fragments.add(toolsFragment);
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					appFragment = new AppListFragment();
					savedState = new Bundle();
					savedState.putInt("key", settingKey);
					savedState.putInt("function", function);
					appFragment.setArguments(savedState);
					appFragment.setListener(this);
					fragments.add(appFragment);
				}
			}
			break;
		default:
			break;
		}
		// With a single page the tab strip and indicator are hidden, because there is nothing to
		// switch to.
		if (fragments.size() == 1) {
			tabLayout.setVisibility(View.GONE);
			pageView.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.VISIBLE);
			pageView.setVisibility(View.VISIBLE);
		}
		// A new adapter is built over the shared fragments list; refreshPages repeats this
		// whenever the page count changes.
		fragmentAdapter = new FragmentListAdapter(fragments);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// A limit of 2 keeps both pages alive, so their fragments and views stay attached while
		// the user switches tabs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		updateTabColors();
	}

	/**
	 * Highlights the tab of the current page and slides the indicator from its last offset
	 * (guideStep) to 0 for page 0 or pageWidth for page 1. Storing the new offset in guideStep
	 * lets the next slide start where this one ended. Any other page index changes nothing.
	 */
	protected void updateTabColors() {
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
	 * Loads every launchable app, then appends the key's stored choice from its own database
	 * helper to commonUse. commonUse then serves as the saved baseline that isSelectionUnchanged
	 * and saveClickSelectPrefs compare against. A key outside 1 to 4 loads apps but leaves
	 * commonUse as it was.
	 */
	final void loadChosenApps() {
		loadAllApps();
		switch (settingKey) {
		case 1:
			toolApps = FirstKeyClickCommonUseDbHelp.getInstance(this).getChoseApp(this);
			commonUse.addAll(toolApps);
			break;
		case 2:
			toolApps = SecondKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this);
			commonUse.addAll(toolApps);
			break;
		case 3:
			toolApps = ThirdKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this);
			commonUse.addAll(toolApps);
			break;
		case 4:
			toolApps = FourthKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this);
			commonUse.addAll(toolApps);
			break;
		}
	}

	final void loadAllApps() {
		commonApps = AppManager.getInstance().getLaunchableApps(this);
		// selectedApps and commonApps are the same list object, so type flags set through either
		// one show in both.
		selectedApps = commonApps;
	}

	/**
	 * Clears every checkmark (type 0) and shows the full app list. appFragment must exist, which
	 * holds for keys 1 to 4.
	 */
	public void showAllApps() {
		for (int i = 0; i < commonApps.size(); i++) {
			commonApps.get(i).setType(0);
		}
		appFragment.updateList(commonApps);
	}

	/**
	 * Redraws the app page against a choice list. An empty list shows all apps unchecked, but for
	 * keys other than 1 only when two pages exist. Otherwise each app whose name and package both
	 * match an entry in the list is marked type 1. Entries with a null package, the tool rows,
	 * never match here. Example: list = [Maps(pkg m)] marks only the row named Maps with package
	 * m.
	 */
	public void refreshAppList(List<AppInfo> list) {
		if (fragments.size() == 2) {
		}
		// 应用界面
		if (list.size() == 0) {
			if (settingKey == 1) {
				showAllApps();
			} else {
				if (fragments.size() == 2) {
					showAllApps();
				}
			}
		} else {
			if (appFragment != null) {
				List<AppInfo> chosenList = new ArrayList<AppInfo>();
				for (int i = 0; i < commonApps.size(); i++) {
					commonApps.get(i).setType(0);
				}
				chosenList.addAll(commonApps);
				for (AppInfo app : list) {
					for (int i = 0; i < chosenList.size(); i++) {
						if (null != app.getPackageName() && app.getName().equals(chosenList.get(i).getName()) && app.getPackageName().equals(chosenList.get(i).getPackageName())) {
							chosenList.get(i).setType(1);
						}
					}
				}
				appFragment.updateList(chosenList);
			}
		}
		// The confirm button and stored choice are always updated from otherApps, not from the
		// list argument.
		updateConfirmButton(otherApps);
	}
	
	/**
	 * The parameter hides the selectedApps field. With two pages the tools page is synced first;
	 * then the app page is marked against otherApps in the same way as refreshAppList.
	 */
	public void refreshToolsSelection(List<AppInfo> selectedApps) {
		if (fragments.size() == 2) {
			syncToolsList();
		}
		if (otherApps.size() == 0) {
			if (settingKey == 1) {
				showAppList(selectedApps);
			} else {
				if (fragments.size() == 2) {
					showAppList(selectedApps);
				}
			}
		} else {
			if (appFragment != null) {
				List<AppInfo> chosenList = new ArrayList<AppInfo>();
				for (int i = 0; i < selectedApps.size(); i++) {
					selectedApps.get(i).setType(0);
				}
				chosenList.addAll(selectedApps);
				for (AppInfo app : otherApps) {
					for (int i = 0; i < chosenList.size(); i++) {
						if (null != app.getPackageName() && app.getName().equals(chosenList.get(i).getName()) && app.getPackageName().equals(chosenList.get(i).getPackageName())) {
							chosenList.get(i).setType(1);
						}
					}
				}
				appFragment.updateList(chosenList);
			}
		}
		updateConfirmButton(otherApps);
	}

	/**
	 * Marks the given app list against otherApps and refreshes the tools page. An empty boundItems
	 * shows the tools unchecked, without calling syncToolsList. This avoids endless recursion,
	 * because syncToolsList calls back here in that case. A non-empty boundItems makes
	 * syncToolsList take its marking branch, which does not call back.
	 */
	public void refreshSelection(List<AppInfo> list) {
		if (boundItems.size() == 0) {
			showToolsList();
		} else {
			syncToolsList();
		}
		// 应用界面
			showAppList(list);
			if (appFragment != null) {
				List<AppInfo> chosenList = new ArrayList<AppInfo>();
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setType(0);
				}
				chosenList.addAll(list);
				for (AppInfo app : otherApps) {
					for (int i = 0; i < chosenList.size(); i++) {
						if (null != app.getPackageName() && app.getName().equals(chosenList.get(i).getName()) && app.getPackageName().equals(chosenList.get(i).getPackageName())) {
							chosenList.get(i).setType(1);
						}
					}
				}
				appFragment.updateList(chosenList);
						
			}
			updateConfirmButton(otherApps);
	}
	
	public void showAppList(List<AppInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setType(0);
		}
		appFragment.updateList(list);
	}
	
	/**
	 * Marks tool rows against boundItems, matching by name only because tool entries carry no
	 * package. With boundItems empty it defers to refreshSelection on selectedApps: always for
	 * keys 2 and 4, and only with two pages for keys 1 and 3.
	 */
	public void syncToolsList() {
		
		if (boundItems.size() == 0) {
			switch (settingKey) {
			case 1:
				if (fragments.size() == 2) {
					refreshSelection(selectedApps);
				}
				break;
			case 2:
				refreshSelection(selectedApps);
				break;
			case 3:
				if (fragments.size() == 2) {
					refreshSelection(selectedApps);
				}
				break;
			case 4:
				refreshSelection(selectedApps);
				break;
			}
		} else {
			if (toolsFragment != null) {
				List<AppInfo> chosenList = new ArrayList<AppInfo>();
				for (AppInfo app : toolsFragment.items) {
					app.setType(0);
				}
				// chosenList is the fragment's own items list, so the type flags below change the
				// tool rows in place rather than in a copy.
				chosenList = toolsFragment.items;
				for (AppInfo app : boundItems) {
					for (int i = 0; i < chosenList.size(); i++) {
						if (app.getName().equals(chosenList.get(i).getName())) {
							chosenList.get(i).setType(1);
						}
					}
				}
				for (int j = 0; j < chosenList.size(); j++) {

				}

				toolsFragment.adapter.setData(chosenList);
			}
		}
		updateConfirmButton(otherApps);
	}

	/**
	 * Needs toolsFragment created and its onCreate run, since items is allocated there.
	 */
	public void showToolsList() {
		for (AppInfo app : toolsFragment.items) {
			app.setType(0);
		}
		toolsFragment.adapter.setData(toolsFragment.items);
	}

	/**
	 * The preference is written before the database rows; both read settingKey and the current
	 * selection.
	 */
	public void saveSettings() {
		saveClickSelectPrefs();
		saveToDatabase();
	}

	/**
	 * Replaces the key's stored rows. It deletes every stored id, then inserts one row per
	 * otherApps entry with package, icon, name and order, so the table ends up holding exactly the
	 * current choice in list order. Tool entries are stored with a null package and their fixed
	 * order. The click report goes out after the write for all keys, even when settingKey is
	 * outside 1 to 4.
	 */
	private void saveToDatabase() {
		switch (settingKey) {
		case 1:
			List<Integer> ids = FirstKeyClickCommonUseDbHelp.getInstance(this).getApps();
			for (int i = 0; i < ids.size(); i++) {
				FirstKeyClickCommonUseDbHelp.getInstance(this).delete(Integer.toString(ids.get(i)));
			}
			for (AppInfo app : otherApps) {
				FirstKeyClickCommonUseDbHelp.getInstance(this).insert(app.getPackageName(), app.getIcon(), app.getName(), app.getOrder());
			}
			break;
		case 2:
			List<Integer> ids1 = SecondKeyClickCommonuseDbHelp.getInstance(this).getApps();
			for (int i = 0; i < ids1.size(); i++) {
				SecondKeyClickCommonuseDbHelp.getInstance(this).delete(Integer.toString(ids1.get(i)));
			}
			for (AppInfo app : otherApps) {
				SecondKeyClickCommonuseDbHelp.getInstance(this).insert(app.getPackageName(), app.getIcon(), app.getName(), app.getOrder());
			}
			break;
		case 3:
			List<Integer> ids2 = ThirdKeyClickCommonuseDbHelp.getInstance(this).getApps();
			for (int i = 0; i < ids2.size(); i++) {
				ThirdKeyClickCommonuseDbHelp.getInstance(this).delete(Integer.toString(ids2.get(i)));
			}
			for (AppInfo app : otherApps) {
				ThirdKeyClickCommonuseDbHelp.getInstance(this).insert(app.getPackageName(), app.getIcon(), app.getName(), app.getOrder());
			}
			break;
		case 4:
			List<Integer> ids3 = FourthKeyClickCommonuseDbHelp.getInstance(this).getApps();
			for (int i = 0; i < ids3.size(); i++) {
				FourthKeyClickCommonuseDbHelp.getInstance(this).delete(Integer.toString(ids3.get(i)));
			}
			for (AppInfo app : otherApps) {
				FourthKeyClickCommonuseDbHelp.getInstance(this).insert(app.getPackageName(), app.getIcon(), app.getName(), app.getOrder());
			}
			break;
		}
		StatisticsReporter.getInstance().reportClick(this, otherApps, "2", String.valueOf(settingKey), "9999");
	}

	/**
	 * Writes a fixed per-key value (2, 2, 8, 5 for keys 1 to 4). It then overwrites that value
	 * with -1 when a stored choice existed but the current one is empty. The inner key test always
	 * matches the outer case, so the same key is overwritten. Example: key 3 with commonUse of 2
	 * and commonUseItems of 0 ends with thirdKeyClickSelect = -1.
	 */
	private void saveClickSelectPrefs() {
		switch (settingKey) {
		case 1:
			PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 2);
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
			break;
		case 2:
			PreferenceHelper.getInstance().putInt("secondKeyClickSelect", 2);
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
			
			break;
		case 3:
			PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", 8);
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
			break;
		case 4:
			PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", 5);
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
			break;
		}
	}

	@Override
	protected void onItemAdded(AppInfo item, List<AppInfo> chosenAppList) {
		super.onItemAdded(item, chosenAppList);
		if (item.getPackageName() == null) {
			removeAppsByLabel(item.getName());
			syncToolsList();
		} else {
			removeAppsByPackage(item.getPackageName());
			refreshSelection(chosenAppList);
		}
		count = otherApps.size();
	}

	@Override
	protected void onItemRemoved(AppInfo item, List<AppInfo> chosenAppList) {
		super.onItemRemoved(item, chosenAppList);
	}

	/**
	 * Makes the given list the current choice, redraws the chosen-items strip and sets the confirm
	 * button. Both non-empty branches give the same result, so the button is enabled exactly when
	 * at least one item is chosen. With no items it is greyed out and disabled, and the hint title
	 * is shown again.
	 */
	final void updateConfirmButton(List<AppInfo> chosen) {
		commonUseItems = chosen;
		refreshCommonUseViews();
		if (commonUseItems.size() < 8) {
			if ((commonUseItems.size() == 0)) {
				submitLayout.setBackgroundColor(getResources().getColor(R.color.c27));
				submitLayout.setEnabled(false);
				if (commonUseTitle.getVisibility() == View.GONE) {
					commonUseTitle.setVisibility(View.VISIBLE);
				}
			} else {
				if (commonUseTitle.getVisibility() == View.VISIBLE) {
					commonUseTitle.setVisibility(View.GONE);
				}
				submitLayout.setBackground(getResources().getDrawable(R.drawable.btn_selected_ok_selector));
				submitLayout.setEnabled(true);
			}
		} else {
			submitLayout.setBackground(getResources().getDrawable(R.drawable.btn_selected_ok_selector));
			submitLayout.setEnabled(true);
			if (commonUseTitle.getVisibility() == View.VISIBLE) {
				commonUseTitle.setVisibility(View.GONE);
			}
		}
		// A new Handler binds to the calling thread's looper; the 1 ms delay runs the scroll
		// runnable after the current UI pass has handled the redraw above.
		new Handler().postDelayed(new CommonlUseScrollRunnable(this), 1);
	}

	/**
	 * After adjusting the pages to the config, splits otherApps into bound and unbound entries by
	 * order and redraws both pages. Keys 1 and 3 redraw the app page first; keys 2 and 4 redraw
	 * the tools page first. With no choice, every row is shown unchecked, and the second page only
	 * when it exists.
	 */
	@Override
	protected void onGuideDismissed() {
		refreshPages();
		boundItems.clear();
		unboundItems.clear();
		switch (settingKey) {
		case 1:
			if (otherApps.size() != 0) {
				for (AppInfo item : otherApps) {
					if (item.getOrder() != -1) {
						boundItems.add(item);
					} else {
						unboundItems.add(item);
					}
				}
				if (fragments.size() == 1) {
					refreshAppList(unboundItems);
				} else {
					refreshAppList(unboundItems);
					syncToolsList();
				}

			} else {
				showAllApps();
				if (fragments.size() == 2) {
					showToolsList();
				}

			}
			break;
		case 2:
			if (otherApps.size() != 0) {
				for (AppInfo item : otherApps) {
					if (item.getOrder() != -1) {
						boundItems.add(item);
					} else {
						unboundItems.add(item);
					}
				}
				if (fragments.size() == 1) {
					syncToolsList();
				} else {
					syncToolsList();
					refreshAppList(unboundItems);
				}

			} else {
				showToolsList();
				if (fragments.size() == 2) {
					showAllApps();
				}
			}
			break;
		case 3:
			if (otherApps.size() != 0) {
				for (AppInfo item : otherApps) {
					if (item.getOrder() != -1) {
						boundItems.add(item);
					} else {
						unboundItems.add(item);
					}
				}
				if (fragments.size() == 1) {
					refreshAppList(unboundItems);
				} else {
					refreshAppList(unboundItems);
					syncToolsList();
				}

			} else {
				showAllApps();
				if (fragments.size() == 2) {
					showToolsList();
				}
			}
			break;
		case 4:
			if (otherApps.size() != 0) {
				for (AppInfo item : otherApps) {
					if (item.getOrder() != -1) {
						boundItems.add(item);
					} else {
						unboundItems.add(item);
					}
				}
				if (fragments.size() == 1) {
					syncToolsList();
				} else {
					syncToolsList();
					refreshAppList(unboundItems);
				}

			} else {
				showToolsList();
				if (fragments.size() == 2) {
					showAllApps();
				}
			}
			break;
		}
	}

	/**
	 * Adds or drops the second page to match AppConfig, then rebuilds the pager adapter and
	 * returns to page 0. Dropping always removes the last page, and adding only happens when one
	 * page remains. The offscreen limit set in setupPages stays on the ViewPager.
	 */
	public void refreshPages() {
		switch (settingKey) {
		case 1:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment();
					toolsFragment.setListener(this);
					fragments.add(toolsFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			break;
		case 2:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					appFragment = new AppListFragment();
					Bundle b = new Bundle();
					b.putInt("key", settingKey);
					appFragment.setArguments(b);
					appFragment.setListener(this);
					fragments.add(appFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			break;
		case 3:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment();
					toolsFragment.setListener(this);
					fragments.add(toolsFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			break;
		case 4:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					appFragment = new AppListFragment();
					Bundle b = new Bundle();
					b.putInt("key", settingKey);
					appFragment.setArguments(b);
					appFragment.setListener(this);
					fragments.add(appFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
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
	 * Keeps every entry with a different package plus every entry with a null package, so tool
	 * rows survive. Example: removing "a" from [a, b, tool] leaves [b, tool]. boundItems is
	 * rebuilt from the result; unboundItems is not.
	 */
	void removeAppsByPackage(String packageName) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		for (AppInfo item : otherApps) {
			if (null != item.getPackageName()) {
				if (!item.getPackageName().equals(packageName)) {
					list.add(item);
				}
			} else {
				if (null == item.getPackageName()) {
					list.add(item);
				}
			}

		}
		otherApps = list;
		List<AppInfo> newList = new ArrayList<AppInfo>();
		for (AppInfo item : otherApps) {
			if (item.getOrder() != -1) {
				newList.add(item);
			}
		}
		boundItems = newList;

	}

	/**
	 * Matches by label only, so every entry with that name goes, whatever its package. Any entry
	 * with a null name throws here.
	 */
	void removeAppsByLabel(String label) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		for (AppInfo item : otherApps) {
			if (!item.getName().equals(label)) {
				list.add(item);
			}
		}
		otherApps = list;
		List<AppInfo> newList = new ArrayList<AppInfo>();
		for (AppInfo item : otherApps) {
			if (item.getOrder() != -1) {
				newList.add(item);
			}
		}
		boundItems = newList;
	}

	/**
	 * Swaps the last chosen entry for the given tool, rebuilds both partitions and redraws both
	 * pages. An empty otherApps makes get(-1) throw.
	 */
	void replaceLastApp(AppInfo tool) {
		otherApps.remove(otherApps.get(otherApps.size() - 1));
		otherApps.add(tool);
		boundItems.clear();
		unboundItems.clear();
		for (AppInfo item : otherApps) {
			if (item.getOrder() != -1) {
				boundItems.add(item);
			} else {
				unboundItems.add(item);
			}
		}
		syncToolsList();
		refreshSelection(selectedApps);
		count = otherApps.size();
	}

	@Override
	public void onLoadStart() {
		pending = false;
		count--;
		removeAppsByLabel(pendingItem.getName());
		syncToolsList();
	}

	@Override
	public void onLoadEnd() {
		pending = false;
		toolsFragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadResult(String name) {
	}
	
	/**
	 * Compares the saved baseline with the current choice by names, ignoring order: [A, B] against
	 * [B, A] counts as unchanged. Both empty gives true. A size difference, or an empty baseline
	 * against a non-empty current choice, gives false.
	 */
	public boolean isSelectionUnchanged() {
		Log.e("TAG", commonUse.size()+"--------"+commonUseItems.size());
		List<String> list1=new ArrayList<String>();
		List<String> list2=new ArrayList<String>();
		if (commonUse.size() == 0 && commonUseItems.size() == 0) {
			return true;
		}else{
			for (int i = 0; i < commonUse.size(); i++) {
				list1.add(commonUse.get(i).getName());
			}
			for (int i = 0; i < commonUseItems.size(); i++) {
				list2.add(commonUseItems.get(i).getName());
			}
			if (list1.size() != list2.size() || list1.size() <= 0) {
				return false;
			} else {
				for (int i = 0; i < list2.size(); i++) {
					Log.e("TAG", "list1--"+i+"条目:"+list1.get(i).toString()+"::::::"+"list2--"+i+"条目:"+list2.get(i).toString());
					if (!list2.contains(list1.get(i))) {
						return false;
					}
				}
				return true;
			}
		}
	}
	
	/**
	 * Back with a changed selection opens the save dialog instead of closing. super.onKeyDown
	 * runs afterwards only when the dialog is not shown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isSelectionUnchanged()) {
				clickHandler = new QrDialog(this, "提示", "选项已更改，是否保存", "不保存", "保存",
						this);
				clickHandler.show();
				return true;
			} else {
				// An unchanged selection closes the activity here, and the event still falls
				// through to super.onKeyDown below.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onConfirm() {
		saveSettings();
		Intent intent = new Intent();
		intent.putExtra("isSetting", 1);
		setResult(RESULT_OK, intent);
		finish();
	};

	@Override
	public void onCancel() {
		// Discards changes: the activity only closes when the dialog exists, so a cancel without a
		// dialog does nothing.
		if (clickHandler != null) {
			clickHandler.dismiss();
			finish();
		}

	}
	@Override
	public void onDismiss() {
		if (clickHandler != null) {
			clickHandler.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_application:
			viewPager.setCurrentItem(0);
			break;
		case R.id.lv_tools:
			// Hides the keyboard opened by the app page's search box before switching; this relies
			// on that fragment's view having been created.
			inputMethodManager.hideSoftInputFromWindow(appFragment.searchInput.getWindowToken(), 0);
			viewPager.setCurrentItem(1);
			break;
		case R.id.iv_close:
			finish();
			break;
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Both swipes and tab clicks end here, keeping tab colours and the indicator in step
			// with the page shown.
			updateTabColors();
		}
	}

	/**
	 * App list page: a searchable ListView whose rows toggle via ItemCheckClickListener. The
	 * private constructor means only the enclosing activity creates it.
	 */
	class AppListFragment extends Fragment {
		final CommonlUseActivity activity = CommonlUseActivity.this;
		private ListView listView;
		AppAdapter adapter;
		public AppCallback listener;
		EditText searchInput;
		Handler handler = new SearchHandler(this);

		private AppListFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View layout = LayoutInflater.from(getActivity()).inflate(R.layout.click_layout, container, false);
			initViews(layout);
			return layout;
		}

		private void initViews(View v) {
			listView = (ListView) v.findViewById(R.id.click_lv);
			searchInput = (EditText) v.findViewById(R.id.et_app_search);
			// 设置搜索框提示文字的字号
			SpannableString spanStr = new SpannableString(getResources().getString(R.string.main_search_hint));
			// The true flag makes 12 a dip size, so the hint keeps the same physical size across
			// screen densities.
			AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
			spanStr.setSpan(absoluteSizeSpan, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			searchInput.setHint(new SpannedString(spanStr));
			// The search watcher and adapter are set up before the item click listener, so the
			// list has an adapter before the first click.
			setupSearch();
			setupAdapter();
			listView.setOnItemClickListener(new CommonUseItemClickListener(this));
		}

		public void setListener(AppCallback callback) {
			listener = callback;
		}

		public void setupAdapter() {
			adapter = new AppAdapter(getActivity());
			listView.setAdapter(adapter);
		}

		public void updateList(List<AppInfo> items) {
			adapter.setData(items);
		}

		public void setupSearch() {
			searchInput.addTextChangedListener(new SearchWatcher());
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		protected class AppAdapter extends BaseAdapter {
			final AppListFragment fragment = AppListFragment.this;
			List<AppInfo> items = new ArrayList<AppInfo>();
			Context context;
			Vector<Boolean> checkStates;

			public AppAdapter(Context ctx) {
				context = ctx;
			}

			/**
			 * Keeps the given list itself, not a copy, and records each row's checked state from
			 * type == 1. It also resets the activity's count to otherApps.size() on every redraw.
			 */
			protected void setData(List<AppInfo> appItems) {
				items = appItems;
				checkStates = new Vector<Boolean>();
				count = otherApps.size();
				for (int i = 0; i < appItems.size(); i++) {
					if (appItems.get(i).getType() == 1) {
						checkStates.add(true);
					} else {
						checkStates.add(false);
					}
				}
				notifyDataSetChanged();
			}

			/**
			 * Empties the list the adapter was given, which may be a list shared with the
			 * activity.
			 */
			protected void clearData() {
				if (items != null) {
					items.clear();
				}
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				AppViewHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.common_app_item_layout, null);
					holder = new AppViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.iv_common_app_item);
					holder.label = (TextView) convertView.findViewById(R.id.tv_common_app_item);
					holder.row = (RelativeLayout) convertView.findViewById(R.id.rl_common_app_item);
					holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_common_app_item_check);
					convertView.setTag(holder);
				} else {
					holder = (AppViewHolder) convertView.getTag();
				}
				final AppInfo item = items.get(position);
				holder.icon.setImageDrawable(item.getIcon());
				holder.label.setText(item.getName());
				// A row shows checked only if it was checked at setData time and is still type 1,
				// because the AppInfo objects can be changed after setData by other refreshes.
				if (checkStates.get(position) == true && item.getType() == 1) {
					holder.checkBox.setBackgroundResource(R.drawable.choose_more_yes);
				} else {
					holder.checkBox.setBackgroundResource(R.drawable.choose_more_no);
				}

				// A new listener is attached on every bind, so a recycled row always acts on its
				// current item and position.
				holder.row.setOnClickListener(new ItemCheckClickListener(this,item,position,holder));
				return convertView;
			}

			class AppViewHolder {
				RelativeLayout container;
				RelativeLayout row;
				ImageView icon;
				TextView label;
				ImageView checkBox;
			}
		}

		public class SearchWatcher implements TextWatcher {
			final AppListFragment fragment = AppListFragment.this;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
					new Thread(new RefreshRunnable(this)).start();
				} else {
					new Thread(new ReloadTask(this)).start();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		}
	}

	/**
	 * Tools page: a fixed list of built-in actions rebuilt on each resume, drawn by ToolsAdapter
	 * with checkmarks taken from type.
	 */
	class ToolsFragment extends Fragment {
		final CommonlUseActivity activity = CommonlUseActivity.this;
		List<AppInfo> items;
		ListView listView;
		ToolsAdapter adapter;
		AppCallback listener;
		Intent intent;

		private ToolsFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// items is created here, so showToolsList and syncToolsList fail if called before this
			// fragment's onCreate.
			items = new ArrayList<AppInfo>();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View layout = LayoutInflater.from(getActivity()).inflate(R.layout.click_tools_layout, container, false);
			initViews(layout);
			return layout;
		}

		private void initViews(View v) {
			listView = (ListView) v.findViewById(R.id.click_lv);
			adapter = new ToolsAdapter(getActivity());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new EmptyItemClickListener(this));
		}

		public void setListener(AppCallback callback) {
			listener = callback;
		}

		@Override
		public void onResume() {
			super.onResume();
			// Clears and rebuilds the entries on each resume; any checkmarks set on the old
			// entries are lost until the next sync.
			items.clear();
			loadItems();
		}

		/**
		 * Each entry gets a fixed order used as its identity when stored: 1, 2, then 4 to 10, with
		 * 3 unused. The screen-lock entry appears only below SDK 20, and the dial entry only for
		 * SIM state 5. None uses order -1, so all of them count as bound items.
		 */
		private void loadItems() {
			AppInfo clean = new AppInfo();
			clean.setIcon(getActivity().getResources().getDrawable(R.drawable.keyfirst_clean));
			clean.setName(getActivity().getResources().getString(R.string.keyfirst_clean));
			clean.setOrder(1);
			clean.setType(0);
			items.add(clean);
			if (DeviceToggles.getSdkVersion() < 20) {
				AppInfo lock = new AppInfo();
				lock.setIcon(getActivity().getResources().getDrawable(R.drawable.keyfirst_screenlock));
				lock.setName(getActivity().getResources().getString(R.string.keyfirst_screenlock));
				lock.setOrder(2);
				lock.setType(0);
				items.add(lock);
			}
			AppInfo scan = new AppInfo();
			scan.setIcon(getActivity().getResources().getDrawable(R.drawable.keyfirst_scan));
			scan.setName(getActivity().getResources().getString(R.string.keyfirst_scan));
			scan.setOrder(4);
			scan.setType(0);
			items.add(scan);

			AppInfo capture = new AppInfo();
			capture.setIcon(getActivity().getResources().getDrawable(R.drawable.keyfirst_capture));
			capture.setName(getActivity().getResources().getString(R.string.keyfirst_capture));
			capture.setOrder(5);
			capture.setType(0);
			items.add(capture);

			AppInfo analogCall = new AppInfo();
			analogCall.setIcon(getActivity().getResources().getDrawable(R.drawable.camouflage_calls));
			analogCall.setName(getActivity().getResources().getString(R.string.keyfirst_analog_call));
			analogCall.setOrder(6);
			analogCall.setType(0);
			items.add(analogCall);
			
			AppInfo flashlight = new AppInfo();
			flashlight.setIcon(getActivity().getResources().getDrawable(R.drawable.flashlight));
			flashlight.setName(getActivity().getResources().getString(R.string.keyfirst_flashlight));
			flashlight.setOrder(7);
			flashlight.setType(0);
			items.add(flashlight);
			
			AppInfo recording = new AppInfo();
			recording.setIcon(getActivity().getResources().getDrawable(R.drawable.recording));
			recording.setName(getActivity().getResources().getString(R.string.keyfirst_recording));
			recording.setOrder(8);
			recording.setType(0);
			items.add(recording);
			
			AppInfo video = new AppInfo();
			video.setIcon(getActivity().getResources().getDrawable(R.drawable.video));
			video.setName(getActivity().getResources().getString(R.string.keyfirst_video));
			video.setOrder(9);
			video.setType(0);
			items.add(video);
			
			TelephonyManager tm = (TelephonyManager) CommonlUseActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
			if (5 == tm.getSimState()) {// sim卡状态为TelephonyManager.SIM_STATE_READY时才显示拨号
				AppInfo dial = new AppInfo();
				dial.setIcon(getActivity().getResources().getDrawable(R.drawable.dial));
				dial.setName(getActivity().getResources().getString(R.string.keyfirst_dial));
				dial.setOrder(10);
				dial.setType(0);
				items.add(dial);
			}
		}

		protected class ToolsAdapter extends BaseAdapter {
			final ToolsFragment fragment = ToolsFragment.this;
			List<AppInfo> items = new ArrayList<AppInfo>();
			Context context;
			Map<Integer, Boolean> checkStates;

			public ToolsAdapter(Context ctx) {
				context = ctx;
			}

			/**
			 * Records each row's checked state by position from type == 1; a position missing from
			 * the map would fail to unbox in getView.
			 */
			public void setData(List<AppInfo> apps) {
				items = apps;
				checkStates = new HashMap<Integer, Boolean>();
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).getType() == 1) {
						checkStates.put(i, true);
					} else {
						checkStates.put(i, false);
					}
				}
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ToolsViewHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.common_app_item_layout, null);
					holder = new ToolsViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.iv_common_app_item);
					holder.label = (TextView) convertView.findViewById(R.id.tv_common_app_item);
					holder.row = (RelativeLayout) convertView.findViewById(R.id.rl_common_app_item);
					holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_common_app_item_check);
					convertView.setTag(holder);
				} else {
					holder = (ToolsViewHolder) convertView.getTag();
				}
				final AppInfo item = items.get(position);
				final int checkOrder = item.getOrder();
				holder.icon.setImageDrawable(item.getIcon());
				holder.label.setText(item.getName());
				// Unlike the app adapter, only the state captured by setData decides the
				// checkmark; a later type change shows after the next setData.
				if (checkStates.get(position) == true) {
					
						holder.checkBox.setBackgroundResource(R.drawable.choose_more_yes);
					
				} else {
					holder.checkBox.setBackgroundResource(R.drawable.choose_more_no);
					
				}
				// The row's order is captured here and handed to the click listener along with the
				// item and position.
				holder.row.setOnClickListener(new MoreChoiceClickListener(this, item, position, checkOrder, holder));
				return convertView;
			}

			class ToolsViewHolder {
				RelativeLayout container;
				RelativeLayout row;
				ImageView icon;
				TextView label;
				ImageView checkBox;
			}
		}
	}
}
