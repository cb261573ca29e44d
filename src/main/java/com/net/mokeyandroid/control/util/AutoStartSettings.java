/*
 * Maps an integer index to a fixed package and activity class and tries to open that screen. The
 * singleton carries no state, so getInstance() exists only to reach jumpToAutoStartSettings. That
 * method fills an explicit Intent through a switch and then starts it inside a try block. Any
 * exception from startActivity, such as the target package not being installed, becomes a long
 * toast instead of a crash. Many indices share one target, so the index values are keys chosen by
 * callers, not a count of distinct screens.
 */
package com.net.mokeyandroid.control.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;

/**
 * 跳转自启动设置工具类
 *
 */
public class AutoStartSettings {

    /**
     * Each TYPE_n constant holds n and serves only as a case label in jumpToAutoStartSettings.
     * Values run from 1 to 59 plus 100. A new entry needs a distinct value, because Java rejects
     * duplicate case labels at compile time.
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
    public static final int TYPE_22 = 22;
    public static final int TYPE_23 = 23;
    public static final int TYPE_24 = 24;
    public static final int TYPE_25 = 25;
    public static final int TYPE_26 = 26;
    public static final int TYPE_27 = 27;
    public static final int TYPE_28 = 28;
    public static final int TYPE_29 = 29;
    public static final int TYPE_30 = 30;
    public static final int TYPE_31 = 31;
    /**
     * TYPE_100 is declared between 31 and 32 but keeps the value 100, so declaration order has no
     * effect on matching; only the value matters.
     */
    public static final int TYPE_100 = 100;
    public static final int TYPE_32 = 32;
    public static final int TYPE_33 = 33;
    public static final int TYPE_34 = 34;
    public static final int TYPE_35 = 35;
    public static final int TYPE_36 = 36;
    public static final int TYPE_37 = 37;
    public static final int TYPE_38 = 38;
    public static final int TYPE_39 = 39;
    public static final int TYPE_40 = 40;
    public static final int TYPE_41 = 41;
    public static final int TYPE_42 = 42;
    public static final int TYPE_43 = 43;
    public static final int TYPE_44 = 44;
    public static final int TYPE_45 = 45;
    public static final int TYPE_46 = 46;
    public static final int TYPE_47 = 47;
    public static final int TYPE_48 = 48;
    public static final int TYPE_49 = 49;
    public static final int TYPE_50 = 50;
    public static final int TYPE_51 = 51;
    public static final int TYPE_52 = 52;
    public static final int TYPE_53 = 53;
    public static final int TYPE_54 = 54;
    public static final int TYPE_55 = 55;
    public static final int TYPE_56 = 56;
    public static final int TYPE_57 = 57;
    public static final int TYPE_58 = 58;
    public static final int TYPE_59 = 59;

    /**
     * The private constructor leaves the holder class as the only place an instance is created.
     */
    private AutoStartSettings() {
    }

