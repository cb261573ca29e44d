/*
 * Dispatches presses of four numbered keys, received through KeyPressListener, into launches of
 * activities, services and built-in quick actions. Each onXKeyPressed handler first refreshes the
 * application's lock state. It then runs a chain of early-return gates: screen locked, setup
 * screens on top, master switch, floating-window permission, guide page, first-use screen, and the
 * touch and force-update flags. A press that passes vibrates, reads that key's mode from
 * PreferenceHelper and branches on it. Most modes write a '#'-separated string to the 'keyparams'
 * preference just before starting AppStartAnimationService, while many package-less entries in the
 * toggle modes go to runQuickAction, which maps an action code to an activity or helper. Usage
 * goes to StatisticsReporter and, for most paths, an 'updateClicknum' broadcast, and guideCallback
 * is cleared after a dispatched press.
 */
package com.net.mokeyandroid.adaptation;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.FirstKeyClickCommonUseDbHelp;
import com.example.ichujian.db.FirstKeyClickStartDbHelp;
import com.example.ichujian.db.FirstKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.FourthKeyClickCommonuseDbHelp;
import com.example.ichujian.db.FourthKeyClickStartDbHelp;
import com.example.ichujian.db.FourthKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.db.ValmetorCustomInfoDao;
import com.example.ichujian.db.Main_FirstKey_SelectAppDao;
import com.example.ichujian.db.Main_FourthKey_SelectAppDao;
import com.example.ichujian.db.SecondKeyClickCommonuseDbHelp;
import com.example.ichujian.db.SecondKeyClickStartDbHelp;
import com.example.ichujian.db.SecondKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.ThirdKeyClickCommonuseDbHelp;
import com.example.ichujian.db.ThirdKeyClickStartDbHelp;
import com.example.ichujian.db.ThirdKeyClickStartSwitchDbHelp;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.control.activity.AnalogCallInActivity;
import com.net.mokeyandroid.control.activity.CallActivity;
import com.net.mokeyandroid.control.activity.CameraActivity;
import com.net.mokeyandroid.control.activity.CameraRecorderActivity;
import com.net.mokeyandroid.control.activity.ClearMemoryActivity;
import com.net.mokeyandroid.control.activity.FlashlightToggleActivity;
import com.net.mokeyandroid.control.activity.LockActivity;
import com.net.mokeyandroid.control.activity.MainAutoSetFlowWindow;
import com.net.mokeyandroid.control.activity.MediaRecodingActivity;
import com.net.mokeyandroid.control.observer.AppStartAnimationService;
import com.net.mokeyandroid.control.observer.FloatWindowService;
import com.net.mokeyandroid.control.util.AppStartAnimationWindow;
import com.net.mokeyandroid.control.util.AudioRecorder;
import com.net.mokeyandroid.control.util.FlowWindowUtil;
import com.net.mokeyandroid.control.util.FloatWindowHelper;
import com.net.mokeyandroid.control.util.ScreenshotHelper;
import com.net.mokeyandroid.control.view.AppStartAnimationView;
import com.net.mokeyandroid.helper.UpdateChecker;
import com.net.mokeyandroid.main.HelpFunctionActivity;
import com.net.mokeyandroid.main.PelrerexCodeScanActivity;
import com.net.mokeyandroid.main.callback.ItemCounter;
import com.net.mokeyandroid.main.dialog.NetworkErrorDialog;

import java.lang.reflect.Field;
import java.util.List;

import pelrerex.common.AppManager;
import pelrerex.common.PelreRexManager;
import pelrerex.common.SystemUtils;
import pelrerex.listener.KeyPressListener;
import pelrerex.model.AppInfo;

/**
 * 按键处理
 */
public class KeyPressDispatcher implements KeyPressListener {
    WindowManager.LayoutParams windowParams;
    int sdkVersion;
    NetworkErrorDialog flowHelper;
    /**
     * Static, so one value is shared by every instance and defaults to false. While true,
     * onFirstKeyPressed returns before any vibration or dispatch, and the photo case (code 5) of
     * runQuickAction does not open CameraActivity.
     */
    public static boolean cameraActiveFirst;
    /**
     * Static flag that, in this class, only onSecondKeyPressed reads: while it is true a key-2
     * press returns after the guide and animation-window checks.
     */
    public static boolean cameraActiveSecond = false;
    Context context;
    /**
     * Millisecond timestamp of the last accepted photo, audio or video quick action. The three
     * cases share it, so each press is measured against the last accepted press of any of them.
     * For example, a photo accepted at t=0 followed by a video press at t=1200 is ignored, because
     * 1200 is not above the video threshold of 1500, while an audio press at t=1200 passes its
     * 1000 threshold.
     */
    private long lastCaptureTime = 0;
    /**
     * Receives the key number (1 to 4) instead of a normal dispatch when MainFirst is on top and
     * the 'mainFirst' preference is false; if it is left null, those presses only vibrate.
     */
    IntListener keyActionListener;
    /**
     * Guide-page counter: on GuideHelpActivity a key whose number differs from size() only
     * vibrates, and after a dispatched press clear() is called. A null value disables both uses.
     */
    ItemCounter guideCallback;
    /**
     * Reused holder for the intent of the latest launch. The handlers and runQuickAction assign a
     * new Intent to it before starting anything with it, so the initial action-string intent is
     * not what these methods launch.
     */
    Intent launchIntent = new Intent("main_first");

    /**
     * The context is used for every activity and service start and for broadcasts. Launches add
     * FLAG_ACTIVITY_NEW_TASK so that a non-Activity context, such as a service, can start
     * activities.
     */
    public KeyPressDispatcher(Context context) {
        this.context = context;
    }

    public void setKeyActionListener(IntListener listener) {
        this.keyActionListener = listener;
    }

    public void setGuideCallback(ItemCounter callback) {
        this.guideCallback = callback;
    }

    /**
     * Returns the status bar height in pixels, looked up through the platform's internal dimension
     * resource. It falls back to 38 when any step of the lookup throws, for example when the
     * internal class or field does not exist on a device.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 38;
        try {
            // Reflection reads the integer resource id stored in the static field
            // status_bar_height. The instance from newInstance is only passed to Field.get, which
            // ignores the instance argument for a static field.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            // getDimensionPixelSize converts the dimension behind that id into pixels for the
            // device's density, so the returned number depends on the screen.
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * The four extra-event callbacks required by KeyPressListener have empty bodies, so those
     * events cause no vibration, launch or statistics here.
     */
    @Override
    public void onFourthKeyExtraEvent() {
    }

    @Override
    public void onFirstKeyExtraEvent() {
    }

    @Override
    public void onThirdKeyExtraEvent() {

    }

    @Override
    public void onSecondKeyExtraEvent() {

    }


