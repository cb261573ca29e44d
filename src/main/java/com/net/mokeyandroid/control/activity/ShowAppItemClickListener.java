/*
 * Acts on a tap in ShowAppActivity's shortcut list, where the tapped entry's id picks the action.
 * Id -1 is a user-chosen app slot, and ids 1 to 10 are built-in one-key tools: speed-up, lock,
 * screenshot, scan, snapshot, fake call, flashlight, audio recording, video recording and dialing.
 * Most branches start an activity, service or helper and report the use through StatisticsReporter
 * with the activity's keyType. The activity then finishes. The one exception is a launched app
 * whose package isMainPackage accepts, where the method returns early. Any other id does nothing
 * but finish.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.observer.FloatWindowService;
import com.net.mokeyandroid.control.util.AudioRecorder;
import com.net.mokeyandroid.control.util.FloatWindowHelper;
import com.net.mokeyandroid.control.util.ScreenshotHelper;
import com.net.mokeyandroid.main.PelrerexCodeScanActivity;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.ToastUtil;

import pelrerex.common.AppManager;
import pelrerex.common.SystemUtils;

class ShowAppItemClickListener implements AdapterView.OnItemClickListener {
    final ShowAppActivity activity;

    ShowAppItemClickListener(ShowAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // The id comes from appBeans at the tapped position, and the -1 branch uses the same
        // position to index checkedApps.
        switch (activity.appBeans.get(position).getId()) {
            case -1:
                // A checked -1 slot holds a chosen app; an unchecked one is an empty slot that
                // leads to the chooser screen.
                if (activity.appBeans.get(position).isCheck()) {
                    try {
                        // Outside edit mode a tap launches the app; in edit mode the same tap
                        // removes the slot.
                        if (!this.activity.adapter.editMode) {
                            // This app's own package opens HomeActivity directly instead of going
                            // through AppManager.
                            if (TextUtils.equals(this.activity.checkedApps.get(position).getPackageName(),
                                    "com.net.mokeyandroid")) {
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.addFlags(336592896);
                                activity.startActivity(intent);
                            } else {
                                // 启动该应用程序
                                AppManager.getInstance().launchApp(activity, this.activity.checkedApps.get(position).getPackageName());
                            }
                            // For packages accepted by isMainPackage the method returns here, so
                            // it skips both the usage report and the finish() at the end, and
                            // ShowAppActivity stays open.
                            if (PelreRexApplication.getInstance().isMainPackage(
                                    this.activity.checkedApps.get(position).getPackageName())) {
                                return;
                            }
                            // A launched app is reported with its package and name, while the tool
                            // branches below pass a fixed short code and label instead.
                            StatisticsReporter.getInstance().reportUseApp(activity, "0",
                                    String.valueOf(activity.keyType), "2", "0",
                                    this.activity.checkedApps.get(position).getPackageName(),
                                    this.activity.checkedApps.get(position).getName());
                        } else {
                            // Removes the slot at the tapped position and redraws the list;
                            // finish() still runs after the switch.
                            this.activity.checkedApps.remove(position);
                            activity.refreshList();
                        }
                    } catch (Exception e) {
                        // Any exception from launching, checking or reporting shows the long "no
                        // app" toast, and finish() still follows.
                        ToastUtil.makeText(activity,
                                activity.getResources().getString(R.string.common_no_app), null, Toast.LENGTH_LONG).show();
                    }
                } else if (!this.activity.adapter.editMode) {
                    // 点击去更改
                    activity.modifyState = 2;
                    // Sets modifyState to 2 and opens CommonlUseActivity with keyType. In edit
                    // mode an empty slot skips this and only reaches finish().
                    Intent intent = new Intent(activity, CommonlUseActivity.class);
                    intent.putExtra("key", activity.keyType);
                    activity.startActivity(intent);
                }
                break;
            case 1:// 一键加速
                // The tool branches share a pattern: start the tool, then report it with its own
                // code and label.
                Intent intent = new Intent(activity,
                        ClearMemoryActivity.class);
                intent.addFlags(805306368);
                activity.startActivity(intent);
                StatisticsReporter.getInstance()
                        .reportUseApp(activity, "0",
                                String.valueOf(activity.keyType),
                                String.valueOf(2), "1", "yjjs",
                                "一键加速");
                break;
            case 2: // 一键锁屏
                Intent intent1 = new Intent(activity, LockActivity.class);
                intent1.addFlags(335544320);
                activity.startActivity(intent1);
                StatisticsReporter.getInstance()
                        .reportUseApp(activity, "0",
                                String.valueOf(activity.keyType),
                                String.valueOf(2), "1", "yjsp",
                                "一键锁屏");
                break;
            case 3:// 一键截图
                // Screenshots are taken through ScreenshotHelper rather than by starting a
                // separate activity.
                ScreenshotHelper screenshotHelper = new ScreenshotHelper(activity);
                screenshotHelper.takeScreenshot();
                StatisticsReporter.getInstance()
                        .reportUseApp(activity, "0",
                                String.valueOf(activity.keyType),
                                String.valueOf(2), "1", "yjjt",
                                "一键截图");
                break;
            case 4: // 一键扫码
                Intent intent2 = new Intent(activity, PelrerexCodeScanActivity.class);
                intent2.putExtra("scanFlag", true);
                intent2.addFlags(335544320);
                activity.startActivity(intent2);
                StatisticsReporter.getInstance()
                        .reportUseApp(activity, "0",
                                String.valueOf(activity.keyType),
                                String.valueOf(2), "1", "yjsm",
                                "一键扫码");
                break;
            case 5: // 一键抓拍
                Intent intent3 = new Intent(activity, CameraActivity.class);
                intent3.addFlags(805306368);
                intent3.putExtra("key", activity.keyType);
                activity.startActivity(intent3);
                StatisticsReporter.getInstance()
                        .reportUseApp(activity, "0",
                                String.valueOf(activity.keyType),
                                String.valueOf(2), "1", "yjzp",
                                "一键抓拍");
                break;
            case 6:// 一键伪装来电
                Intent intent4 = new Intent(activity, AnalogCallInActivity.class);
                intent4.addFlags(335544320);
                intent4.putExtra("key", activity.keyType);
                activity.startActivity(intent4);
                StatisticsReporter.getInstance()
                        .reportUseApp(activity, "0",
                                String.valueOf(activity.keyType),
                                String.valueOf(2), "1", "yjwzld",
                                "一键伪装来电");
                break;
            case 7:// 一键手电
                // When appInForeground is false, a dedicated activity is started with open=true.
                // Otherwise, unless isCallActive is already set, the floating window shows the
                // flashlight panel.
                if (!PelreRexApplication.getInstance().appInForeground) {
                    Intent intent5 = new Intent(activity,
                            FlashlightToggleActivity.class);
                    intent5.putExtra("open", true);
                    intent5.addFlags(335544320);
                    activity.startActivity(intent5);
                } else if (!PelreRexApplication.getInstance().isCallActive()) {
                    // The float service is started only when it is not already running, and the
                    // panel data is set in both cases.
                    FloatWindowHelper floatWindowHelper = new FloatWindowHelper();
                    boolean isFloatServiceRunning = floatWindowHelper.isFloatServiceRunning(activity);
                    if (!isFloatServiceRunning) {
                        Intent serviceIntent = new Intent(activity,
                                FloatWindowService.class);
                        activity.startService(serviceIntent);
                        PelreRexApplication.getInstance().getFloatWindowBigView().setData(
                                activity.getResources().getString(
                                        R.string.keyfirst_flashlight), "",
                                activity.getResources().getString(
                                        R.string.common_close), "flashlight",
                                R.drawable.flashlight, "");
                    } else {
                        PelreRexApplication.getInstance().getFloatWindowBigView().setData(
                                activity.getResources().getString(
                                        R.string.keyfirst_flashlight), "",
                                activity.getResources().getString(
                                        R.string.common_close), "flashlight",
                                R.drawable.flashlight, "");
                    }

                    // Setting isCallActive true means a later tap while it stays set skips the
                    // panel in this branch and only reports and finishes.
                    PelreRexApplication.getInstance().setCallActive(true);
                }

                // The report is sent on every flashlight tap, whichever path was taken.
                StatisticsReporter.getInstance()
                        .reportUseApp(activity, "0",
                                String.valueOf(activity.keyType),
                                String.valueOf(2), "1", "yjsdt",
                                "一键手电筒");
                break;
            case 8:// 一键录音
                // Taps within 1000 ms of lastTime are ignored, report included. For example, a tap
                // at lastTime + 800 ms is dropped, while one at + 1200 ms proceeds and resets
                // lastTime.
                if ((System.currentTimeMillis() - activity.lastTime) > 1000L) {
                    activity.lastTime = System.currentTimeMillis();
                    // 判断是否正在录音
                    if (!PelreRexApplication.getInstance().isCallRinging()) {
                        Intent intent6 = new Intent(activity,
                                MediaRecodingActivity.class);
                        intent6.putExtra("key", activity.keyType);
                        intent6.addFlags(805306368);
                        activity.startActivity(intent6);
                    } else if (PelreRexApplication.getInstance().mediaRecorder != null) {
                        AudioRecorder.getInstance().stopRecording(activity);
                        PelreRexApplication.getInstance().setCallRinging(false);
                    }
                    StatisticsReporter.getInstance()
                            .reportUseApp(activity, "0",
                                    String.valueOf(activity.keyType),
                                    String.valueOf(2), "1", "yjly",
                                    "一键录音");
                }
                break;
            case 9: // 一键录像
                // Video shares lastTime with audio recording but uses a 1500 ms window, so any
                // accepted tap in either branch blocks a video tap for 1.5 s.
                if ((System.currentTimeMillis() - activity.lastTime) > 1500L) {
                    activity.lastTime = System.currentTimeMillis();
                    // A 100 ms vibration acknowledges each accepted tap, whether it starts or
                    // stops recording.
                    SystemUtils.getInstance().vibrate(activity, 100L);
                    // When sensorActive is false, CameraRecorderActivity starts; when it is true,
                    // the recorder of the running CameraRecorderActivity instance is stopped.
                    if (!PelreRexApplication.getInstance().sensorActive) {
                        Intent intent7 = new Intent(activity, CameraRecorderActivity.class);
                        intent7.putExtra("key", activity.keyType);
                        intent7.addFlags(805306368);
                        activity.startActivity(intent7);
                    } else {
                        CameraRecorderActivity.getInstance().recorder.stopRecording();
                    }
                    StatisticsReporter.getInstance()
                            .reportUseApp(activity, "0",
                                    String.valueOf(activity.keyType),
                                    String.valueOf(2), "1", "yjlx",
                                    "一键录像");
                }
                break;
            case 10:// 一键拨号
                TelephonyManager mTelephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // Dialing proceeds only with a ready SIM; otherwise a toast is shown and no report
                // is sent.
                if (TelephonyManager.SIM_STATE_READY == mTelephonyManager.getSimState()) {
                    String phone = activity.getPhoneNumber(
                            activity.keyType);
                    // Everything up to the last "]" is dropped, so "[home]12345" becomes "12345";
                    // a number without "]" is used as is.
                    if (phone.indexOf("]") != -1) {
                        phone = phone.substring(phone.lastIndexOf("]") + 1,
                                phone.length());
                    }
                    Intent callIntent = new Intent(activity, CallActivity.class);
                    callIntent.putExtra("phone", phone);
                    callIntent.addFlags(268435456);
                    activity.startActivity(callIntent);
                    StatisticsReporter.getInstance()
                            .reportUseApp(activity, "0",
                                    String.valueOf(activity.keyType),
                                    String.valueOf(2), "1", "yjbh",
                                    "一键拨号");
                } else {
                    ToastUtil.makeText(activity, "请插入SIM卡", null, 3000).show();
                }
                break;
        }
        // Reached by every path except the main-package return, so the screen closes even when the
        // tap did nothing.
        activity.finish();
    }
}
