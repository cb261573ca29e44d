/*
 * Activity that shows, in a grid, the apps assigned to one of four keys, chosen by the int extra
 * "key". onCreate sets that key's showApp flag on the application object and onDestroy clears it.
 * onResume reads the key's chosen apps from its database helper into checkedApps, and refreshList
 * turns them into ShowAppBean rows for AppGridAdapter. The activity finishes itself in onPause and
 * onStop, so it exists only while it is in the foreground. The modify icon opens
 * CommonlUseActivity for the same key.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.FirstKeyClickCommonUseDbHelp;
import com.example.ichujian.db.FourthKeyClickCommonuseDbHelp;
import com.example.ichujian.db.SecondKeyClickCommonuseDbHelp;
import com.example.ichujian.db.ThirdKeyClickCommonuseDbHelp;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.bean.ShowAppBean;
import com.net.mokeyandroid.control.util.AppConfig;
import pelrerex.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按键下应用启动列表
 */
public class ShowAppActivity extends Activity implements View.OnClickListener {
	TextView backgroundText;
	RelativeLayout rootLayout;
	ImageView modifyIcon;
	GridView appGrid;

	AppGridAdapter adapter;
	List<AppInfo> pendingApps;
	List<AppInfo> checkedApps;

	List<ShowAppBean> appBeans;
	boolean editing;
	/**
	 * Key index 1 to 4, read from the "key" extra. It stays 0 when the intent has no extras; then
	 * no flag is set and loadApps loads nothing.
	 */
	int keyType;
	int modifyState;// 2表示进入编辑界面
	long lastTime = 0L;

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen for any reason ends this activity, including starting
		// CommonlUseActivity from the modify icon. onDestroy then clears the key flag.
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The translucent status bar and navigation bar flags need API 19 or later, so older
		// devices keep the default window.
		if (Build.VERSION.SDK_INT >= 19) {

			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}
		setContentView(R.layout.showapp);
		if (getIntent().getExtras() != null) {
			keyType = getIntent().getExtras().getInt("key");
			switch (keyType) {
			case 1:
				PelreRexApplication.getInstance().showAppByFirstKey = true;
				break;
			case 2:
				PelreRexApplication.getInstance().showAppBySecondKey = true;
				break;
			case 3:
				PelreRexApplication.getInstance().showAppByThirdKey = true;
				break;
			case 4:
				PelreRexApplication.getInstance().showAppByFourthKey = true;
				break;
			default:
				break;
			}
		}

		initViews();