    // 打开帮助功能页
    @Override
    public void openHelpFunction() {
        // Skips the launch when HelpFunctionActivity is already the top activity, so repeated
        // requests do not stack copies. FLAG_ACTIVITY_NEW_TASK is set because the context may not
        // be an Activity.
        if (!AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.HelpFunctionActivity")) {
            Intent intent = new Intent(context, HelpFunctionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private boolean isMainFirstSet() {
        // Reads the 'mainFirst' flag with a default of false. While the flag is false and
        // MainFirst is on top, every key handler routes the press to keyActionListener instead of
        // dispatching it.
        return PreferenceHelper.getInstance().getBoolean("mainFirst", false);
    }

    /**
     * Handles key 1. The gates run in this order and any match returns: screen locked, isLock
     * false, a setup screen on top, master switch off, floating-window permission missing, start
     * animation window showing, wrong key on the guide page, cameraActiveFirst set, the first-use
     * screen, and then the touch and force-update flags. A press that passes all of them vibrates
     * for 100 ms and dispatches on 'firstKeyClickSelect'.
     */
    @Override
    public void onFirstKeyPressed() {
        // Refreshing first makes the isScreenLocked and isLock fields read below reflect the
        // current state rather than the state left by an earlier press.
        PelreRexApplication.getInstance().refreshLockState();
        //锁屏状态下手机不响应
        if (PelreRexApplication.getInstance().isScreenLocked) {
            return;
        }
        Log.e("TAG", "PelreRexApplication.getInstance().isLock:" + PelreRexApplication.getInstance().isLock);

        // With isLock false the press is dropped before any vibration or listener callback.
        if (!PelreRexApplication.getInstance().isLock) {
            return;
        }

        // Presses are ignored while one of the three setup or floating-window setting screens is
        // on top, so the keys cannot open other screens during setup. The top class name is
        // fetched again for each comparison.
        if (AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.GuideWelcomeActivity")
                || AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.InitSettingActivity")
                || AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.FlowWindowSettingActivity")) {
            return;
        }

        // "pelrerex_switch" defaults to true, so a missing preference leaves the keys enabled.
        if (!PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)) {
            return;
        }
        // Blocks the key when the ROM needs a floating-window permission that has not been
        // granted; isFlowWindowRestricted gives the exact condition.
        if (isFlowWindowRestricted()) {
            return;
        }
        // A press while the start animation window is still showing is dropped, so repeated
        // presses do not start another dispatch while it is visible.
        if (AppStartAnimationWindow.isShowing()) {
            return;
        }

        // 引导页中按下的不是当前引导的按键时只振动
        if (guideCallback != null && guideCallback.size() != 1
                && AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.GuideHelpActivity")) {
            // On the guide page, the guide expects the key whose number equals
            // guideCallback.size(). Pressing key 1 when size() is 3 gives a 100 ms vibration and
            // nothing else. With guideCallback null this check is skipped.
            SystemUtils.getInstance().vibrate(context, 100L);
            return;
        }

        Log.e("TAG", "isTaking:" + CameraActivity.isCapturing + ":cameraFlag_1:" + cameraActiveFirst);
        // While the static flag is true, key 1 returns here without vibrating and without calling
        // the listener.
        if (cameraActiveFirst) {
            return;
        }

        // On the first-use screen, when MainFirst is on top and 'mainFirst' is still false, the
        // press goes to keyActionListener with value 1 instead of being dispatched. The vibration
        // is skipped during a forced update, but the listener is still called.
        if (!isMainFirstSet()
                && AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.MainFirst")) {
            if (!PelreRexApplication.getInstance().isForceUpdate) {
                SystemUtils.getInstance().vibrate(context, 100L);
            }
            if (keyActionListener != null)
                keyActionListener.onValue(1);
            return;
        }

        Log.e("TAG", "!PelreRexManager.getInstance().enableTouch:" + !PelreRexManager.getInstance().enableTouch
                + ":!PelreRexApplication.getInstance().enableTouch:" + !PelreRexApplication.getInstance().enableTouch
                + ":PelreRexApplication.getInstance().isForceUpdate:" + PelreRexApplication.getInstance().isForceUpdate
                + ":!PelreRexApplication.getInstance().isLock:" + !PelreRexApplication.getInstance().isLock);

        // 开启功能
        if (!PelreRexManager.getInstance().enableTouch || !PelreRexApplication.getInstance().enableTouch
                || PelreRexApplication.getInstance().isForceUpdate || !PelreRexApplication.getInstance().isLock) {
            // Final gate: both touch-enable flags must be true and no forced update may be
            // pending. Only then does the press vibrate and dispatch.
            return;
        } else {
            SystemUtils.getInstance().vibrate(context, 100L);
            // An update check starts on each dispatched press before the mode is read, so it runs
            // even when no function is configured.
            UpdateChecker.checkUpdate(context, false, false, 0);
            // Sets 'guid_sign_function' to 1 the first time any key is dispatched; once set, these
            // handlers leave it unchanged.
            if (PreferenceHelper.getInstance().getInt("guid_sign_function", 0) == 0) {
                PreferenceHelper.getInstance().putInt("guid_sign_function", 1);
            }

            // Mode -1 is the default when 'firstKeyClickSelect' is missing. An unconfigured key 1
            // therefore opens HomeActivity, counts the click, reports usage with this app's
            // package and shows a toast asking the user to set the key.
            if (PreferenceHelper.getInstance().getInt("firstKeyClickSelect", -1) == -1) {
                // 没有选择任何功能
                launchIntent = new Intent(context, HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity forward by removing the activities
                // above it in its task. NEW_TASK is required because the context may not be an
                // Activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                // For key 1, the 'updateClicknum' broadcast is sent only from this unconfigured
                // branch; the configured modes below do not send it.
                Intent intent = new Intent();
                intent.putExtra("key", 1);
                intent.setAction("updateClicknum");
                context.sendBroadcast(intent);
                StatisticsReporter.getInstance().reportUseApp(context, "0",
                        "1", "0", "0", "com.net.mokeyandroid", "e键");
                ToastUtil.makeText(context, "请设置一号键功能", null, 0).show();
            } else {
                // 启动启动等相关服务
                Intent serviceIntent = new Intent(context, AppStartAnimationService.class);
                serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Modes for key 1: 0 launches one chosen entry, 1 alternates between two chosen
                // entries, 2 shows the common-use list, 3 and 5 start fixed features, and 6 starts
                // the app stored in Main_FirstKey_SelectAppDao. Any other value does nothing
                // except clear the guide counter. The third '#' field written to 'keyparams'
                // follows the group: 0 for start, fixed and app launches, 1 for switch and 2 for
                // common.
                switch (PreferenceHelper.getInstance().getInt("firstKeyClickSelect", -1)) {
                    case 0: {
                        // Mode 0 uses the first entry of the start list. An empty list opens
                        // HomeActivity with the key-1 setting title and key extra 1.
                        List<AppInfo> appInfoList = FirstKeyClickStartDbHelp.getInstance(context).getChoseApp(context);
                        if (appInfoList.size() != 0) {
                            if (appInfoList.get(0).getPackageName() == null) {
                                // An entry without a package name is identified by its order
                                // alone. For order 3 the stored string is '3#1#0##start', with an
                                // empty package field between the last two separators. No
                                // statistics are reported on this path.
                                String keyParams = FirstKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                        .getOrder() + "#1#0##start";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                            } else {
                                // With a package name, the stored string is the constant
                                // '-1#1#0#free_phone#start', and the entry's package and name go
                                // only to the usage report.
                                PreferenceHelper.getInstance().putString("keyparams", "-1#1#0#free_phone#start");
                                context.startService(serviceIntent);
                                StatisticsReporter.getInstance().reportUseApp(context, "0", "1", "0", "0",
                                        appInfoList.get(0).getPackageName(),
                                        appInfoList.get(0).getName());
                            }
                        } else {
                            // 没有选择任何功能
                            launchIntent = new Intent(context, HomeActivity.class);
                            launchIntent.putExtra("title",
                                    context.getResources().getString(R.string.common_keyfirst_setting));
                            launchIntent.putExtra("key", 1);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                        }
                        break;
                    }
                    case 1: {
                        // Mode 1 needs at least two entries. With zero or one, the key opens the
                        // key-1 settings page and returns, which also skips the guide-counter
                        // clear at the end.
                        if (FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).size() < 2) {
                            // 没有选择任何功能
                            launchIntent = new Intent(context, HomeActivity.class);
                            launchIntent.putExtra("title",
                                    context.getResources().getString(R.string.common_keyfirst_setting));
                            launchIntent.putExtra("key", 1);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                            return;
                        }
                        // 'firstkey_click_switch' records which entry the last press used. When it
                        // is false, the press flips it to true and uses entry 0; when it is true,
                        // the press flips it back to false and uses entry 1. The flag is written
                        // before launching, so a launch that fails still advances the toggle.
                        if (!PreferenceHelper.getInstance().getBoolean("firstkey_click_switch", false)) {
                            PreferenceHelper.getInstance().putBoolean("firstkey_click_switch", true);
                            if (FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getPackageName() == null) {
                                // An entry with no package name is a built-in action. Its order is
                                // passed as the action code to runQuickAction, with key 1 and
                                // keyAction 1 for the switch group.
                                runQuickAction(FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                        .getOrder(), 1, 1);
                            } else {
                                // With order 12 and package p the string becomes
                                // '12#1#1#p#switch': order, key number, switch group, package and
                                // mode tag.
                                String keyParams = FirstKeyClickStartSwitchDbHelp.getInstance(context)
                                        .getChoseApp(context).get(0).getOrder()
                                        + "#1#1#"
                                        + FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(0).getPackageName() + "#switch";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                                StatisticsReporter.getInstance().reportUseApp(
                                        context,
                                        "0",
                                        "1",
                                        "1",
                                        "0",
                                        FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(0).getPackageName(),
                                        FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(0).getName());
                            }
                        } else if (PreferenceHelper.getInstance().getBoolean("firstkey_click_switch", false)) {
                            PreferenceHelper.getInstance().putBoolean("firstkey_click_switch", false);
                            // Entry 1 is used only when the list holds exactly two entries; with
                            // more than two, the branch below uses entry 0 again.
                            if (FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).size() == 2) {
                                if (FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(1).getPackageName() == null) {
                                    runQuickAction(FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                            .get(1).getOrder(), 1, 1);
                                } else {
                                    String keyParams = FirstKeyClickStartSwitchDbHelp.getInstance(context)
                                            .getChoseApp(context).get(1).getOrder()
                                            + "#1#1#"
                                            + FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                            .get(1).getPackageName()
                                            + "#switch";
                                    PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                    context.startService(serviceIntent);
                                    StatisticsReporter.getInstance().reportUseApp(
                                            context,
                                            "0",
                                            "1",
                                            "1",
                                            "0",
                                            FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                    .get(1).getPackageName(),
                                            FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                    .get(1).getName());
                                }
                            } else {
                                if (FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(0).getPackageName() == null) {
                                    // In this branch a package-less entry 0 is sent to the service
                                    // as '<order>#1#1##switch' instead of going to runQuickAction.
                                    String keyParams = FirstKeyClickStartSwitchDbHelp.getInstance(context)
                                            .getChoseApp(context).get(0).getOrder()
                                            + "#1#1##switch";
                                    PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                    context.startService(serviceIntent);
                                } else {
                                    String keyParams = FirstKeyClickStartSwitchDbHelp.getInstance(context)
                                            .getChoseApp(context).get(0).getOrder()
                                            + "#1#1#"
                                            + FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                            .get(0).getPackageName()
                                            + "#switch";
                                    PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                    context.startService(serviceIntent);
                                    StatisticsReporter.getInstance().reportUseApp(
                                            context,
                                            "0",
                                            "1",
                                            "1",
                                            "0",
                                            FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                    .get(0).getPackageName(),
                                            FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                    .get(0).getName());
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        // Mode 2 requires a non-empty common-use list. When the list is empty, it
                        // opens the key-1 settings page and returns before the guide counter is
                        // cleared.
                        if (FirstKeyClickCommonUseDbHelp.getInstance(context).getChoseApp(context).size() == 0) {
                            // 没有选择任何功能
                            launchIntent = new Intent(context, HomeActivity.class);
                            launchIntent.putExtra("title",
                                    context.getResources().getString(R.string.common_keyfirst_setting));
                            launchIntent.putExtra("key", 1);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                            return;
                        }
                        // When ShowAppActivity is not on top, the common-use list for key 1 is
                        // requested with '-1#1#2##common'.
                        if (!AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.ShowAppActivity")) {
                            PreferenceHelper.getInstance().putString("keyparams", "-1#1#2##common");
                            context.startService(serviceIntent);
                        } else {
                            // When ShowAppActivity is already on top, the request is repeated only
                            // if key 2 or key 3 opened it and key 1 did not, so pressing key 1
                            // again over its own list does nothing. Key 4's flag is not consulted
                            // in this handler.
                            if ((PelreRexApplication.getInstance().showAppBySecondKey || PelreRexApplication.getInstance().showAppByThirdKey)
                                    && !PelreRexApplication.getInstance().showAppByFirstKey) {
                                PreferenceHelper.getInstance().putString("keyparams", "-1#1#2##common");
                                context.startService(serviceIntent);
                            }
                        }
                        break;
                    }
                    case 3:
                        // 趣游戏
                        PreferenceHelper.getInstance().putString("keyparams", "30#1#0##start");
                        context.startService(serviceIntent);
                        StatisticsReporter.getInstance().reportUseApp(context, "0", String.valueOf(1),
                                String.valueOf(3), "2", "yxb", "趣游戏");
                        break;
                    /**
                     * 微用帮
                     */
                    case 5:
                        PreferenceHelper.getInstance().putString("keyparams", "50#1#0##start");
                        context.startService(serviceIntent);
                        StatisticsReporter.getInstance().reportUseApp(
                                context,
                                "0",
                                String.valueOf(1),
                                String.valueOf(5),
                                "2",
                                "wyb",
                                "微用帮");
                        break;
                    case 6:
                        // When no app is selected or its package name is empty, nothing is stored
                        // or started.
                        if (Main_FirstKey_SelectAppDao.getInstance(context).getChoseApp(context).size() != 0
                                && !TextUtils.isEmpty(Main_FirstKey_SelectAppDao.getInstance(context).getChoseApp(context)
                                .get(0).getPackageName())) {
                            // Mode 6 runs only when Main_FirstKey_SelectAppDao holds an entry with
                            // a non-empty package. For package p the stored string is
                            // '666#1#0#p#freephone'.
                            String keyPa = "666#1#0#"
                                    + Main_FirstKey_SelectAppDao.getInstance(context).getChoseApp(context).get(0)
                                    .getPackageName() + "#freephone";
                            PreferenceHelper.getInstance().putString("keyparams", keyPa);
                            context.startService(serviceIntent);
                            StatisticsReporter.getInstance().reportUseApp(
                                    context,
                                    "0",
                                    "1",
                                    "0",
                                    "0",
                                    Main_FirstKey_SelectAppDao.getInstance(context).getChoseApp(context).get(0)
                                            .getPackageName(),
                                    Main_FirstKey_SelectAppDao.getInstance(context).getChoseApp(context).get(0)
                                            .getName());
                        }
                        break;
                    default:
                        break;
                }
                // Reached after the switch unless mode 1 or 2 returned early; the guide counter is
                // cleared once the press has been dispatched.
                if (guideCallback != null) guideCallback.clear();
            }
        }
    }

    /**
     * Handles key 4. Its gates differ from key 1: isLock is checked before the screen lock,
     * 'close_keyfourth' can disable the key, and there are no animation-window or camera checks. A
     * dispatched press also starts FloatWindowService. 'fourthKeyClickSelect' has its own
     * numbering: 0 to 2 for fixed features, 3 for start, 4 for switch, 5 for the common list and 6
     * for a custom app.
     */
    @Override
    public void onFourthKeyPressed() {
        PelreRexApplication.getInstance().refreshLockState();
        if (!PelreRexApplication.getInstance().isLock) {
            return;
        }

        // 锁屏状态下手机不响应
        if (PelreRexApplication.getInstance().isScreenLocked) {
            return;
        }

        if (AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.GuideWelcomeActivity")
                || AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.InitSettingActivity")
                || AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.FlowWindowSettingActivity")) {
            return;
        }

        // 总开关被关闭中，关闭四个按键
        if (!PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)) {
            return;
        }

        if (isFlowWindowRestricted()) {
            return;
        }

        // 'close_keyfourth' defaults to 1, so only an explicit 0 disables key 4; no other key
        // checks such a setting in this class.
        if (PreferenceHelper.getInstance().getInt("close_keyfourth", 1) == 0) {
            return;
        }

        // 引导页中按下的不是当前引导的按键时只振动
        if (guideCallback != null && guideCallback.size() != 4
                && AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.GuideHelpActivity")) {
            // Same guide rule as key 1, with key number 4: any size() other than 4 on
            // GuideHelpActivity only vibrates.
            SystemUtils.getInstance().vibrate(context, 100L);
            return;
        }

        if (!isMainFirstSet()
                && AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.MainFirst")) {
            if (!PelreRexApplication.getInstance().isForceUpdate) {
                SystemUtils.getInstance().vibrate(context, 100L);
            }
            if (keyActionListener != null)
                keyActionListener.onValue(4);
            return;
        }

        // 开启功能
        if (!PelreRexManager.getInstance().enableTouch || !PelreRexApplication.getInstance().enableTouch
                || PelreRexApplication.getInstance().isForceUpdate || !PelreRexApplication.getInstance().isLock) {
            return;
        } else {
            SystemUtils.getInstance().vibrate(context, 100L);
            UpdateChecker.checkUpdate(context, false, false, 0);
            if (PreferenceHelper.getInstance().getInt("guid_sign_function", 0) == 0) {
                PreferenceHelper.getInstance().putInt("guid_sign_function", 1);
            }

            // FloatWindowService starts on every dispatched key-4 press, before the mode is known,
            // including the unconfigured case.
            launchIntent = new Intent(context, FloatWindowService.class);
            context.startService(launchIntent);

            // The mode is read once. -1, the value for a missing preference, selects the
            // unconfigured branch.
            int mode = PreferenceHelper.getInstance().getInt("fourthKeyClickSelect", -1);
            Intent serviceIntent = new Intent(context, AppStartAnimationService.class);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (mode) {
                case -1:
                    if (!TextUtils.isEmpty("")) {
                        List<GameSaveBean> customInfo = ValmetorCustomInfoDao.getInstance(context).getCustomInfo();
                        for (int i = 0; i < customInfo.size(); i++) {
                            GameSaveBean bean = customInfo.get(i);
                            if (TextUtils.equals(bean.getC_id(), "")) {
                                Intent viewIntent = new Intent();
                                viewIntent.setAction(Intent.ACTION_VIEW);
                                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                viewIntent.setData(Uri.parse(bean.getH5url()));
                                context.startActivity(viewIntent);
                            }
                        }
                    } else {
                        // 没有选择任何功能
                        launchIntent = new Intent(context, HomeActivity.class);
                        // The unconfigured branch adds FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY to the
                        // HomeActivity launch and shows a toast asking for a key-4 function.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                        context.startActivity(launchIntent);
                        ToastUtil.makeText(context, "请设置四号键功能", null, 0).show();
                    }
                    // For mode -1, usage is reported with this app's own package after either
                    // branch above.
                    StatisticsReporter.getInstance().reportUseApp(context, "0", "4", "0", "0",
                            "com.net.mokeyandroid", "e键");
                    break;
                case 0: // 趣游戏
                    // Modes 0 to 2 store constant strings with key field 4 and report feature
                    // codes 3, 4 and 5 respectively, without any list lookup.
                    PreferenceHelper.getInstance().putString("keyparams", "30#4#0##start");
                    context.startService(serviceIntent);
                    StatisticsReporter.getInstance().reportUseApp(context, "0", String.valueOf(4),
                            String.valueOf(3), "2", "yxb", "趣游戏");
                    break;
                case 1: // 活动帮
                    PreferenceHelper.getInstance().putString("keyparams", "40#4#0##start");
                    context.startService(serviceIntent);
                    StatisticsReporter.getInstance().reportUseApp(context, "0", String.valueOf(4),
                            String.valueOf(4), "2", "hdb", "活动帮");
                    break;
                case 2: // 微用帮
                    PreferenceHelper.getInstance().putString("keyparams", "50#4#0##start");
                    context.startService(serviceIntent);
                    StatisticsReporter.getInstance().reportUseApp(
                            context,
                            "0",
                            String.valueOf(4),
                            String.valueOf(5),
                            "2",
                            "wyb",
                            "微用帮");
                    break;
                case 3:
                    // Mode 3 follows key 1's start mode. A package-less entry stores
                    // '<order>#4#0##start' without statistics; an entry with a package stores
                    // '<order>#4#0#<package>#start' and reports usage.
                    if (FourthKeyClickStartDbHelp.getInstance(context).getChoseApp(context).size() != 0) {
                        if (FourthKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0).getPackageName() == null) {
                            String keyParams = FourthKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getOrder()
                                    + "#4#0##start";
                            PreferenceHelper.getInstance().putString("keyparams", keyParams);
                            context.startService(serviceIntent);
                        } else {
                            String keyParams = FourthKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getOrder()
                                    + "#4#0#"
                                    + FourthKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getPackageName() + "#start";
                            PreferenceHelper.getInstance().putString("keyparams", keyParams);
                            context.startService(serviceIntent);
                            Log.e("tag", "----44>>>>");
                            StatisticsReporter.getInstance().reportUseApp(
                                    context,
                                    "0",
                                    "4",
                                    "0",
                                    "0",
                                    FourthKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                            .getPackageName(),
                                    FourthKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                            .getName());
                        }
                    } else {
                        // With an empty start list, HomeActivity opens with key extra 4 but,
                        // unlike the other settings launches in this handler, without a title
                        // extra.
                        launchIntent = new Intent(context, HomeActivity.class);
                        launchIntent.putExtra("key", 4);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                    break;
                case 4:
                    // Mode 4 is the two-entry toggle for key 4, driven by
                    // 'fourthkey_click_switch'. Fewer than two entries opens the key-4 settings
                    // page and returns without the click broadcast or guide clear.
                    if (FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).size() < 2) {
                        // 没有选择任何功能
                        launchIntent = new Intent(context, HomeActivity.class);
                        launchIntent.putExtra("title",
                                context.getResources().getString(R.string.common_keyfourth_setting));
                        launchIntent.putExtra("key", 4);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                        return;
                    }
                    if (!PreferenceHelper.getInstance().getBoolean("fourthkey_click_switch", false)) {
                        PreferenceHelper.getInstance().putBoolean("fourthkey_click_switch", true);
                        // The toggle flag has already been flipped when an uninstalled entry makes
                        // the press return. The next press therefore moves on to the other entry,
                        // and this return also skips the click broadcast.
                        if (PelreRexApplication.getInstance().isAppUninstalled(FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0).getPackageName())) {
                            return;
                        }
                        if (FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                .getPackageName() == null) {
                            runQuickAction(FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getOrder(), 4, 1);
                        } else {
                            String keyParams = FourthKeyClickStartSwitchDbHelp.getInstance(context)
                                    .getChoseApp(context).get(0).getOrder()
                                    + "#4#1#"
                                    + FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                    .get(0).getPackageName() + "#switch";
                            PreferenceHelper.getInstance().putString("keyparams", keyParams);
                            context.startService(serviceIntent);
                            StatisticsReporter.getInstance().reportUseApp(
                                    context,
                                    "0",
                                    "4",
                                    "1",
                                    "0",
                                    FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                            .get(0).getPackageName(),
                                    FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                            .get(0).getName());
                        }
                    } else if (PreferenceHelper.getInstance().getBoolean("fourthkey_click_switch", false)) {
                        PreferenceHelper.getInstance().putBoolean("fourthkey_click_switch", false);
                        if (FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).size() == 2) {
                            // Same uninstalled check for entry 1, which is used when the list
                            // holds exactly two entries.
                            if (PelreRexApplication.getInstance().isAppUninstalled(FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(1).getPackageName())) {
                                return;
                            }
                            if (FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                    .get(1).getPackageName() == null) {
                                runQuickAction(FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(1).getOrder(), 4, 1);
                            } else {
                                String keyParams = FourthKeyClickStartSwitchDbHelp.getInstance(context)
                                        .getChoseApp(context).get(1).getOrder()
                                        + "#4#1#"
                                        + FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(1).getPackageName()
                                        + "#switch";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                                StatisticsReporter.getInstance().reportUseApp(
                                        context,
                                        "0",
                                        "4",
                                        "1",
                                        "0",
                                        FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(1).getPackageName(),
                                        FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(1).getName());
                            }
                        } else {
                            // With more than two entries, the second press of a pair also checks
                            // and uses entry 0.
                            if (PelreRexApplication.getInstance().isAppUninstalled(FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0).getPackageName())) {
                                return;
                            }
                            if (FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                    .get(0).getPackageName() == null) {
                                runQuickAction(FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(0).getOrder(), 4, 1);
                            } else {
                                String keyParams = FourthKeyClickStartSwitchDbHelp.getInstance(context)
                                        .getChoseApp(context).get(0).getOrder()
                                        + "#4#1#"
                                        + FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(0).getPackageName()
                                        + "#switch";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                                StatisticsReporter.getInstance().reportUseApp(
                                        context,
                                        "0",
                                        "4",
                                        "1",
                                        "0",
                                        FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(0).getPackageName(),
                                        FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(0).getName());
                            }
                        }
                    }
                    break;
                case 5: // 展现常用栏APP
                    // Mode 5 shows key 4's common-use list. An empty list opens the key-4 settings
                    // page and returns.
                    if (FourthKeyClickCommonuseDbHelp.getInstance(context).getChoseApp(context).size() == 0) {
                        // 没有选择任何功能
                        launchIntent = new Intent(context, HomeActivity.class);
                        launchIntent.putExtra("title",
                                context.getResources().getString(R.string.common_keyfourth_setting));
                        launchIntent.putExtra("key", 4);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                        return;
                    }
                    if (!AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.ShowAppActivity")) {
                        PreferenceHelper.getInstance().putString("keyparams", "-1#4#2##common");
                        context.startService(serviceIntent);
                    } else {
                        // Over an open ShowAppActivity, the list is requested again for key 4 only
                        // when another key opened it and key 4 did not.
                        if ((PelreRexApplication.getInstance().showAppByFirstKey || PelreRexApplication.getInstance().showAppByThirdKey
                                || PelreRexApplication.getInstance().showAppBySecondKey)
                                && !PelreRexApplication.getInstance().showAppByFourthKey) {
                            PreferenceHelper.getInstance().putString("keyparams", "-1#4#2##common");
                            context.startService(serviceIntent);
                        }
                    }
                    break;

                case 6: // 自定义APP
                    // In mode 6, an entry whose package is empty does nothing. An entry with
                    // package p stores '666#4#0#p#customapp'. Only an empty list falls back to
                    // HomeActivity with a toast.
                    if (Main_FourthKey_SelectAppDao.getInstance(context).getChoseApp(context).size() != 0) {
                        if (!TextUtils.isEmpty(Main_FourthKey_SelectAppDao.getInstance(context).getChoseApp(context)
                                .get(0).getPackageName())) {
                            String keyParams = "666#4#0#"
                                    + Main_FourthKey_SelectAppDao.getInstance(context).getChoseApp(context).get(0)
                                    .getPackageName() + "#customapp";
                            PreferenceHelper.getInstance().putString("keyparams", keyParams);
                            context.startService(serviceIntent);
                            StatisticsReporter.getInstance().reportUseApp(
                                    context,
                                    "0",
                                    "4",
                                    "0",
                                    "0",
                                    Main_FourthKey_SelectAppDao.getInstance(context).getChoseApp(context).get(0)
                                            .getPackageName(),
                                    Main_FourthKey_SelectAppDao.getInstance(context).getChoseApp(context).get(0)
                                            .getName());
                        }
                    } else {
                        // 没有选择任何功能
                        launchIntent = new Intent(context, HomeActivity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                        ToastUtil.makeText(context, "请设置四号键功能", null, 0).show();
                    }
                    break;
                default:
                    break;
            }
            // 更新点击数
            Intent intent = new Intent();
            // The 'updateClicknum' broadcast with key 4 is sent after every mode that did not
            // return early, including mode -1 and unknown modes.
            intent.putExtra("key", 4);
            intent.setAction("updateClicknum");
            context.sendBroadcast(intent);
            if (guideCallback != null) guideCallback.clear();
        }
    }


