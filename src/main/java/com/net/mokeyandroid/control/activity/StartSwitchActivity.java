/*
 * Lets the user choose which apps and built-in tools one of four keys (from the "key" intent
 * extra) switches between, and saves that choice. On create it builds a single app-search page and
 * starts a background load. When refreshList is handed the current list, it splits the stored
 * choice into tool entries (order not -1) and app entries (order -1), then checks the matching
 * rows in each page by setting their type to 1. updatePages, run when the guide is dismissed, adds
 * or drops a second page. The working selection lives in otherApps and is mirrored into
 * commonUseItems by updateSelectionButton, which allows submitting only with two or more entries.
 * On back, a changed selection opens a dialog, and confirming rewrites that key's database table
 * and preferences.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.Toast;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.TabIndicator;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.FirstKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.FourthKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.SecondKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.ThirdKeyClickStartSwitchDbHelp;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.AppCallback;
import com.net.mokeyandroid.control.util.AppConfig;
import com.net.mokeyandroid.control.util.DeviceToggles;
import com.net.mokeyandroid.main.callback.LoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pelrerex.common.AppManager;
import pelrerex.model.AppInfo;

public class StartSwitchActivity extends KeySettingActivity implements
		ConfirmCallback, LoadCallback {
	/**
	 * Set in initViews and returned by getInstance, so other classes can reach the live activity;
	 * each newly created activity overwrites it.
	 */
	public static StartSwitchActivity instance;
	/**
	 * Entries of the selection whose order is not -1. refreshToolList checks rows on the tools
	 * page by matching names against this list.
	 */
	public List<AppInfo> switchItems;
	/**
	 * Entries of the selection whose order is -1. refreshSelection checks rows on the app page
	 * against this list.
	 */
	public List<AppInfo> toolItems;
	private List<AppInfo> selectedList = new ArrayList<AppInfo>();
	public AppSearchFragment appSearchFragment;
	public ToolsFragment toolsFragment;
	/**
	 * Kept equal to otherApps.size() by the adapters' setItems, onItemAdded and replaceLastItem.
	 */
	int appCount;
	/**
	 * Read by onLoadStart, so it must be assigned before that callback fires; otherwise getName()
	 * is called on null.
	 */
	AppInfo pendingItem;
	Handler handler = new StartSwitchStateHandler(StartSwitchActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// setupPages must come after initViews, because it switches on settingKey, which initViews
		// reads from the intent.
		setupPages();
	}

	/**
	 * Reads the key, resets the split lists, shows contextHelper while data loads, and starts the
	 * load thread. contextHelper stays up until the end of refreshList dismisses it.
	 */
	private void initViews() {
		// Without extras, settingKey keeps its inherited value. Any value outside 1 to 4 matches
		// no case in this class's switches, so no page is added and nothing is loaded or saved per
		// key.
		if (getIntent().getExtras()!=null) {
			settingKey=getIntent().getExtras().getInt("key");
		}
		// This assigns the same list object, not a copy. Once updateSelectionButton points
		// commonUseItems at another list, selectedList no longer follows it.
		selectedList = commonUseItems;
		instance = this;
		switchItems = new ArrayList<AppInfo>();
		toolItems = new ArrayList<AppInfo>();
		commonUseTitle.setText(getResources().getString(
				R.string.keyfirst_startapp_choosetwo));
		contextHelper.show();
		// The load runs off the UI thread and nothing here waits for it. The views stay behind
		// contextHelper until refreshList runs.
		new Thread(new StartSwitchLoadTask(StartSwitchActivity.this)).start();
		submitLayout.setOnClickListener(new StartSwitchDoneClickListener(
				StartSwitchActivity.this));

	}

	/**
	 * Returns the activity that last ran initViews, or null if none has yet.
	 */
	public static StartSwitchActivity getInstance() {
		return instance;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * Each of the four cases builds the same single AppSearchFragment, carrying key and function
	 * as arguments. If the page list started empty it now holds one page, so the tab strip and
	 * indicator are hidden. A second page can only come from updatePages.
	 */
	protected void setupPages() {
		switch (settingKey) {
		case 1:
			appSearchFragment = new AppSearchFragment(0);
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			appSearchFragment.setArguments(savedState);
			appSearchFragment.setListener(StartSwitchActivity.this);
			fragments.add(appSearchFragment);

			break;
		case 2:

			appSearchFragment = new AppSearchFragment(0);
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			appSearchFragment.setArguments(savedState);
			appSearchFragment.setListener(StartSwitchActivity.this);
			fragments.add(appSearchFragment);

			break;
		case 3:
			appSearchFragment = new AppSearchFragment(0);
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			appSearchFragment.setArguments(savedState);
			appSearchFragment.setListener(StartSwitchActivity.this);
			fragments.add(appSearchFragment);

			break;
		case 4:

			appSearchFragment = new AppSearchFragment(0);
			savedState = new Bundle();
			savedState.putInt("key", settingKey);
			savedState.putInt("function", function);
			appSearchFragment.setArguments(savedState);
			appSearchFragment.setListener(StartSwitchActivity.this);
			fragments.add(appSearchFragment);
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
		// A limit of 2 keeps both pages' views and adapters alive while the user swipes, so their
		// adapters can be updated whichever page is showing.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		// Colours the tabs and places the indicator for page 0.
		updatePageTabs();

	}

	/**
	 * Only page selection matters here; the tabs are recoloured each time a page settles.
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
			StartSwitchActivity.this.updatePageTabs();
		}

	}

	/**
	 * Page 0 gives the app tab colour c2 and dims the tools tab to c48; page 1 does the opposite.
	 * The indicator slides from guideStep to the new offset, and guideStep is then set to that
	 * offset so the next slide starts where this one ended. Example: with pageWidth 360, moving
	 * from page 0 to page 1 slides from 0 to 360 and stores 360. Any other index changes nothing.
	 */
	protected void updatePageTabs() {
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
	 * Loads every launchable app first, then reads this key's stored choice into toolApps and
	 * appends it to commonUse. isSelectionUnchanged later compares commonUse against the current
	 * selection. Because commonUse is appended to rather than replaced, it matches the stored
	 * choice only if it starts empty.
	 */
	final void loadChosenApps() {
		loadAllApps();
		switch (settingKey) {
		case 1:
			toolApps = FirstKeyClickStartSwitchDbHelp.getInstance(
					StartSwitchActivity.this)
					.getChoseApp(StartSwitchActivity.this);
			commonUse.addAll(toolApps);
			break;
		case 2:
			toolApps = SecondKeyClickStartSwitchDbHelp.getInstance(
					StartSwitchActivity.this).getChoseApp(
					StartSwitchActivity.this);
			commonUse.addAll(toolApps);
			break;
		case 3:
			toolApps = ThirdKeyClickStartSwitchDbHelp.getInstance(
					StartSwitchActivity.this).getChoseApp(
					StartSwitchActivity.this);
			commonUse.addAll(toolApps);
			break;
		case 4:
			toolApps = FourthKeyClickStartSwitchDbHelp.getInstance(
					StartSwitchActivity.this).getChoseApp(
					StartSwitchActivity.this);
			commonUse.addAll(toolApps);
			break;
		}

	}

	/**
	 * commonApps and selectedApps end up as the same list object, so type flags set through one
	 * are visible through the other.
	 */
	final void loadAllApps() {
		commonApps = AppManager.getInstance().getLaunchableApps(this);
		selectedApps=commonApps;
	}
	/**
	 * Stores the list as otherApps and sets the submit button. With 0 entries the hint title is
	 * shown and the button disabled. With exactly 1 the button is left as it was. With 2 or more
	 * the title is hidden and the button enabled. The split below reads toolApps, not the list
	 * argument.
	 */
	final void refreshList(List<AppInfo> list) {
		otherApps = list;
		if (otherApps.size() < 2) {
			if (otherApps.size() == 0) {
				if (commonUseTitle.getVisibility() == View.GONE) {
					commonUseTitle.setVisibility(View.VISIBLE);
					submitLayout.setBackgroundColor(getResources().getColor(
							R.color.c27));
					submitLayout.setEnabled(false);
				} else {
					submitLayout.setBackgroundColor(getResources().getColor(
							R.color.c27));
					submitLayout.setEnabled(false);
				}
			}
		} else {
			if (commonUseTitle.getVisibility() == View.VISIBLE) {
				commonUseTitle.setVisibility(View.GONE);
			}
			submitLayout.setBackground(getResources().getDrawable(
					R.drawable.btn_selected_ok_selector));
			submitLayout.setEnabled(true);
		}
		// Each case splits the stored choice and pushes it to the pages. Cases 2 and 4 refresh the
		// tools list before the app list; when nothing is stored they only reset the app page.
		// switchItems and toolItems are appended to here without being cleared, so their contents
		// add up if this runs again.
		switch (settingKey) {
		case 1:
			if (toolApps.size() != 0) {
				// Tools carry an order, apps have order -1
				for (AppInfo appInfo : toolApps) {
					if (appInfo.getOrder() != -1) {
						switchItems.add(appInfo);
					} else {
						toolItems.add(appInfo);
					}
				}
				if (fragments.size() == 1) {
					refreshSelection(toolItems);
				} else {
					refreshSelection(toolItems);
					refreshToolList();
				}

			} else {
				showAllApps();
				if (fragments.size() == 2) {
					showTools();

				}
			}

			break;
		case 2:
			if (toolApps.size() != 0) {
				for (AppInfo appInfo : toolApps) {
					if (appInfo.getOrder() != -1) {
						switchItems.add(appInfo);
					} else {
						toolItems.add(appInfo);
					}
				}
				if (fragments.size() == 1) {
					refreshSelection(toolItems);
					refreshToolList();
				} else {
					refreshToolList();
					refreshSelection(toolItems);
				}

			} else {
				showAllApps();
				if (fragments.size() == 2) {
					showAllApps();

				}
			}

			break;
		case 3:
			if (toolApps.size() != 0) {
				for (AppInfo appInfo : toolApps) {
					if (appInfo.getOrder() != -1) {
						switchItems.add(appInfo);
					} else {
						toolItems.add(appInfo);
					}
				}
				if (fragments.size() == 1) {
					refreshSelection(toolItems);
				} else {
					refreshSelection(toolItems);
					refreshToolList();
				}

			} else {
				showAllApps();
				if (fragments.size() == 2) {
					showTools();

				}
			}

			break;
		case 4:
			if (toolApps.size() != 0) {
				for (AppInfo appInfo : toolApps) {
					if (appInfo.getOrder() != -1) {
						switchItems.add(appInfo);
					} else {
						toolItems.add(appInfo);
					}
				}
				if (fragments.size() == 1) {
					refreshSelection(toolItems);
					refreshToolList();
				} else {
					refreshToolList();
					refreshSelection(toolItems);
				}

			} else {
				showAllApps();
				if (fragments.size() == 2) {
					showAllApps();

				}
			}

			break;
		}
		// Closes the loading helper opened in initViews, but only if it is still up.
		if (contextHelper.isShowing()) {
			contextHelper.dismiss();
		}
		
	}

	/**
	 * The superclass step runs first. An item with no package name is handled as a tool: entries
	 * with its label are dropped and the tools page is re-marked. Otherwise entries with its
	 * package are dropped and the app rows in newAppList are re-marked. appCount then follows the
	 * new size of otherApps.
	 */
	@Override
	protected void onItemAdded(AppInfo item, List<AppInfo> newAppList) {
		super.onItemAdded(item, newAppList);
		if (item.getPackageName() == null) {
			removeItemsByLabel(item.getName());
			refreshToolList();
		} else {
			removeItemsByPackage(item.getPackageName());
			refreshSelectedItems(newAppList);
		}
		appCount = otherApps.size();
	}

	@Override
	protected void onItemRemoved(AppInfo item, List<AppInfo> newAppList) {
		super.onItemRemoved(item, newAppList);
		

	}

	/**
	 * With an empty list, both branches show all apps unchecked. Otherwise every app's type is
	 * reset to 0, and an app is marked type 1 when both its name and its package equal those of an
	 * entry in toolAll. Entries with a null package never match. Example: an entry with name N and
	 * package p checks the row (N, p) but not a row (N, q). selectAll holds the same objects as
	 * commonApps, so the flags land on shared objects.
	 */
	public void refreshSelection(List<AppInfo> toolAll) {
		List<AppInfo> selectAll = new ArrayList<AppInfo>();
		if (toolAll.size() ==0) {
			if (settingKey == 1) {
				showAllApps();
			} else {

				showAllApps();
			}
		} else {
			if (appSearchFragment != null) {
				for (AppInfo app : commonApps) {
					app.setType(0);
				}
				selectAll.addAll(commonApps);
				for (AppInfo select : toolAll) {
					for (int i = 0; i < selectAll.size(); i++) {
						if (select.getPackageName() != null) {
							if (select.getName().equals(
									selectAll.get(i).getName())
									&& select.getPackageName().equals(
											selectAll.get(i).getPackageName())) {
								selectAll.get(i).setType(1);
							}
						}
					}

				}
				appSearchFragment.updateResults(selectAll);
			}
		}
		// Runs in every case, so the submit button and the common-use views always reflect
		// otherApps.
		updateSelectionButton(otherApps);
	}

	/**
	 * First shows items with all flags cleared, then marks each item whose name and package match
	 * an entry of otherApps, and pushes the marked list. Example: otherApps holds (N, p), so only
	 * the row (N, p) in items is drawn as checked.
	 */
	public void refreshSelectedItems(List<AppInfo> items) {
		showSearchList(items);
		if (appSearchFragment != null) {
			List<AppInfo> all = new ArrayList<AppInfo>();
			for (AppInfo appInfo : items) {
				appInfo.setType(0);
			}
			all.addAll(items);
			for (AppInfo select : otherApps) {
				for (int i = 0; i < all.size(); i++) {
					
					if (select.getPackageName() != null
							&& select.getName().equals(all.get(i).getName())
							&& select.getPackageName().equals(
									all.get(i).getPackageName())) {
						all.get(i).setType(1);
					}
				}
			}
			appSearchFragment.updateResults(all);
		}
		updateSelectionButton(otherApps);

	}

	/**
	 * Clears every flag on the given objects before showing them. appSearchFragment is
	 * dereferenced directly here, so it must already exist.
	 */
	public void showSearchList(List<AppInfo> items) {
		for (AppInfo app : items) {
			app.setType(0);
		}

		appSearchFragment.updateResults(items);

	}

	/**
	 * Page that lists apps with a search box. Each row shows the checked drawable when its AppInfo
	 * has type 1. It is an inner class, so it works directly on the activity's fields such as
	 * otherApps.
	 */
	public class AppSearchFragment extends Fragment {
		final StartSwitchActivity activity = StartSwitchActivity.this;

		SearchAdapter adapter;
		private ListView listView;
		EditText searchBox;
		AppCallback listener;
		public int searchMode;

		public AppSearchFragment(int mode) {
			
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup paramViewGroup, Bundle paramBundle) {
			// The container is passed so the layout parameters resolve, and false leaves attaching
			// the view to the fragment manager.
			View localView = LayoutInflater.from(getActivity()).inflate(
					R.layout.click_layout, paramViewGroup, false);
			this.initViews(localView);
			return localView;
		}

		private void initViews(View view) {
			listView = (ListView) view.findViewById(R.id.click_lv);
			searchBox = (EditText) view.findViewById(R.id.et_app_search);
			// The AbsoluteSizeSpan with true sets 12 dp for the hint alone, without changing the
			// size of typed text. Wrapping it in a SpannedString keeps the span when it is set as
			// the hint.
			SpannableString ss = new SpannableString(getResources()
					.getString(R.string.main_search_hint));
			AbsoluteSizeSpan localAbsoluteSizeSpan = new AbsoluteSizeSpan(12,
					true);

			ss.setSpan(localAbsoluteSizeSpan, 0, ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			searchBox.setHint(new SpannedString(ss));
			addSearchWatcher();
			// The adapter only exists once the view has been created. updateResults called before
			// onCreateView would dereference a null adapter.
			setupAdapter();
			// Taps on a row are also wired in getView, through a listener on each row's rowLayout.
			listView.setOnItemClickListener(new StartSwitchListNoopClickListener(AppSearchFragment.this));
			
		}

		public void setListener(AppCallback d) {
			this.listener = d;
		}

		public void setupAdapter() {
			this.adapter = new SearchAdapter(getActivity());
			listView.setAdapter(adapter);

		}

		/**
		 * Hands the list to the adapter by reference, so later type changes on these objects show
		 * up on the next redraw.
		 */
		public void updateResults(List<AppInfo> apps) {
			adapter.setItems(apps);
		}

		

		public void addSearchWatcher() {
			searchBox.addTextChangedListener(new SearchTextWatcher());
		}

		@Override
		public void onResume() {
			super.onResume();
			

		}
		/**
		 * Adapter over a list it does not copy. checkStates is a parallel vector rebuilt by
		 * setItems. getItem and getItemId carry no data, so any code needing a row must read items
		 * directly.
		 */
		protected class SearchAdapter extends BaseAdapter {
			final AppSearchFragment fragment = AppSearchFragment.this;
			List<AppInfo> items;
			Vector<Boolean> checkStates;

			Context context;

			public SearchAdapter(Context context) {
				items = new ArrayList<AppInfo>();
				this.context = context;
			}

			/**
			 * checkStates[i] becomes true exactly when items[i] has type 1. Example: types [1, 0,
			 * 1] give [true, false, true]. appCount is also brought in line with otherApps here.
			 */
			protected void setItems(List<AppInfo> items) {
				this.items = items;

				checkStates = new Vector<Boolean>();
				appCount = otherApps.size();
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).getType() == 1) {

						checkStates.add(true);
					} else {
						checkStates.add(false);
					}

				}
				notifyDataSetChanged();
			}

			/**
			 * Clears the list object that was passed to setItems. That list may be shared, for
			 * example commonApps.
			 */
			protected void clearItems() {
				if (this.items != null) {
					this.items.clear();
				}
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return this.items.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			/**
			 * Rows are recycled through the holder stored in the view's tag, so findViewById runs
			 * once per inflated row. A row is drawn checked only when its saved state is true and
			 * its item still has type 1.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				SearchItemHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.common_app_item_layout, null);
					holder = new SearchItemHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.iv_common_app_item);
					holder.label = (TextView) convertView
							.findViewById(R.id.tv_common_app_item);
					holder.rowLayout = (RelativeLayout) convertView
							.findViewById(R.id.rl_common_app_item);
					holder.checkBox = (ImageView) convertView
							.findViewById(R.id.iv_common_app_item_check);

					convertView.setTag(holder);
				} else {
					holder = (SearchItemHolder) convertView.getTag();
				}
				AppInfo appInfo = items.get(position);
				holder.icon.setImageDrawable(appInfo.getIcon());
				holder.label.setText(appInfo.getName());
				
				if (checkStates.get(position)&&appInfo.getType()==1) {
					holder.checkBox
							.setBackgroundResource(R.drawable.choose_more_yes);
					
				} else {
					holder.checkBox
							.setBackgroundResource(R.drawable.choose_more_no);
					
				}
				
				// A new listener is bound on every bind, carrying the adapter, the item, the
				// position and the holder, so a recycled row never acts on its earlier item.
				holder.rowLayout.setOnClickListener(new StartSwitchToggleClickListener(SearchAdapter.this,appInfo,position,holder));
				return convertView;
			}

			/**
			 * Caches the subviews of one row.
			 */
			class SearchItemHolder {
				RelativeLayout rowLayout;
				RelativeLayout spareLayout;
				ImageView icon;
				TextView label;
				ImageView checkBox;
			}

		}

	    /**
	     * Only afterTextChanged does anything. Each edit starts a new thread, and the watcher
	     * hands itself to that thread's runnable.
	     */
	    public class SearchTextWatcher implements TextWatcher {
	final AppSearchFragment fragment = AppSearchFragment.this;
			/**
			 * Built together with the watcher, which addSearchWatcher creates during onCreateView.
			 */
			Handler filterHandler = new StartSwitchFilterHandler(SearchTextWatcher.this);

			@Override
			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}
			@Override
			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {

			}
			@Override
			public void afterTextChanged(Editable paramEditable) {
				// The text is trimmed, so input made only of spaces goes down the empty-search
				// branch.
				String searchStr = searchBox.getText().toString().trim();

				if (TextUtils.isEmpty(searchStr)) {
					new Thread(new StartSwitchLoadRunnable(SearchTextWatcher.this))
							.start();

				} else {
					new Thread(new StartSwitchFilterRunnable(SearchTextWatcher.this))
							.start();
				}
			}

		}
	}

	/**
	 * Second page listing a fixed set of built-in tools. Its rows are checked by refreshToolList,
	 * which matches tool names against switchItems.
	 */
	public class ToolsFragment extends Fragment {
		final StartSwitchActivity activity = StartSwitchActivity.this;

		ToolsAdapter adapter;
		Intent intent;
		ListView listView;
		List<AppInfo> tools;
		AppCallback listener;
		public int mode;

		public ToolsFragment(int mode) {
			this.mode = mode;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// tools is created here, so showTools and refreshToolList must not reach it before
			// onCreate has run.
			tools = new ArrayList<AppInfo>();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup parent,
				Bundle savedInstanceState) {
			View localView = LayoutInflater.from(getActivity()).inflate(
					R.layout.click_tools_layout, parent, false);
			initViews(localView);
			return localView;
		}

		private void initViews(View view) {
			listView = (ListView) view.findViewById(R.id.click_lv);
			adapter = new ToolsAdapter(getActivity());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new StartSwitchItemNoopClickListener(ToolsFragment.this));
		}

		public void setListener(AppCallback d) {
			this.listener = d;
		}

		/**
		 * Clearing before reloading keeps repeated resumes from adding duplicate tools. The
		 * adapter may hold this same list object, because setItems stores it by reference.
		 */
		@Override
		public void onResume() {
			super.onResume();
			tools.clear();
			loadTools();
		}

		/**
		 * Each tool gets its own order number and type 0, and no order here is -1, so the split
		 * code files these tools under switchItems. Order 3 is never used, and order 2 exists only
		 * under the SDK check below.
		 */
		private void loadTools() {
			AppInfo item = new AppInfo();
			
			item.setIcon(getActivity().getResources().getDrawable(
					R.drawable.keyfirst_clean));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_clean));
			item.setOrder(1);
			item.setType(0);
			tools.add(item);
			// The screen-lock tool is added only when the reported SDK version is below 20.
			if (DeviceToggles.getSdkVersion() < 20) {
				item=new AppInfo();
				item.setIcon(getActivity().getResources().getDrawable(
						R.drawable.keyfirst_screenlock));
				item.setName(getActivity().getResources().getString(R.string.keyfirst_screenlock));
				item.setOrder(2);
				item.setType(0);
				tools.add(item);
			}

			item=new AppInfo();
			item.setIcon(getActivity().getResources().getDrawable(
					R.drawable.keyfirst_scan));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_scan));
			item.setOrder(4);
			item.setType(0);
			tools.add(item);

			item=new AppInfo();
			item.setIcon(getActivity().getResources().getDrawable(
					R.drawable.keyfirst_capture));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_capture));
			item.setOrder(5);
			item.setType(0);
			tools.add(item);

			item=new AppInfo();
			item.setIcon(getActivity().getResources().getDrawable(
					R.drawable.camouflage_calls));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_analog_call));
			item.setOrder(6);
			item.setType(0);
			tools.add(item);

			item=new AppInfo();
			item.setIcon(getActivity().getResources().getDrawable(
					R.drawable.flashlight));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_flashlight));
			item.setOrder(7);
			item.setType(0);
			tools.add(item);

		    item=new AppInfo();
			item.setIcon(getActivity().getResources().getDrawable(
					R.drawable.recording));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_recording));
			item.setOrder(8);
			item.setType(0);
			tools.add(item);

			item=new AppInfo();
			item.setIcon(getActivity().getResources().getDrawable(
					R.drawable.video));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_video));
			item.setOrder(9);
			item.setType(0);
			tools.add(item);
			
			item=new AppInfo();
			item.setIcon(getActivity().getResources().getDrawable(
					R.drawable.dial));
			item.setName(getActivity().getResources().getString(R.string.keyfirst_dial));
			item.setOrder(10);
			item.setType(0);
			tools.add(item);
			
		}

		/**
		 * Same structure as SearchAdapter, except that a row's check drawable depends on
		 * checkStates alone.
		 */
		protected class ToolsAdapter extends BaseAdapter {
			final ToolsFragment fragment = ToolsFragment.this;
			List<AppInfo> items;
			Vector<Boolean> checkStates;
			

		

			Context context;

			public ToolsAdapter(Context context) {
				items = new ArrayList<AppInfo>();
				this.context = context;
			}

			/**
			 * Keeps the list by reference and rebuilds checkStates from the type flags, true for
			 * type 1. appCount is updated from otherApps.
			 */
			public void setItems(List<AppInfo> items) {
				this.items = items;
			
				appCount = otherApps.size();
				
				checkStates = new Vector<Boolean>();

				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).getType() == 1) {

						checkStates.add(true);
					} else {
						checkStates.add(false);
					}

				}
				notifyDataSetChanged();
			}

			
			@Override
			public int getCount() {
				return this.items.size();
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ToolItemHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.common_app_item_layout, null);
					holder = new ToolItemHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.iv_common_app_item);
					holder.label = (TextView) convertView
							.findViewById(R.id.tv_common_app_item);
					holder.rowLayout = (RelativeLayout) convertView
							.findViewById(R.id.rl_common_app_item);
					holder.checkBox = (ImageView) convertView
							.findViewById(R.id.iv_common_app_item_check);

					convertView.setTag(holder);
				} else {
					holder = (ToolItemHolder) convertView.getTag();
				}
				AppInfo appInfo = items.get(position);
				int order=appInfo.getOrder();
				holder.icon.setImageDrawable(appInfo.getIcon());
				holder.label.setText(appInfo.getName());
				if (checkStates.get(position)) {
					holder.checkBox
							.setBackgroundResource(R.drawable.switch_selected);
				} else {
					holder.checkBox
							.setBackgroundResource(R.drawable.switch_unselected);
				}
				// The listener also receives the tool's order, which is read above from the item
				// being bound.
				holder.rowLayout.setOnClickListener(new StartSwitchSelectClickListener
						(ToolsAdapter.this, appInfo, position, order, holder));

				return convertView;
			}

			/**
			 * Caches the subviews of one tool row.
			 */
			class ToolItemHolder {
				RelativeLayout rowLayout;
				RelativeLayout spareLayout;
				ImageView icon;
				TextView label;
				ImageView checkBox;
			}

		}

	}

	/**
	 * With no switchItems, the tools page is reset unchecked, but only when two pages exist; keys
	 * 2 and 4 also require toolsFragment to be set. Otherwise every tool's flag is cleared, and a
	 * tool gets type 1 when its name equals that of any switchItems entry; packages are not
	 * compared here. Example: a switchItems entry named like the scan tool checks only that row.
	 */
	public void refreshToolList() {
		if (switchItems.size() == 0) {
			switch (settingKey) {
			case 1:
				if (fragments.size() == 2) {
					showTools();
				}

				break;
			case 2:
				if (fragments.size() == 2 && toolsFragment != null) {
					showTools();
				}

				break;
			case 3:
				if (fragments.size() == 2) {
					showTools();
				}
				break;
			case 4:
				if (fragments.size() == 2 && toolsFragment != null) {
					showTools();
				}

				break;

			}
		} else {
			if (toolsFragment != null) {

				List<AppInfo> totalList = new ArrayList<AppInfo>();

				for (AppInfo app : toolsFragment.tools) {
					app.setType(0);
				}
				// totalList now refers to toolsFragment.tools itself, so the flags below are set
				// on the fragment's own objects.
				totalList = toolsFragment.tools;

				for (AppInfo click : switchItems) {
					for (int i = 0; i < totalList.size(); i++) {
						if (click.getName().equals(totalList.get(i).getName())) {

							totalList.get(i).setType(1);
						}

					}
				}
				toolsFragment.adapter.setItems(totalList);

			}
		}
		// Runs on both paths, keeping the submit button in step with otherApps.
		updateSelectionButton(otherApps);

	}

	/**
	 * Clears every app's check flag and shows the whole launchable list. appSearchFragment must
	 * exist.
	 */
	public void showAllApps() {
		for (AppInfo toolsApps : commonApps) {
			toolsApps.setType(0);
		}

		appSearchFragment.updateResults(commonApps);
	}

	/**
	 * Needs both toolsFragment and its adapter, and the adapter is only created in onCreateView.
	 */
	public void showTools() {
		for (AppInfo toolsApps : toolsFragment.tools) {
			toolsApps.setType(0);
		}

		toolsFragment.adapter.setItems(toolsFragment.tools);
	}

	/**
	 * The preferences are written before the database rows.
	 */
	public void saveSettings() {
		saveSelectionCounter();
		saveToDatabase();
	}

	/**
	 * For the current key, every stored id from getApps is deleted, then every entry of otherApps
	 * is inserted with its package (null for tools), icon, name and order. Example: with stored
	 * ids 4, 5 and 6 and two selected entries, this makes three deletes and two inserts.
	 */
	private void saveToDatabase() {
	     switch (settingKey) {
		case 1:          
			List<Integer> firstApps = FirstKeyClickStartSwitchDbHelp
					.getInstance(StartSwitchActivity.this).getApps();
			for (int i = 0; i < firstApps.size(); i++) {
				FirstKeyClickStartSwitchDbHelp.getInstance(
						StartSwitchActivity.this).delete(
						Integer.toString(firstApps.get(i)));
			}
			for (AppInfo info : otherApps) {
				FirstKeyClickStartSwitchDbHelp
						.getInstance(StartSwitchActivity.this).insert(
								info.getPackageName(), info.getIcon(),
								info.getName(), info.getOrder());
			}

			break;
		case 2:
			List<Integer> secondApps = SecondKeyClickStartSwitchDbHelp
					.getInstance(StartSwitchActivity.this).getApps();
			for (int i = 0; i < secondApps.size(); i++) {
				SecondKeyClickStartSwitchDbHelp
						.getInstance(StartSwitchActivity.this).delete(
								Integer.toString(secondApps.get(i)));
			}
			for (AppInfo info : otherApps) {
				SecondKeyClickStartSwitchDbHelp
						.getInstance(StartSwitchActivity.this).insert(
								info.getPackageName(), info.getIcon(),
								info.getName(), info.getOrder());
			}
			break;
		case 3:
			List<Integer> thirdApps = ThirdKeyClickStartSwitchDbHelp
					.getInstance(StartSwitchActivity.this).getApps();
			for (int i = 0; i < thirdApps.size(); i++) {
				ThirdKeyClickStartSwitchDbHelp.getInstance(
						StartSwitchActivity.this).delete(
						Integer.toString(thirdApps.get(i)));
			}
			for (AppInfo info : otherApps) {
				ThirdKeyClickStartSwitchDbHelp.getInstance(
						StartSwitchActivity.this).insert(
						info.getPackageName(), info.getIcon(), info.getName(),
						info.getOrder());
			}
			break;
		case 4:
			List<Integer> fourthApps = FourthKeyClickStartSwitchDbHelp
					.getInstance(StartSwitchActivity.this).getApps();
			for (int i = 0; i < fourthApps.size(); i++) {
				FourthKeyClickStartSwitchDbHelp.getInstance(
						StartSwitchActivity.this).delete(
						Integer.toString(fourthApps.get(i)));
			}
			for (AppInfo info : otherApps) {
				FourthKeyClickStartSwitchDbHelp
						.getInstance(StartSwitchActivity.this).insert(
								info.getPackageName(), info.getIcon(),
								info.getName(), info.getOrder());
			}
			break;
		}
	    // Runs after the switch whatever settingKey is, reporting otherApps with the key passed as
	    // a string.
	    StatisticsReporter.getInstance().reportClick(this, otherApps, "1", String.valueOf(settingKey), "9999");
	}

	/**
	 * Each key first writes its own preference value: 1, 1, 7 and 4 for keys 1 to 4. If a stored
	 * choice existed (commonUse is not empty) and the current selection is empty, that same
	 * preference is then overwritten with -1. Inside each case, the nested settingKey tests can
	 * only pick the branch for that case's own key. Example: key 3 with two stored entries and an
	 * empty selection ends with thirdKeyClickSelect at -1.
	 */
	private void saveSelectionCounter() {
		switch (settingKey) {
		case 1:
			PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 1);
			if (commonUse.size() > 0 && commonUseItems.size() == 0) {
				if (settingKey == 1) {
					PreferenceHelper.getInstance().putInt("firstKeyClickSelect", -1);
				} else {
					if (settingKey == 2) {
						PreferenceHelper.getInstance().putInt("secondKeyClickSelect", -1);
					} else {
						if (settingKey == 3) {
							PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", -1);
						} else {
							PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", -1);
						}
					}
				}

			}
			break;
		case 2:
			PreferenceHelper.getInstance().putInt("secondKeyClickSelect", 1);
			if (commonUse.size() > 0 && commonUseItems.size() == 0) {
				if (settingKey == 1) {
					PreferenceHelper.getInstance().putInt("firstKeyClickSelect", -1);
				} else {
					if (settingKey == 2) {
						PreferenceHelper.getInstance().putInt("secondKeyClickSelect", -1);
					} else {
						if (settingKey == 3) {
							PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", -1);
						} else {
							PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", -1);
						}
					}
				}

			}

			break;
		case 3:
			PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", 7);
			if (commonUse.size() > 0 && commonUseItems.size() == 0) {
				if (settingKey == 1) {
					PreferenceHelper.getInstance().putInt("firstKeyClickSelect", -1);
				} else {
					if (settingKey == 2) {
						PreferenceHelper.getInstance().putInt("secondKeyClickSelect", -1);
					} else {
						if (settingKey == 3) {
							PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", -1);
						} else {
							PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", -1);
						}
					}
				}

			}
			break;
		case 4:
			PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", 4);
			if (commonUse.size() > 0 && commonUseItems.size() == 0) {
				if (settingKey == 1) {
					PreferenceHelper.getInstance().putInt("firstKeyClickSelect", -1);
				} else {
					if (settingKey == 2) {
						PreferenceHelper.getInstance().putInt("secondKeyClickSelect", -1);
					} else {
						if (settingKey == 3) {
							PreferenceHelper.getInstance().putInt("thirdKeyClickSelect", -1);
						} else {
							PreferenceHelper.getInstance().putInt("fourthKeyClickSelect", -1);
						}
					}
				}

			}
			break;
		     }
	}

	/**
	 * commonUseItems becomes the given list object. With 0 entries the button is disabled and the
	 * hint title shown. With 1 entry the button is disabled and the title hidden. With 2 or more
	 * the button is enabled with the selector background and the title hidden. At least two
	 * entries are needed to submit.
	 */
	final void updateSelectionButton(List<AppInfo> other) {
		commonUseItems = other;
		// The common-use views are redrawn before the button state is set, so they always show the
		// list that was just assigned.
		refreshCommonUseViews();
		if (commonUseItems.size() < 2) {
			submitLayout.setBackgroundColor(getResources().getColor(R.color.c27));
			submitLayout.setEnabled(false);
			if (commonUseItems.size() == 0) {
				if (commonUseTitle.getVisibility() == View.GONE) {
					commonUseTitle.setVisibility(View.VISIBLE);
				}
			} else {
				if (commonUseTitle.getVisibility() == View.VISIBLE) {
					commonUseTitle.setVisibility(View.GONE);
				}
			}

		} else {
			submitLayout.setBackground(getResources().getDrawable(
					R.drawable.btn_selected_ok_selector));
			submitLayout.setEnabled(true);
			if (commonUseTitle.getVisibility() == View.VISIBLE) {
				commonUseTitle.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * updatePages runs first, so the page count checked below already counts any second page. The
	 * split lists are cleared and rebuilt from otherApps, not toolApps, so repeated dismissals do
	 * not pile up entries. With nothing selected, keys 2 and 4 reset only the app page.
	 */
	@Override
	protected void onGuideDismissed() {
		updatePages();
		switchItems.clear();
		toolItems.clear();
		switch (settingKey) {
		case 1:
			if (otherApps.size() != 0) {
				for (AppInfo appInfo : otherApps) {
					if (appInfo.getOrder() != -1) {
						switchItems.add(appInfo);
					} else {
						toolItems.add(appInfo);
					}
				}
				if (fragments.size() == 1) {
					refreshSelection(toolItems);
				} else {
					refreshSelection(toolItems);
					refreshToolList();
				}

			} else {
				showAllApps();
				if (fragments.size() == 2) {
					showTools();

				}
			}

			break;
		case 2:
			if (otherApps.size() != 0) {
				for (AppInfo appInfo : otherApps) {
					if (appInfo.getOrder() != -1) {
						switchItems.add(appInfo);
					} else {
						toolItems.add(appInfo);
					}
				}
				if (fragments.size() == 1) {
					refreshToolList();
				} else {
					refreshToolList();
					refreshSelection(toolItems);
				}

			} else {
				showAllApps();
			}

			break;
		case 3:
			if (otherApps.size() != 0) {
				for (AppInfo appInfo : otherApps) {
					if (appInfo.getOrder() != -1) {
						switchItems.add(appInfo);
					} else {
						toolItems.add(appInfo);
					}
				}
				if (fragments.size() == 1) {
					refreshSelection(toolItems);
				} else {
					refreshSelection(toolItems);
					refreshToolList();
				}

			} else {
				showAllApps();
				if (fragments.size() == 2) {
					showTools();

				}
			}

			break;
		case 4:
			if (otherApps.size() != 0) {
				for (AppInfo appInfo : otherApps) {
					if (appInfo.getOrder() != -1) {
						switchItems.add(appInfo);
					} else {
						toolItems.add(appInfo);
					}
				}
				if (fragments.size() == 1) {
					refreshToolList();
				} else {
					refreshToolList();
					refreshSelection(toolItems);
				}

			} else {
				showAllApps();
			}

			break;
		}
		
	}

	/**
	 * AppConfig decides whether this key and function get a second page. Keys 1 and 3 add a
	 * ToolsFragment; keys 2 and 4 add another AppSearchFragment. When disabled, the last page is
	 * dropped. The add or drop only happens when the count is 1 or 2 respectively, so calling this
	 * again does not stack pages.
	 */
	public void updatePages() {
		switch (settingKey) {
        case 1:
			
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey, function)) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment(0);
					toolsFragment.setListener(StartSwitchActivity.this);
					fragments.add(toolsFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			break;
			
		case 2 :
			
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey,function)) {
				if (fragments.size() == 1) {
					// This replaces the appSearchFragment field, so later updateResults calls
					// reach the new second page, not the first. Unlike setupPages, its arguments
					// carry only the key.
					appSearchFragment = new AppSearchFragment(0);
					Bundle savedState = new Bundle();
					savedState.putInt("key", settingKey);
					appSearchFragment.setArguments(savedState);
					appSearchFragment.setListener(StartSwitchActivity.this);
					fragments.add(appSearchFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			
			break;
			
		case 3:
			
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey,function)) {
				if (fragments.size() == 1) {
					toolsFragment = new ToolsFragment(0);
					toolsFragment.setListener(StartSwitchActivity.this);
					fragments.add(toolsFragment);
				}
			} else {
				if (fragments.size() == 2) {
					fragments.remove(fragments.size() - 1);
				}
			}
			
			break;
		case 4:
			if (AppConfig.getInstance().isSecondPageEnabled(settingKey,function)) {
				if (fragments.size() == 1) {
					appSearchFragment = new AppSearchFragment(0);
					Bundle savedState = new Bundle();
					savedState.putInt("key", settingKey);
					appSearchFragment.setArguments(savedState);
					appSearchFragment.setListener(StartSwitchActivity.this);
					fragments.add(appSearchFragment);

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
		// A fresh adapter is needed because the page list may have changed size. The pager then
		// returns to page 0, but the tab colours are not updated here.
		fragmentAdapter = new FragmentListAdapter(fragments);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(0);
	}

	/**
	 * Keeps entries with a different package and every entry with no package, so tools always
	 * survive. Example: [A(pkg a), T(null), B(pkg b)] with "a" gives [T, B]. A new list is built,
	 * so earlier references to otherApps, such as commonUseItems, keep the old contents.
	 */
	void removeItemsByPackage(String packageName) {
		List<AppInfo> remaining = new ArrayList<AppInfo>();
		for (AppInfo item : otherApps) {
			String name = item.getPackageName();
			if ((name != null && !name.equals(packageName))
					|| item.getPackageName() == null) {
				remaining.add(item);
			}
		}
		otherApps = remaining;
	}

	/**
	 * Drops every entry with this label, app or tool, then rebuilds switchItems from the entries
	 * left whose order is not -1. toolItems is not touched. Each entry's name must be non-null,
	 * because equals is called on it.
	 */
	void removeItemsByLabel(String label) {
		List<AppInfo> remaining = new ArrayList<AppInfo>();
		for (AppInfo info : otherApps) {
			if (!info.getName().equals(label)) {
				remaining.add(info);
			}
		}
		otherApps = remaining;
		List<AppInfo> switchesRemaining = new ArrayList<AppInfo>();
		for (AppInfo info : otherApps) {
			if (info.getOrder() != -1) {
				switchesRemaining.add(info);
			}
		}
		switchItems = switchesRemaining;
	}

	/**
	 * otherApps must not be empty, or get(-1) throws. remove(Object) drops the first element equal
	 * to the last one, which is the last element unless it also appears earlier. This changes
	 * otherApps in place, then re-splits it and redraws both pages against the full launchable
	 * list.
	 */
	void replaceLastItem(AppInfo replacement) {
		otherApps.remove(otherApps.get(otherApps.size() - 1));
		otherApps.add(replacement);
		switchItems.clear();
		toolItems.clear();
		for (AppInfo info : otherApps) {
			if (info.getOrder() != -1) {
				switchItems.add(info);
			} else {
				toolItems.add(info);
			}
		}

		refreshToolList();
		refreshSelectedItems(selectedApps);
		appCount = otherApps.size();
	}

	/**
	 * Needs pendingItem to be set. Entries sharing its name are removed, and the tools page is
	 * re-marked.
	 */
	@Override
	public void onLoadStart() {
		removeItemsByLabel(pendingItem.getName());
		refreshToolList();
	}

	@Override
	public void onLoadEnd() {
	}

	@Override
	public void onLoadResult(String packageName) {
	}

	/**
	 * Only the back key is acted on. An unchanged selection finishes at once. A changed selection
	 * with exactly one entry shows a toast and stays. A changed selection with zero or two or more
	 * entries opens the save dialog, whose callbacks come back to this activity. false is returned
	 * for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isSelectionUnchanged()) {
				if (commonUseItems.size() < 2 && commonUseItems.size() > 0) {
					ToastUtil
							.makeText(
									StartSwitchActivity.this,
									getResources().getString(
											R.string.start_switch_count_size),
									null, Toast.LENGTH_SHORT).show();

				} else {
					clickHandler = new QrDialog(this, "提示", "选项已更改，是否保存", "不保存",
							"保存", StartSwitchActivity.this);
					clickHandler.show();
				}
			} else {
				finish();
			}
		}

		return false;
	}

	

	

	/**
	 * Saving runs before the result is set. The caller receives RESULT_OK with isSetting set to 1.
	 */
	@Override
	public void onConfirm() {
		saveSettings();
		Intent intent = new Intent();
		intent.putExtra("isSetting", 1);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Finishes without saving, and only when the dialog exists, which only the back-key path
	 * creates.
	 */
	@Override
	public void onCancel() {

		if (clickHandler != null) {
			clickHandler.dismiss();
			finish();

		}

	}

	@Override
	public void onDismiss() {

	}

	/**
	 * The close icon leaves at once, with no prompt and no save.
	 */
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		
		case R.id.iv_close:
			finish();
		break;
		
		}

	}
	/**
	 * Compares the names of the stored choice (commonUse) with the current selection
	 * (commonUseItems). Both empty counts as unchanged. Equal non-zero sizes count as unchanged
	 * when every stored name is among the current names, whatever their order. Example: [A, B]
	 * against [B, A] is unchanged; [A, B] against [A] and [] against [A] are changed. Only labels
	 * are compared, so two apps with the same label but different packages look the same.
	 */
	public boolean isSelectionUnchanged() {
		List<String> list1 = new ArrayList<String>();
		List<String> list2 = new ArrayList<String>();
		if (commonUse.size() == 0 && commonUseItems.size() == 0) {
			return true;
		}
		for (int i = 0; i < commonUse.size(); i++) {
			list1.add(commonUse.get(i).getName());
		}
		for (int i = 0; i < commonUseItems.size(); i++) {
			list2.add(commonUseItems.get(i).getName());
		}
		if (list1.size() == list2.size() && list1.size() > 0 ) {
			for (int i = 0; i < list2.size(); i++) {
				Log.e("TAG", "list1--" + i + "条目:" + list1.get(i).toString()
						+ "::::::" + "list2--" + i + "条目:"
						+ list2.get(i).toString());
				// The loop runs up to list2's size but reads list1 by index, which is safe only
				// because the sizes were just checked to be equal.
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
