/*
 * Gathers static helpers for launching and caching: building an explicit launch Intent, fetching
 * an image over the network, storing and reading a user token through CacheDbHelper's shared
 * cache, asking the launcher for a home-screen shortcut, and reading the telephony device id. Both
 * token helpers use the single cache key user_token, so saveUserToken replaces any earlier value
 * and getUserToken returns it.
 */
package com.selnevel.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 基础配置工具类
 *
 */
public class LayaAppUtils {
    /**
     * Builds an explicit intent for the given component with FLAG_ACTIVITY_NEW_TASK, so it can be
     * started from a non-activity Context; the url is wrapped as "gameUrl,<url>;", e.g. x becomes
     * "gameUrl,x;".
     */
    public static Intent buildLaunchIntent(String action,String packageName, String className, String Orientation,String startPlog,String url, boolean isfullscreen) {
        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Orientation", Orientation);
        intent.putExtra("StartPlugin",startPlog);
        intent.putExtra("Option", "gameUrl,"+url+";");
        intent.putExtra("IsFullScreen", isfullscreen);
        return intent;
    }

    /* 根据url地址获取到bitmap */
    public static Bitmap downloadBitmap(String urlString) {
        // Blocks on network I/O; returns null when the connection fails or BitmapFactory cannot
        // decode the stream.
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            URLConnection con = url.openConnection();
            con.connect();
            InputStream in = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch(IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String getUserToken(Context context) {
        // load yields a two-element array of value and time, so the length check is the presence
        // test; a missing key gives "".
        String oldToken = "";
        String[] oldData = CacheDbHelper.getInstance(context).load("user_token");
        if (oldData !=null && oldData.length==2) {
            oldToken = oldData[0];
            return oldToken;
        }else {
            return "";
        }
    }

    public static void saveUserToken(Context context, String value){
        CacheDbHelper.getInstance(context).save("user_token", value);
    }

    /**
     * 创建桌面快捷图标
     */
    public static void installShortcut(Context context,String shortcutName, Intent intent, Bitmap iconRes) {
        // Broadcasts the launcher install action; the duplicate extra asks the launcher not to add
        // a second shortcut, and whether one appears depends on the launcher.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        shortcutIntent.putExtra("duplicate", false); // 不允许重复创建
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // 快捷方式的图标
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconRes);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * 获取IMEI码
     */
    public static String getDeviceId(Context context) {
        // Returns "" instead of null when no id is available or the call throws, for example
        // without the phone-state permission.
        String result = "";
        try {
            TelephonyManager phoneMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            result = phoneMgr.getDeviceId();
            if ((result == null) || ("".equals(result))) {
                result = "";
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

}
