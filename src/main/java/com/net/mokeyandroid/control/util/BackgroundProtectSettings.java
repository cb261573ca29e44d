/*
 * Opens a background-protection or whitelist screen chosen by an integer, using the same pattern
 * as the autostart helper. A switch fills an explicit Intent's package and class, startActivity
 * runs inside a try, and any failure shows a long toast. The singleton holds no state. The
 * argument order here is context first, then the setting index.
 */
package com.net.mokeyandroid.control.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;

/**
 * 后台保护设置工具类
 */
public class BackgroundProtectSettings {

    /**
     * Each TYPE_n holds n, for 1 to 21, and serves only as a case label; several values lead to
     * the same screen.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;

    private BackgroundProtectSettings() {
    }

    /**
     * Returns the single, lazily created instance held by SingletonHolder.
     */
    public static BackgroundProtectSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void jumpToSetting(Context context, int setting) {
        // With no matching case the Intent has no component, so startActivity throws and the catch
        // below shows the toast.
        Intent intent = new Intent();
        switch (setting) {
            // Cases 1, 2, 4 and 10 share this protect activity; cases 20 and 21 open a space-clean
            // activity of the same package.
            case TYPE_1:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                break;
            case TYPE_2:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                break;
            // Cases 3, 7 and 8 share this whitelist-adding activity.
            case TYPE_3:
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                break;
            case TYPE_4:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                break;
            // Case 5 opens an add-trust activity; cases 11 to 13 open the top activity of the same
            // package.
            case TYPE_5:
                intent.setClassName("com.oppo.purebackground", "com.oppo.purebackground.Purebackground_AddTrust_Activity");
                break;
            case TYPE_6:
                intent.setClassName("com.lenovo.safecenter", "com.lenovo.performancecenter.performance.AppNotInWhiteListActivity");
                break;
            case TYPE_7:
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                break;
            case TYPE_8:
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                break;
            // Case 9 opens an app-clearing settings activity; case 16 opens a speedup main
            // activity in the same package.
            case TYPE_9:
                intent.setClassName("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity");
                break;
            case TYPE_10:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                break;
            case TYPE_11:
                intent.setClassName("com.oppo.purebackground", "com.oppo.purebackground.PurebackgroundTopActivity");
                break;
            case TYPE_12:
                intent.setClassName("com.oppo.purebackground", "com.oppo.purebackground.PurebackgroundTopActivity");
                break;
            case TYPE_13:
                intent.setClassName("com.oppo.purebackground", "com.oppo.purebackground.PurebackgroundTopActivity");
                break;
            // Cases 14 and 15 open a whitelist manager; case 18 opens the main activity of that
            // package.
            case TYPE_14:
                intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.oneclean.WhiteListMrgActivity");
                break;
            case TYPE_15:
                intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.oneclean.WhiteListMrgActivity");
                break;
            case TYPE_16:
                intent.setClassName("com.zte.heartyservice", "com.zte.heartyservice.speedup.MainSpeedingActivity");
                break;
            case TYPE_17:
                intent.setClassName("com.aliyun.SecurityCenter", "com.aliyun.SecurityCenter.ui.SecurityCenterActivity");
                break;
            case TYPE_18:
                intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity");
                break;
            case TYPE_19:
                intent.setClassName("com.oneplus.security", "com.oneplus.security.cleanbackground.view.CleanBgActivity");
                break;
            case TYPE_20:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.spacecleanner.SpaceCleanActivity");
                break;
            case TYPE_21:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.spacecleanner.SpaceCleanActivity");
                break;
        }
        // Catches any exception from startActivity, including a missing package or an empty
        // intent, so a failed jump shows the toast instead of reaching the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.makeText(context, "该手机未配置跳转页面", null, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The JVM initializes this holder class on first use in getInstance, creating INSTANCE once.
     */
    private static class SingletonHolder {
        private static final BackgroundProtectSettings INSTANCE = new BackgroundProtectSettings();
    }
}