    /**
     * Handles key 2 with the same gates as key 1, with three differences: the guide check comes
     * before the animation-window check, a wrong guide key vibrates for 50 ms instead of 100 ms,
     * and the camera flag is cameraActiveSecond. Modes of 'secondKeyClickSelect' use key 1's
     * numbering for 0, 1, 2, 3 and 5; there is no mode 6.
     */
    @Override
    public void onSecondKeyPressed() {
        PelreRexApplication.getInstance().refreshLockState();
        // 锁屏状态下手机不响应
        if (PelreRexApplication.getInstance().isScreenLocked) {
            return;
        }

        if (!PelreRexApplication.getInstance().isLock) {
            return;
        }

        if (AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.GuideWelcomeActivity")
                || AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.InitSettingActivity")
                || AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.FlowWindowSettingActivity")) {
            return;
        }

        if (!PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)) {
            return;
        }
        if (isFlowWindowRestricted()) {
            return;
        }

        // 引导页中按下的不是当前引导的按键时只振动
        if (guideCallback != null && guideCallback.size() != 2
                && AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.GuideHelpActivity")) {
            SystemUtils.getInstance().vibrate(context, 50L);
            return;
        }
        if (AppStartAnimationWindow.isShowing()) {
            return;
        }

        Log.e("TAG", "isTaking:" + CameraActivity.isCapturing + ":cameraFlag_2:" + cameraActiveSecond);
        // While cameraActiveSecond is true, the press returns before the first-use listener and
        // without vibrating.
        if (cameraActiveSecond) {
            return;
        }