    /**
     * Returns the holder's instance. The instance has no fields, so all callers share it and no
     * state carries over between calls.
     */
    public static final AutoStartSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 跳转自启动管理界面
     */
    public void jumpToAutoStartSettings(int index, Context context) {
        // Logs the requested index at error level under the tag "tag" before any lookup, so
        // unknown indices also show up in the log.
        Log.e("tag", "----index>>>>" + index);
        // The Intent stays without a component when no case matches. An unknown index therefore
        // reaches startActivity with an empty intent, which throws and ends in the toast below.
        Intent intent = new Intent();
        switch (index) {
            // Cases 1, 6, 9 and 11 all open this same startup-list activity; only the package and
            // class strings matter, and the case number just selects them.
            case TYPE_1:
                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                break;
            // Cases 2, 3, 5 and 24 share this boot-start component.
            case TYPE_2:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                break;
            case TYPE_3:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                break;
            // Cases 4 and 7 share this auto-boot management component.
            case TYPE_4:
                intent.setClassName("com.mediatek.security", "com.mediatek.security.ui.AutoBootAppManageActivity");
                break;
            case TYPE_5:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                break;
            case TYPE_6:
                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                break;
            case TYPE_7:
                intent.setClassName("com.mediatek.security", "com.mediatek.security.ui.AutoBootAppManageActivity");
                break;
            // Cases 8 and 18 share this autostart management component.
            case TYPE_8:
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            case TYPE_9:
                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                break;
            // Cases 10 and 21 share this background autorun component; case 27 opens a different
            // activity in the same package.
            case TYPE_10:
                intent.setClassName("com.zte.heartyservice", "com.zte.heartyservice.speedup.BackgroundAutorunAppActivity");
                break;
            case TYPE_11:
                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                break;

            case TYPE_12:
                intent.setClassName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity");
                break;
            // Cases 13 and 15 open the same component.
            case TYPE_13:
                intent.setClassName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
                break;
            case TYPE_14:
                intent.setClassName("com.lewa.systemclean", "com.lewa.systemclean.autostarts.AutoStartsActivity");
                break;
            case TYPE_15:
                intent.setClassName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
                break;
            // This package name ends in security2, unlike cases 48 and 56, which use a different
            // package under the same prefix.
            case TYPE_16:
                intent.setClassName("cn.nubia.security2", "cn.nubia.security.appmanage.selfstart.ui.SelfStartActivity");
                break;
            case TYPE_17:
                intent.setClassName("com.fineos.systemmanager", "com.fineos.systemmanager.rebootManager.activity.RebootManagerActivity");
                break;
            case TYPE_18:
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            // Cases 19 and 20 share this autorun component.
            case TYPE_19:
                intent.setClassName("com.oneplus.security", "com.oneplus.security.autorun.AutorunMainActivity");
                break;
            case TYPE_20:
                intent.setClassName("com.oneplus.security", "com.oneplus.security.autorun.AutorunMainActivity");
                break;
            case TYPE_21:
                intent.setClassName("com.zte.heartyservice", "com.zte.heartyservice.speedup.BackgroundAutorunAppActivity");
                break;
            // Cases 22 and 23 share a startup-list screen in the same package that cases 2, 3, 5
            // and 24 use, but with a different activity class.
            case TYPE_22:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                break;
            case TYPE_23:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                break;
            case TYPE_24:
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                break;
            // Cases 25, 57 and 58 open this home activity; cases 28 to 30 and case 31 open other
            // activities in the same package.
            case TYPE_25:
                intent.setClassName("com.meizu.safe", "com.meizu.safe.security.HomeActivity");
                break;
            // Uses the same package as cases 1, 6, 9 and 11, but targets a startup manager
            // activity rather than the app list.
            case TYPE_26:
                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupManagerActivity");
                break;
            case TYPE_27:
                intent.setClassName("com.zte.heartyservice", "com.zte.heartyservice.speedup.MainSpeedingActivity");
                break;
            case TYPE_28:
                intent.setClassName("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity");
                break;
            case TYPE_29:
                intent.setClassName("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity");
                break;
            case TYPE_30:
                intent.setClassName("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity");
                break;
            case TYPE_31:
                intent.setClassName("com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity");
                break;
            // Shares its package with cases 8 and 18 but targets a different activity class. The
            // class string must match the installed activity exactly, or startActivity throws and
            // the toast is shown.
            case TYPE_100:
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
                break;
            // Cases 32, 38, 45, 52 and 55 all open this main activity.
            case TYPE_32:
                intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity");
                break;
            case TYPE_33:
                intent.setClassName("com.aliyun.SecurityCenter", "com.aliyun.SecurityCenter.ui.SecurityCenterActivity");
                break;
            // Cases 34 to 37, 39 to 42, 44, 50, 53 and 54 open the platform Settings main screen
            // rather than a dedicated autostart page.
            case TYPE_34:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_35:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_36:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_37:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_38:
                intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity");
                break;
            case TYPE_39:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_40:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_41:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_42:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            // Case 43 opens the main activity of this package, and case 46 opens a guide activity
            // of the same package.
            case TYPE_43:
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                break;
            case TYPE_44:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_45:
                intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity");
                break;
            case TYPE_46:
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
                break;
            case TYPE_47:
                intent.setClassName("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain");
                break;
            // Cases 48 and 56 share this component.
            case TYPE_48:
                intent.setClassName("cn.nubia.security", "cn.nubia.security.NubiaSecurity");
                break;
            // The class name here does not begin with the package name. setClassName takes the
            // package and the full class name separately, so the pair resolves as long as that app
            // declares the class.
            case TYPE_49:
                intent.setClassName("com.lenovo.security", "com.android.settingsapplication.ApplicationActivity");
                break;
            case TYPE_50:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_51:
                intent.setClassName("com.lenovo.safecenter", "com.lenovo.safecenter.MainTab.LeSafeMainActivity");
                break;
            case TYPE_52:
                intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity");
                break;
            case TYPE_53:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_54:
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
                break;
            case TYPE_55:
                intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity");
                break;
            case TYPE_56:
                intent.setClassName("cn.nubia.security", "cn.nubia.security.NubiaSecurity");
                break;
            case TYPE_57:
                intent.setClassName("com.meizu.safe", "com.meizu.safe.security.HomeActivity");
                break;
            case TYPE_58:
                intent.setClassName("com.meizu.safe", "com.meizu.safe.security.HomeActivity");
                break;
            // Case 59 uses a startup-list class path that mirrors case 1's, under a different
            // package.
            case TYPE_59:
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                break;
        }
        // Catches any exception from startActivity, whether the package is missing, the activity
        // is not exported, or the intent is empty. A failure to launch therefore shows the toast
        // instead of reaching the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Shows a long toast with the fixed message that no jump page is configured for this
            // phone.
            ToastUtil.makeText(context, "该手机未配置跳转页面", null, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holder idiom: the JVM initializes this nested class on first access from getInstance, so
     * INSTANCE is built lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final AutoStartSettings INSTANCE = new AutoStartSettings();
    }
}