		// Logs one use of this screen with the key index passed as a string; the other arguments
		// are fixed.
		StatisticsReporter.getInstance().reportUseApp(this, "0", String.valueOf(keyType), String.valueOf(2), "1", "cywjj", "常用文件夹");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Apps are read here, after initViews has created checkedApps, appBeans and the adapter;
		// loadApps relies on those objects existing.
		loadApps();
	}

	/**
	 * Each case clears the old lists, replaces checkedApps with the list from that key's helper,
	 * and rebuilds the grid. Any keyType outside 1 to 4 leaves the grid untouched.
	 */
	private void loadApps() {
		switch (keyType) {
		case 1:
			checkedApps.clear();
			appBeans.clear();
			checkedApps = FirstKeyClickCommonUseDbHelp.getInstance(this).getChoseApp(this);
			refreshList();
			break;
		case 2:
			checkedApps.clear();
			appBeans.clear();
			checkedApps = SecondKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this);
			refreshList();
			break;
		case 3:
			checkedApps.clear();
			appBeans.clear();
			checkedApps = ThirdKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this);
			refreshList();
			break;
		case 4:
			checkedApps.clear();
			appBeans.clear();
			checkedApps = FourthKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this);
			refreshList();
			break;
		default:
			break;
		}
	}

	private void initViews() {
		appGrid = (GridView) findViewById(R.id.show_app_gv);
		backgroundText = (TextView) findViewById(R.id.showapp_tv_bg);
		rootLayout = (RelativeLayout) findViewById(R.id.showapp_rl);
		modifyIcon = (ImageView) findViewById(R.id.iv_showapp_modify);
		modifyIcon.setOnClickListener(this);
		// The adapter is bound to the same appBeans list that refreshList later refills, so
		// refilling that list and calling setData redraws the grid.
		appBeans = new ArrayList<ShowAppBean>();
		checkedApps = new ArrayList<AppInfo>();
		adapter = new AppGridAdapter(this);
		adapter.setData(appBeans);
		appGrid.setAdapter(adapter);
		backgroundText.setOnClickListener(new ShowAppFinishClickListener(this));

		rootLayout.setOnClickListener(new NoOpClickListener(this));
		appGrid.setOnItemClickListener(new ShowAppItemClickListener(this));
	}

	/**
	 * Builds one bean per app in checkedApps, taking id from the app's order, plus name, package
	 * and icon, and marks each bean checked. With no apps, finish() is called but the method does
	 * not return, so an empty list is still bound before the activity closes.
	 */
	final void refreshList() {
		appBeans.clear();
		if (checkedApps.size() == 0) {
			finish();
		}
		for (AppInfo app : checkedApps) {
			ShowAppBean bean = new ShowAppBean();
			bean.setId(app.getOrder());
			bean.setCheck(true);
			bean.setName(app.getName());
			bean.setPageName(app.getPackageName());
			bean.setDrawable(app.getIcon());
			appBeans.add(bean);
		}
		adapter.setData(appBeans);
	}

	/**
	 * Grid adapter over ShowAppBean rows. apps stays null until setData receives a non-null list,
	 * so getCount needs setData to run first, as initViews does. editMode starts false.
	 */
	class AppGridAdapter extends BaseAdapter {
		Context context;
		List<ShowAppBean> apps;
		boolean editMode;

		public AppGridAdapter(Context context) {
			this.context = context;
		}

		/**
		 * A null argument leaves apps unchanged; in both cases observers are told to redraw.
		 */
		private void setData(List<ShowAppBean> result) {
			if (result == null) {
				result = new ArrayList<ShowAppBean>();
			} else {
				apps = result;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0 for every position, so click handlers
			// must look rows up by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppItemViewHolder holder = null;
			// A row is inflated only when no view is recycled, and its views are cached in a
			// holder stored as the tag. A recycled row keeps its earlier state, so each property
			// is reset on every bind.
			if (convertView == null) {
				holder = new AppItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.big_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.showapp_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.showapp_name);
				holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_shoapp_delete);
				holder.container = (RelativeLayout) convertView.findViewById(R.id.showapp_rl);
				convertView.setTag(holder);
			} else {
				holder = (AppItemViewHolder) convertView.getTag();
			}

			ShowAppBean bean = apps.get(position);
			holder.icon.setBackground(bean.getDrawable());

			holder.nameView.setText(bean.getName());

			// In edit mode, rows with a non-empty package name show the delete icon. A row with an
			// empty package name instead shows the disabled add icon, with no container background
			// and the modify text color.
			holder.container.setBackgroundResource(R.drawable.show_app_item_select);

			// 编辑模式
			if (editMode && !bean.getPageName().equals("")) {
				holder.deleteIcon.setVisibility(View.VISIBLE);

			} else {
				holder.deleteIcon.setVisibility(View.GONE);
			}
			if (editMode && bean.getPageName().equals("")) {
				holder.icon.setBackgroundResource(R.drawable.app_add_disabled);
				holder.container.setBackgroundResource(0);
				holder.nameView.setTextColor(getResources().getColor(R.color.showapp_modify_tv_color));
			}

			// 非编辑模式
			if (!editMode) {
				// Outside edit mode every row uses color c3.
				holder.nameView.setTextColor(getResources().getColor(R.color.c3));
			}

			return convertView;
		}

		class AppItemViewHolder {
			ImageView icon;
			TextView nameView;
			ImageView deleteIcon;
			RelativeLayout container;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the same per-key flag that onCreate set, using the same mapping from 1 to 4;
		// keyType 0 touches no flag.
		if (keyType == 1) {
			PelreRexApplication.getInstance().showAppByFirstKey = false;
		} else if (keyType == 2) {
			PelreRexApplication.getInstance().showAppBySecondKey = false;
		} else if (keyType == 3) {
			PelreRexApplication.getInstance().showAppByThirdKey = false;
		} else if (keyType == 4) {
			PelreRexApplication.getInstance().showAppByFourthKey = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity; repeats from a held key go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void saveApps() {
		int n = 0;
		switch (keyType) {
		case 1:
			// Replaces the stored apps for key 1. Every id returned by getApps is deleted, then
			// each app in checkedApps is inserted with its package name, icon, name and order.
			List<Integer> keyfirstdelList = FirstKeyClickCommonUseDbHelp.getInstance(this).getApps();
			for (int i = 0; i < keyfirstdelList.size(); i++) {
				int id = keyfirstdelList.get(i);
				FirstKeyClickCommonUseDbHelp.getInstance(this).delete(Integer.toString(id));
			}

			for (AppInfo app : checkedApps) {

				FirstKeyClickCommonUseDbHelp.getInstance(this).insert(app.getPackageName(), app.getIcon(), app.getName(), app.getOrder());

			}
			break;
		case 2:
			List<Integer> keysecondlist = null;
			for (; n < keysecondlist.size(); n++) {
			}

			for (AppInfo app : checkedApps) {
			}
			break;
		case 3:
			List<Integer> keythirdlist = SecondKeyClickCommonuseDbHelp.getInstance(this).getApps();
			for (int i = 0; i < keythirdlist.size(); i++) {
				int id = keythirdlist.get(i);
				SecondKeyClickCommonuseDbHelp.getInstance(this).delete(Integer.toString(id));
			}

			for (AppInfo app : checkedApps) {

				SecondKeyClickCommonuseDbHelp.getInstance(this).insert(app.getPackageName(), app.getIcon(), app.getName(), app.getOrder());

			}
			break;
		case 4:
			List<Integer> keyfourthlist = null;
			for (; n < keyfourthlist.size(); n++) {
			}

			for (AppInfo app : checkedApps) {
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns the phone number stored under the preference key for key index 1 to 4, or "" if none
	 * is stored. Any other index returns null.
	 */
	final String getPhoneNumber(int i) {
		String s = null;
		switch (i) {
		case 1:
			PreferenceHelper preferencehelper = PreferenceHelper.getInstance();
			AppConfig.getInstance();
			s = preferencehelper.getString("firstkey_click_phonenumber", "");
			break;
		case 2:
			PreferenceHelper preferencehelper1 = PreferenceHelper.getInstance();
			AppConfig.getInstance();
			s = preferencehelper1.getString("secondkey_click_phonenumber", "");
			break;
		case 3:
			PreferenceHelper preferencehelper2 = PreferenceHelper.getInstance();
			AppConfig.getInstance();
			s = preferencehelper2.getString("thirdkey_click_phonenumber", "");
			break;
		case 4:
			PreferenceHelper preferencehelper3 = PreferenceHelper.getInstance();
			AppConfig.getInstance();
			s = preferencehelper3.getString("fourthkey_click_phonenumber", "");
			break;
		default:
			break;
		}
		return s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_showapp_modify:
			// modifyState is set to 2 before the editor opens. The intent carries the key index
			// and function 2. For the title, key 1 gets the first-key setting text and every other
			// key gets the second-key text.
			modifyState = 2;
			Intent intent = new Intent(ShowAppActivity.this, CommonlUseActivity.class);
			intent.putExtra("key", keyType);
			intent.putExtra("function", 2);
			// 标题
			if (keyType == 1) {
				intent.putExtra("title", getResources().getString(R.string.common_keyfirst_setting));
			} else {
				intent.putExtra("title", getResources().getString(R.string.common_keysecond_setting));

			}
			startActivity(intent);
			break;

		default:
			break;
		}

	}
}
