/*
 * Groups helpers around Android system services: opening settings screens, reading the device id
 * and app version, checking connectivity and vibrating. One shared instance is reached through
 * getInstance, and each method takes the Context it needs per call instead of keeping one.
 */
package pelrerex.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取一些系统信息
 * 
 */
public class SystemUtils {

	/**
	 * The holder class is loaded on the first getInstance call, so the instance is created lazily,
	 * and class initialization guarantees it is created once even across threads.
	 */
	private static class InstanceHolder {
		static final SystemUtils INSTANCE = new SystemUtils();
	}
	
	public static SystemUtils getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private Object getInstanceCopy() {
		return getInstance();
	}
	
	public String getCurrentTime(){
		long currenttime = System.currentTimeMillis()/1000;
		Long timekey = Long.valueOf(currenttime);
		// Formats the current moment in the default time zone as year-month-day
		// hours:minutes:seconds on a 24-hour clock.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		return dateformat.format(new Date());
	}
	
	
	
	/** 打开WIFI设置界面 */
	public void openWifiSettings(Context context) {
		Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
		// NEW_TASK lets a non-Activity context such as a service start the screen; CLEAR_TOP
		// closes activities above an existing settings instance in the task.
		wifiSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(wifiSettingsIntent);
	}

	public void openSettings(Context context) {
		// Without FLAG_ACTIVITY_NEW_TASK this start needs an Activity context.
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		context.startActivity(intent);
	}

	/** 打开相关的无线设置界面 */
	public void openWirelessSettings(Context context) {
		Intent intent = null;
		// Above API 10 the public action is used; older releases get an explicit component of the
		// settings app.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
		}
		context.startActivity(intent);
	}

	/** 返回设备的唯一标识号 */
	public String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns "0" instead of null when the telephony service reports no id.
		if (telephonyManager.getDeviceId() != null) {
			return telephonyManager.getDeviceId();
		} else {
			return "0";
		}
	}

	/**
	 * 检查网络连接状况（WIFI或是UMTS，或是EDGE,GPRS,CDMA）
	 */
	public boolean isNetworkEnabled(Context context) {
		boolean hasNetwork = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network, or background data turned off, gives false. Wi-Fi and any non-UMTS
		// mobile subtype count when connected; UMTS counts only when not roaming; other network
		// types are never accepted.
		if (networkInfo != null && connectivityManager.getBackgroundDataSetting()) {
			int type = networkInfo.getType();
			int subType = networkInfo.getSubtype();
			if (type == ConnectivityManager.TYPE_WIFI) {
				hasNetwork = networkInfo.isConnected();
			} else if (type == ConnectivityManager.TYPE_MOBILE && subType == TelephonyManager.NETWORK_TYPE_UMTS
					&& !telephonyManager.isNetworkRoaming()) {
				hasNetwork = networkInfo.isConnected();
			} else if (type == ConnectivityManager.TYPE_MOBILE && subType != TelephonyManager.NETWORK_TYPE_UMTS) {// GPRS、CDMA、EDGE、LTE等移动网络
				hasNetwork = networkInfo.isConnected();
			}
		}
		return hasNetwork;
	}

	public String getVersionName(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		// Stays "0" when the package lookup throws.
		String versionName = "0";
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			// Connection is tested twice, as isConnected and as state CONNECTED; any exception,
			// including one from a null context, ends in false.
			if (manager != null) {
				NetworkInfo networkinfo = manager.getActiveNetworkInfo();
				if (networkinfo != null && networkinfo.isConnected()) {
					if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 当前连接的网络是否为 WiFi */
	public boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// True only for an active, connected network of Wi-Fi type.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public void vibrate(Context context, long milliseconds) {
		// Vibrates once for the given duration; the app needs the VIBRATE permission.
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

}