        if (!isMainFirstSet()
                && AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.MainFirst")) {
            if (!PelreRexApplication.getInstance().isForceUpdate) {
                SystemUtils.getInstance().vibrate(context, 100L);
            }
            if (keyActionListener != null)
                keyActionListener.onValue(2);
            return;
        }

        // 开启功能
        if (!PelreRexManager.getInstance().enableTouch || !PelreRexApplication.getInstance().enableTouch
                || PelreRexApplication.getInstance().isForceUpdate || !PelreRexApplication.getInstance().isLock) {
            return;
        } else {
            SystemUtils.getInstance().vibrate(context, 100L);
            UpdateChecker.checkUpdate(context, false, false, 0);
            if (PreferenceHelper.getInstance().getInt("guid_sign_function", 0) == 0) {
                PreferenceHelper.getInstance().putInt("guid_sign_function", 1);
            }
            // An unconfigured key 2 opens HomeActivity, reports usage with this app's package,
            // sends the click broadcast and shows a toast, and then falls through to the end of
            // the method.
            if (PreferenceHelper.getInstance().getInt("secondKeyClickSelect", -1) == -1) {
                // 没有选择任何功能
                launchIntent = new Intent(context, HomeActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                StatisticsReporter.getInstance().reportUseApp(context, "0",
                        "2", "0", "0", "com.net.mokeyandroid", "e键");
                Intent intentReceive = new Intent();
                intentReceive.putExtra("key", 2);
                intentReceive.setAction("updateClicknum");
                context.sendBroadcast(intentReceive);
                ToastUtil.makeText(context, "请设置二号键功能", null, 0).show();
            } else {
                // 启动启动等相关服务
                Intent serviceIntent = new Intent(context, AppStartAnimationService.class);

                serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Configured modes reuse the key-1 logic with key field 2. The switch mode toggles
                // 'secondkey_click_switch', and its second-press branches skip uninstalled
                // entries.
                switch (PreferenceHelper.getInstance().getInt("secondKeyClickSelect", -1)) {
                    case 0:
                        if (SecondKeyClickStartDbHelp.getInstance(context).getChoseApp(context).size() != 0) {
                            if (SecondKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getPackageName() == null) {
                                // A package-less start entry with order 5 yields '5#2#0##start',
                                // and no usage is reported.
                                String keyParams = SecondKeyClickStartDbHelp.getInstance(context).getChoseApp(context)
                                        .get(0).getOrder()
                                        + "#2#0##start";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                            } else {
                                String keyParams = SecondKeyClickStartDbHelp.getInstance(context).getChoseApp(context)
                                        .get(0).getOrder()
                                        + "#2#0#"
                                        + SecondKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                        .getPackageName() + "#start";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                                StatisticsReporter.getInstance().reportUseApp(
                                        context,
                                        "0",
                                        "2",
                                        "0",
                                        "0",
                                        SecondKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                                .getPackageName(), SecondKeyClickStartDbHelp.getInstance(context)
                                                .getChoseApp(context).get(0).getName());
                            }
                        } else {
                            // 没有选择任何功能
                            launchIntent = new Intent(context, HomeActivity.class);
                            launchIntent.putExtra("title",
                                    context.getResources().getString(R.string.common_keysecond_setting));
                            launchIntent.putExtra("key", 2);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                        }
                        break;
                    case 1:
                        // Fewer than two entries returns after opening the key-2 settings page,
                        // which skips the click broadcast and guide clear below.
                        if (SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).size() < 2) {
                            // 没有选择任何功能
                            launchIntent = new Intent(context, HomeActivity.class);
                            launchIntent.putExtra("title",
                                    context.getResources().getString(R.string.common_keysecond_setting));
                            launchIntent.putExtra("key", 2);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                            return;
                        }
                        // First press of a pair: flips the flag to true and launches entry 0
                        // without an uninstall check. The next press flips the flag back and
                        // checks installation before launching.
                        if (!PreferenceHelper.getInstance().getBoolean("secondkey_click_switch", false)) {
                            PreferenceHelper.getInstance().putBoolean("secondkey_click_switch", true);
                            if (SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                    .get(0).getPackageName() == null) {
                                runQuickAction(SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(0).getOrder(), 2, 1);
                            } else {
                                String keyParams = SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                        .getChoseApp(context).get(0).getOrder()
                                        + "#2#1#"
                                        + SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(0).getPackageName()
                                        + "#switch";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                                StatisticsReporter.getInstance().reportUseApp(
                                        context,
                                        "0",
                                        "2",
                                        "1",
                                        "0",
                                        SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(0).getPackageName(),
                                        SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(0).getName());
                            }
                        } else if (PreferenceHelper.getInstance().getBoolean("secondkey_click_switch", false)) {
                            PreferenceHelper.getInstance().putBoolean("secondkey_click_switch", false);
                            if (SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).size() == 2) {
                                // A true result from isAppUninstalled returns after the flag has
                                // already been flipped, so the following press uses entry 0.
                                if (PelreRexApplication.getInstance().isAppUninstalled(SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(1).getPackageName())) {
                                    return;
                                }
                                if (SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(1).getPackageName() == null) {
                                    runQuickAction(SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                            .get(1).getOrder(), 2, 1);
                                } else {
                                    String keyParams = SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                            .getChoseApp(context).get(1).getOrder()
                                            + "#2#1#"
                                            + SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                            .getChoseApp(context).get(1).getPackageName()
                                            + "#switch";
                                    PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                    context.startService(serviceIntent);
                                    StatisticsReporter.getInstance().reportUseApp(
                                            context,
                                            "0",
                                            "2",
                                            "1",
                                            "0",
                                            SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                                    .getChoseApp(context).get(1).getPackageName(),
                                            SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                                    .getChoseApp(context).get(1).getName());
                                }
                            } else {
                                if (PelreRexApplication.getInstance().isAppUninstalled(SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0).getPackageName())) {
                                    return;
                                }
                                if (SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                        .getChoseApp(context).get(0).getPackageName() == null) {
                                    runQuickAction(SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                            .getChoseApp(context).get(0).getOrder(), 2, 1);
                                } else {
                                    String keyParams = SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                            .getChoseApp(context).get(0).getOrder()
                                            + "#2#1#"
                                            + SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                            .getChoseApp(context).get(0).getPackageName()
                                            + "#switch";
                                    PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                    context.startService(serviceIntent);
                                    StatisticsReporter.getInstance().reportUseApp(
                                            context,
                                            "0",
                                            "2",
                                            "1",
                                            "0",
                                            SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                                    .getChoseApp(context).get(0).getPackageName(),
                                            SecondKeyClickStartSwitchDbHelp.getInstance(context)
                                                    .getChoseApp(context).get(0).getName());
                                }
                            }
                        }
                        break;
                    case 2:
                        // Mode 2 requests key 2's common-use list with '-1#2#2##common'. Over an
                        // open ShowAppActivity, it requests again only when another key opened the
                        // list and key 2 did not.
                        if (SecondKeyClickCommonuseDbHelp.getInstance(context).getChoseApp(context).size() == 0) {
                            // 没有选择任何功能
                            launchIntent = new Intent(context, HomeActivity.class);
                            launchIntent.putExtra("title", context.getResources()
                                    .getString(R.string.common_keysecond_setting));
                            launchIntent.putExtra("key", 2);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                            return;
                        }
                        if (!AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.ShowAppActivity")) {
                            PreferenceHelper.getInstance().putString("keyparams", "-1#2#2##common");
                            context.startService(serviceIntent);
                        } else {
                            if ((PelreRexApplication.getInstance().showAppByFirstKey
                                    || PelreRexApplication.getInstance().showAppByThirdKey
                                    || PelreRexApplication.getInstance().showAppByFourthKey)
                                    && !PelreRexApplication.getInstance().showAppBySecondKey) {
                                PreferenceHelper.getInstance().putString("keyparams", "-1#2#2##common");
                                context.startService(serviceIntent);
                            }
                        }
                        break;
                    case 3:
                        // 趣游戏
                        PreferenceHelper.getInstance().putString("keyparams", "30#2#0##start");
                        // Modes 3 and 5 store constant strings with key field 2 and report feature
                        // codes 3 and 5.
                        context.startService(serviceIntent);
                        StatisticsReporter.getInstance().reportUseApp(context, "0", String.valueOf(2),
                                String.valueOf(3), "2", "yxb", "趣游戏");
                        break;
                    /**
                     * 微用帮
                     */
                    case 5:
                        PreferenceHelper.getInstance().putString("keyparams", "50#2#0##start");
                        context.startService(serviceIntent);
                        StatisticsReporter.getInstance().reportUseApp(
                                context,
                                "0",
                                String.valueOf(2),
                                String.valueOf(5),
                                "2",
                                "wyb",
                                "微用帮");
                        break;
                    default:
                        break;
                }
                // 更新点击数
                Intent intentReceive = new Intent();
                // This broadcast runs after every configured mode that did not return early, so
                // key 2 counts clicks in both the configured and unconfigured paths.
                intentReceive.putExtra("key", 2);
                intentReceive.setAction("updateClicknum");
                context.sendBroadcast(intentReceive);
                if (guideCallback != null) guideCallback.clear();
            }
        }
    }

    /**
     * Handles key 3 with key 1's gates, minus the animation-window and camera checks.
     * 'thirdKeyClickSelect' has its own numbering: -1 unconfigured, 6 start, 7 toggle, 8 common
     * list, and 30, 40 and 50 for fixed features. Other values only reach the click broadcast and
     * the guide clear after the switch.
     */
    @Override
    public void onThirdKeyPressed() {
        PelreRexApplication.getInstance().refreshLockState();
        // 锁屏状态下手机不响应
        if (PelreRexApplication.getInstance().isScreenLocked) {
            return;
        }

        if (!PelreRexApplication.getInstance().isLock) {
            return;
        }

        if (AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.GuideWelcomeActivity")
                || AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.InitSettingActivity")
                || AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.FlowWindowSettingActivity")) {
            return;
        }

        if (!PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)) {
            return;
        }
        if (isFlowWindowRestricted()) {
            return;
        }

        // 引导页中按下的不是当前引导的按键时只振动
        if (guideCallback != null && guideCallback.size() != 3
                && AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.GuideHelpActivity")) {
            SystemUtils.getInstance().vibrate(context, 100L);
            return;
        }

        if (!isMainFirstSet()
                && AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.MainFirst")) {
            if (!PelreRexApplication.getInstance().isForceUpdate) {
                SystemUtils.getInstance().vibrate(context, 100L);
            }
            if (keyActionListener != null)
                keyActionListener.onValue(3);
            return;
        }

        // 开启功能
        if (!PelreRexManager.getInstance().enableTouch || !PelreRexApplication.getInstance().enableTouch
                || PelreRexApplication.getInstance().isForceUpdate || !PelreRexApplication.getInstance().isLock) {
            return;
        } else {
            SystemUtils.getInstance().vibrate(context, 100L);
            UpdateChecker.checkUpdate(context, false, false, 0);
            if (PreferenceHelper.getInstance().getInt("guid_sign_function", 0) == 0) {
                PreferenceHelper.getInstance().putInt("guid_sign_function", 1);
            }
            // The mode is read once before the switch; a missing preference gives -1.
            int mode = PreferenceHelper.getInstance().getInt("thirdKeyClickSelect", -1);
            // 启动启动等相关服务
            Intent serviceIntent = new Intent(context, AppStartAnimationService.class);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (mode) {
                // An unconfigured key 3 opens HomeActivity, shows a toast and reports usage with
                // this app's package, and still sends the click broadcast after the switch.
                case -1:
                    // 没有选择任何功能
                    launchIntent = new Intent(context, HomeActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                    ToastUtil.makeText(context, "请设置三号键功能", null, 0).show();
                    StatisticsReporter.getInstance().reportUseApp(context, "0", "3", "0", "0",
                            "com.net.mokeyandroid", "e键");
                    break;
                case 6:
                    // Mode 6 starts key 3's single chosen entry. An empty list opens the key-3
                    // settings page with the title and key extra 3 but does not return, so the
                    // broadcast below still runs.
                    if (ThirdKeyClickStartDbHelp.getInstance(context).getChoseApp(context).size() != 0) {
                        if (ThirdKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0).getPackageName() == null) {
                            String keyParams = ThirdKeyClickStartDbHelp.getInstance(context).getChoseApp(context)
                                    .get(0).getOrder()
                                    + "#3#0##start";
                            PreferenceHelper.getInstance().putString("keyparams", keyParams);
                            context.startService(serviceIntent);
                        } else {
                            String keyParams = ThirdKeyClickStartDbHelp.getInstance(context).getChoseApp(context)
                                    .get(0).getOrder()
                                    + "#3#0#"
                                    + ThirdKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getPackageName() + "#start";
                            PreferenceHelper.getInstance().putString("keyparams", keyParams);
                            context.startService(serviceIntent);
                            StatisticsReporter.getInstance().reportUseApp(
                                    context,
                                    "0",
                                    "3",
                                    "0",
                                    "0",
                                    ThirdKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)
                                            .getPackageName(), ThirdKeyClickStartDbHelp.getInstance(context)
                                            .getChoseApp(context).get(0).getName());
                        }
                    } else {
                        launchIntent = new Intent(context, HomeActivity.class);
                        launchIntent.putExtra("title",
                                context.getResources().getString(R.string.common_keythird_setting));
                        launchIntent.putExtra("key", 3);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                    break;
                case 7://开始开关功能
                    // Mode 7 alternates through 'thirdkey_click_switch' like key 1's mode 1, with
                    // no uninstall checks. Fewer than two entries returns after opening settings.
                    if (ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).size() < 2) {
                        // 没有选择任何功能
                        launchIntent = new Intent(context, HomeActivity.class);
                        launchIntent.putExtra("title", context.getResources()
                                .getString(R.string.common_keythird_setting));
                        launchIntent.putExtra("key", 3);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                        return;
                    }
                    if (!PreferenceHelper.getInstance().getBoolean("thirdkey_click_switch", false)) {
                        PreferenceHelper.getInstance().putBoolean("thirdkey_click_switch", true);
                        if (ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                .getPackageName() == null) {
                            runQuickAction(ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getOrder(), 3, 1);
                        } else {
                            String keyParams = ThirdKeyClickStartSwitchDbHelp.getInstance(context)
                                    .getChoseApp(context).get(0).getOrder()
                                    + "#3#1#"
                                    + ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                    .getPackageName() + "#switch";
                            PreferenceHelper.getInstance().putString("keyparams", keyParams);
                            context.startService(serviceIntent);
                            StatisticsReporter.getInstance().reportUseApp(
                                    context,
                                    "0",
                                    "3",
                                    "1",
                                    "0",
                                    ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                            .getPackageName(),
                                    ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                            .getName());
                        }
                    } else if (PreferenceHelper.getInstance().getBoolean("thirdkey_click_switch", false)) {
                        PreferenceHelper.getInstance().putBoolean("thirdkey_click_switch", false);
                        if (ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).size() == 2) {
                            if (ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                    .get(1).getPackageName() == null) {
                                runQuickAction(ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(1).getOrder(), 3, 1);
                            } else {
                                String keyParams = ThirdKeyClickStartSwitchDbHelp.getInstance(context)
                                        .getChoseApp(context).get(1).getOrder()
                                        + "#3#1#"
                                        + ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                        .get(1).getPackageName() + "#switch";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                                StatisticsReporter.getInstance().reportUseApp(
                                        context,
                                        "0",
                                        "3",
                                        "1",
                                        "0",
                                        ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(1).getPackageName(),
                                        ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(1).getName());
                            }
                        } else {
                            // With more than two entries, the second press uses entry 0. A
                            // package-less entry 0 is then sent to the service as
                            // '<order>#3#1##switch' instead of going to runQuickAction.
                            if (ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                    .get(0).getPackageName() == null) {
                                String keyParams = ThirdKeyClickStartSwitchDbHelp.getInstance(context)
                                        .getChoseApp(context).get(0).getOrder()
                                        + "#3#1##switch";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                            } else {
                                String keyParams = ThirdKeyClickStartSwitchDbHelp.getInstance(context)
                                        .getChoseApp(context).get(0).getOrder()
                                        + "#3#1#"
                                        + ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                        .getPackageName() + "#switch";
                                PreferenceHelper.getInstance().putString("keyparams", keyParams);
                                context.startService(serviceIntent);
                                StatisticsReporter.getInstance().reportUseApp(
                                        context,
                                        "0",
                                        "3",
                                        "1",
                                        "0",
                                        ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context)
                                                .get(0).getPackageName(),
                                        ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)
                                                .getName());
                            }
                        }
                    }
                    break;
                case 8: //开始常用栏显示
                    // Mode 8 needs a non-empty common-use list. When the list is empty, it opens
                    // settings and returns before the broadcast.
                    if (ThirdKeyClickCommonuseDbHelp.getInstance(context).getChoseApp(context).size() == 0) {
                        // 没有选择任何功能
                        launchIntent = new Intent(context, HomeActivity.class);
                        launchIntent.putExtra("title",
                                context.getResources().getString(R.string.common_keythird_setting));
                        launchIntent.putExtra("key", 3);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                        return;
                    }
                    if (!AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.ShowAppActivity")) {
                        PreferenceHelper.getInstance().putString("keyparams", "-1#3#2##common");
                        context.startService(serviceIntent);
                    } else {
                        // Over an open ShowAppActivity, the list is requested again only when key
                        // 3 did not open it and one of the other three keys did.
                        if (!PelreRexApplication.getInstance().showAppByThirdKey
                                && (PelreRexApplication.getInstance().showAppBySecondKey
                                || PelreRexApplication.getInstance().showAppByFirstKey
                                || PelreRexApplication.getInstance().showAppByFourthKey)) {
                            PreferenceHelper.getInstance().putString("keyparams", "-1#3#2##common");
                            context.startService(serviceIntent);
                        }
                    }
                    break;
                case 30:// 趣游戏
                    // Fixed-feature modes 30, 40 and 50 store constant strings with key field 3
                    // and report feature codes 3, 4 and 5.
                    PreferenceHelper.getInstance().putString("keyparams", "30#3#0##start");
                    context.startService(serviceIntent);
                    StatisticsReporter.getInstance().reportUseApp(context, "0", String.valueOf(3),
                            String.valueOf(3), "2", "yxb", "趣游戏");
                    break;
                case 40: // 活动帮
                    PreferenceHelper.getInstance().putString("keyparams", "40#3#0##start");
                    context.startService(serviceIntent);
                    StatisticsReporter.getInstance().reportUseApp(context, "0", String.valueOf(3),
                            String.valueOf(4), "2", "hdb", "活动帮");
                    break;
                /**
                 * 微用帮
                 */
                case 50:
                    PreferenceHelper.getInstance().putString("keyparams", "50#3#0##start");
                    context.startService(serviceIntent);
                    StatisticsReporter.getInstance().reportUseApp(
                            context,
                            "0",
                            String.valueOf(3),
                            String.valueOf(5),
                            "2",
                            "wyb",
                            "微用帮");
                    break;
                default:
                    break;
            }
            // 更新点击数
            Intent intent0 = new Intent();
            // Sent after the switch for every key-3 mode that did not return early, including -1
            // and unknown values.
            intent0.putExtra("key", 3);
            intent0.setAction("updateClicknum");
            context.sendBroadcast(intent0);
            if (guideCallback != null) guideCallback.clear();
        }
    }

    /**
     * Starts the launcher activity of the given package in a new task. The context parameter
     * shadows the field, so the caller's context is used.
     */
    public void launchAppByPackage(Context context, String packageName) {
        Intent intentNewTask = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intentNewTask.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        context.startActivity(intentNewTask);
    }

    /**
     * Runs a built-in action chosen by keyevent, which is the stored order of a package-less list
     * entry, for codes 1 to 10; other codes do nothing. keyNumber (1 to 4) and keyAction are
     * passed to statistics as strings, and some actions also receive keyNumber as a 'key' extra.
     * Every call site in this class passes keyAction 1.
     */
    public void runQuickAction(int keyevent, int keyNumber, int keyAction) {
        switch (keyevent) {
            case 1: // 一键加速
                // Code 1 opens ClearMemoryActivity with SINGLE_TOP, so a press while it is already
                // on top reuses that instance instead of stacking another.
                launchIntent = new Intent(context, ClearMemoryActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                StatisticsReporter.getInstance().reportUseApp(context, "0",
                        String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjjs",
                        "一键加速");
                break;
            case 2: // 一键锁屏
                // Code 2 opens LockActivity; CLEAR_TOP removes activities above an existing
                // instance in its task.
                launchIntent = new Intent(context, LockActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                StatisticsReporter.getInstance().reportUseApp(context, "0",
                        String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjsp",
                        "一键锁屏");
                break;
            case 3: // 一键截图
                // Code 3 takes a screenshot through a new ScreenshotHelper without opening an
                // activity, and usage is reported right after the call.
                new ScreenshotHelper(context).takeScreenshot();
                StatisticsReporter.getInstance().reportUseApp(context, "0",
                        String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjjt",
                        "一键截图");
                break;
            case 4: // 一键扫码
                // Code 4 opens the scan activity with scanFlag true unless it is already on top.
                // The usage report below runs in both cases.
                if (!AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.main.PelrerexCodeScanActivity")) {
                    launchIntent = new Intent(context, PelrerexCodeScanActivity.class);
                    launchIntent.putExtra("scanFlag", true);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
                StatisticsReporter.getInstance().reportUseApp(context, "0",
                        String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjsm",
                        "一键扫码");
                break;
            case 5: // 拍照
                // Code 5 is debounced. The camera opens only when more than 1000 ms have passed
                // since the last accepted capture, nothing is capturing, cameraActiveFirst is
                // false and the scan animation flag is off. For example, with the last acceptance
                // at 5000 and a press at 5900, the gap is 900, which is not above 1000, so nothing
                // happens and nothing is reported.
                if ((System.currentTimeMillis() - lastCaptureTime) > 1000
                        && !CameraActivity.isCapturing && !cameraActiveFirst && !AppStartAnimationView.animationScan) {
                    // The timestamp is updated only for accepted presses, so a stream of rejected
                    // presses does not push the window forward.
                    lastCaptureTime = System.currentTimeMillis();
                    launchIntent = new Intent(context, CameraActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The 'key' extra carries the triggering key number, 1 to 4, to
                    // CameraActivity.
                    launchIntent.putExtra("key", keyNumber);
                    context.startActivity(launchIntent);
                    StatisticsReporter.getInstance().reportUseApp(context, "0",
                            String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjzp", "一键抓拍");
                }
                break;
            case 6: // 来电
                // Code 6 opens AnalogCallInActivity with the key number and has no debounce.
                launchIntent = new Intent(context, AnalogCallInActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("key", keyNumber);
                context.startActivity(launchIntent);
                StatisticsReporter.getInstance().reportUseApp(context, "0",
                        String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjwzld",
                        "一键伪装来电");
                break;
            case 7://手电筒
                // For code 7, when the app is not in the foreground the flashlight activity opens
                // with open=true. Otherwise, unless isCallActive is already set, the floating big
                // view receives the flashlight labels and icon and isCallActive is set to true.
                // Usage is reported in every branch.
                if (!PelreRexApplication.getInstance().isAppInForeground()) {
                    launchIntent = new Intent(context, FlashlightToggleActivity.class);
                    launchIntent.putExtra("open", true);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else {
                    if (!PelreRexApplication.getInstance().isCallActive()) {
                        // If the floating-window service is not running it is started first; in
                        // both branches, setData is then called on the big view immediately.
                        if (new FloatWindowHelper().isFloatServiceRunning(context)) {
                            PelreRexApplication.getInstance().getFloatWindowBigView().setData(
                                    context.getResources().getString(R.string.keyfirst_flashlight), "",
                                    context.getResources().getString(R.string.common_close),
                                    "flashlight", R.drawable.flashlight, "");
                        } else {
                            Intent intent = new Intent(context, FloatWindowService.class);
                            context.startService(intent);
                            PelreRexApplication.getInstance().getFloatWindowBigView().setData(
                                    context.getResources().getString(R.string.keyfirst_flashlight), "",
                                    context.getResources().getString(R.string.common_close),
                                    "flashlight", R.drawable.flashlight, "");
                        }
                        // While this flag stays true, later foreground presses skip the setData
                        // call.
                        PelreRexApplication.getInstance().setCallActive(true);
                    }
                }
                StatisticsReporter.getInstance().reportUseApp(context, "0", String.valueOf(keyNumber),
                        String.valueOf(keyAction), "1", "yjsdt", "一键手电筒");
                break;
            case 8://录音
                // Code 8 applies the same 1000 ms debounce on the shared timestamp. Within the
                // window, the press does nothing and is not reported.
                if ((System.currentTimeMillis() - lastCaptureTime) > 1000) {
                    lastCaptureTime = System.currentTimeMillis();
                    // When isCallRinging is false, the recording activity opens. When it is true
                    // and a MediaRecorder exists, the recording is stopped and the ringing flag
                    // cleared instead.
                    if (!PelreRexApplication.getInstance().isCallRinging()) {
                        launchIntent = new Intent(context, MediaRecodingActivity.class);
                        launchIntent.putExtra("key", keyNumber);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    } else {
                        if (PelreRexApplication.getInstance().mediaRecorder != null) {
                            try {
                                AudioRecorder.getInstance().stopRecording(context);
                                PelreRexApplication.getInstance().setCallRinging(false);
                            } catch (Exception e) {
                                // If stopping throws, the notification with id 10001 is cancelled
                                // when a notification manager exists, and an error dialog is
                                // shown. setCallRinging(false) is not reached in that case.
                                NotificationManager manger = PelreRexApplication.getInstance().getCustomNotificationManager();
                                if (manger != null) {
                                    manger.cancel(10001);
                                }
                                MediaRecodingActivity mediaRecodingActivity = new MediaRecodingActivity();
                                mediaRecodingActivity.showErrorDialog(context);
                            }
                        }
                    }
                    StatisticsReporter.getInstance().reportUseApp(context, "0",
                            String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjly", "一键录音");
                }
                break;
            case 9://录像
                // Code 9 uses a longer 1500 ms debounce on the same timestamp as codes 5 and 8.
                if ((System.currentTimeMillis() - lastCaptureTime) > 1500) {
                    lastCaptureTime = System.currentTimeMillis();

                    // With sensorActive false, the recorder activity opens. When it is true, the
                    // current recording is stopped through the activity's static instance instead
                    // of a new one being opened.
                    if (!PelreRexApplication.getInstance().sensorActive) {
                        launchIntent = new Intent(context, CameraRecorderActivity.class);
                        launchIntent.putExtra("key", keyNumber);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    } else {
                        CameraRecorderActivity.getInstance().recorder.stopRecording();
                    }
                    StatisticsReporter.getInstance().reportUseApp(context, "0",
                            String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjlx", "一键录像");
                }
                break;
            case 10: // 快键拨打电话
                // Code 10 dials the number stored for this key, but only when the SIM state is
                // SIM_STATE_READY. Any other state shows a 3000 ms toast asking for a SIM card.
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
                    String phoneNumber = getPhoneNumberForKey(keyNumber);
                    // A stored value containing ']' keeps only the text after the last ']', so
                    // 'abc]555' passes on '555'. Values without ']' are used as stored.
                    if (phoneNumber.indexOf("]") != -1) {
                        phoneNumber = phoneNumber.substring(phoneNumber.lastIndexOf("]") + 1, phoneNumber.length());

                    }
                    // A failure to start CallActivity is logged and swallowed, and the usage
                    // report below still runs.
                    try {
                        launchIntent = new Intent(context, CallActivity.class);
                        launchIntent.putExtra("phone", phoneNumber);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    } catch (Exception e) {
                        Log.e("TAG", "-----------");
                        e.printStackTrace();
                    }
                    StatisticsReporter.getInstance().reportUseApp(context, "0",
                            String.valueOf(keyNumber), String.valueOf(keyAction), "1", "yjbh",
                            "一键拨号");
                    // This break ends the SIM-ready path, so the SIM toast below runs only when
                    // the SIM is not ready.
                    break;
                }
                ToastUtil.makeText(context, "请插入SIM卡", null, 3000).show();
                break;
            default:
                break;
        }
    }

    /**
     * Maps keys 1 to 4 to their stored phone-number preferences, each defaulting to an empty
     * string; any other key number returns null.
     */
    private String getPhoneNumberForKey(int keyNumber) {
        String phoneNumber = null;
        switch (keyNumber) {
            case 1:
                phoneNumber = PreferenceHelper.getInstance().getString("firstkey_click_phonenumber", "");
                break;
            case 2:
                phoneNumber = PreferenceHelper.getInstance().getString("secondkey_click_phonenumber", "");
                break;
            case 3:
                phoneNumber = PreferenceHelper.getInstance().getString("thirdkey_click_phonenumber", "");
                break;
            case 4:
                phoneNumber = PreferenceHelper.getInstance().getString("fourthkey_click_phonenumber", "");
                break;
            default:
                break;
        }
        return phoneNumber;
    }

    // 需要悬浮窗但未获得时不响应按键
    private boolean isFlowWindowRestricted() {
        // Restricted means all three conditions hold: detectRomType returns non-zero, the
        // floating-window permission is missing, and the SDK level is at least 19. On SDK 18 the
        // result is false whatever the ROM, so the keys are not blocked. On SDK 23 with a non-zero
        // ROM type and no permission, it is true. The level is also stored in the sdkVersion
        // field.
        sdkVersion = Build.VERSION.SDK_INT;
        return ((MainAutoSetFlowWindow.detectRomType(context) != 0) && (!FlowWindowUtil.hasFloatWindowPermission(context)) && sdkVersion >= 19);
    }
}
