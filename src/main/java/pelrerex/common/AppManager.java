package pelrerex.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import pelrerex.model.AppInfo;
import pelrerex.service.PelrerexAccessibilityService;

public class AppManager {

	private static AppManager instance;

	public static synchronized AppManager getInstance() {
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	private ComponentName getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty())
			return null;
		return tasks.get(0).topActivity;
	}

	/** 最上层 Activity 的类名，取不到时为 "" */
	public String getTopActivityClassName(Context context) {
		ComponentName top = getTopActivity(context);
		return top == null ? "" : top.getClassName();
	}

	/** 最上层 Activity 所在的包名，取不到时为 "" */
	public String getTopPackageName(Context context) {
		ComponentName top = getTopActivity(context);
		return top == null ? "" : top.getPackageName();
	}

	/** 本应用的辅助功能服务是否已开启 */
	public boolean isServiceEnabled(Context context) {
		String enabled = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		if (TextUtils.isEmpty(enabled))
			return false;
		String service = context.getPackageName() + "/" + PelrerexAccessibilityService.class.getName();
		for (String item : enabled.split(":")) {
			if (item.equalsIgnoreCase(service))
				return true;
		}
		return false;
	}

	public boolean isPackageInstalled(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName))
			return false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 启动应用的入口 Activity；没有入口(未安装)时返回 false */
	public boolean launchApp(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName))
			return false;
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null)
			return false;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/** 桌面上可启动的应用(本应用除外)，类型 0，序号 -1 */
	public List<AppInfo> getLaunchableApps(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
			String packageName = info.activityInfo.packageName;
			if (packageName.equals(context.getPackageName()))
				continue;
			AppInfo app = new AppInfo();
			String label = String.valueOf(info.loadLabel(pm));
			app.setName(label);
			app.setPackageName(packageName);
			app.setIcon(info.loadIcon(pm));
			app.setPinyin(PinyinUtils.toPinyin(label).replaceAll("\\s+", ""));
			app.setOrder(-1);
			app.setType(0);
			apps.add(app);
		}
		return apps;
	}
}
