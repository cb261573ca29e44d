/*
 * Reads and changes device settings: Wi-Fi, mobile data, GPS, Bluetooth, flashlight, auto-rotate,
 * screen brightness and ringer mode, each through the matching Android system service or Settings
 * table. Most methods use the Context passed to them; getScreenBrightness and isCompatible use the
 * one given to the constructor. The camera fields persist between setFlashlightEnabled calls, so a
 * later call can turn off the torch that an earlier call turned on. setScreenBrightness stores
 * powerManager before applyBacklight reads it, so applyBacklight only works after that assignment.
 * Reflection reaches connectivity and backlight methods, and any failure there is logged and
 * swallowed.
 */
package com.net.mokeyandroid.control.util;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import pelrerex.common.SystemUtils;

/**
 * 手机工具类
 */
public class DeviceToggles {

    /**
     * getScreenBrightness returns this while automatic brightness is on, and setScreenBrightness
     * takes it as the request to switch to automatic mode.
     */
    private static final int ZERO_VALUE = 0; // 0是值
    /**
     * Returned by getScreenBrightness when a brightness setting cannot be read.
     */
    private static final int INVALID_VALUE = -1; // 无效的值
    private PowerManager powerManager;
    /**
     * Opened lazily by setFlashlightEnabled and kept open while the torch is lit; it is reset to
     * null once released.
     */
    private Camera camera;
    Camera.Parameters cameraParameters;
    private Context context;
    private boolean ready = true;

    /**
     * Kept for getScreenBrightness and isCompatible; the other instance methods use their own
     * Context argument.
     */
    public DeviceToggles(Context context) {
        this.context = context;
    }

    @SuppressLint("ServiceCast")
    public boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // The enabling state counts as on, so Wi-Fi that has just been switched on already reads
        // as enabled.
        return manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
                || manager.getWifiState() == WifiManager.WIFI_STATE_ENABLING;

    }

    public void setWifiEnabled3(boolean flag) {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                .setWifiEnabled(flag);
    }

    /**
     * 获得连接服务方法做观察
     */
    public boolean invokeConnectivityMethod(Context context, String TAG) {

        // Stays false when the reflective lookup or call fails.
        Boolean result = false;

        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null parameter-type array selects the no-argument method named by TAG, and its result
        // is cast to Boolean, so TAG must name a method that returns boolean.
        Class classTypes[] = null;

        try {
            Class cmClass = conMgr.getClass();

            Method method = cmClass.getMethod(TAG, classTypes);
            result = (Boolean) method.invoke(conMgr, new Object[0]);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void setMobileDataEnabled(Context context, boolean enabled) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Class cmClass = cm.getClass();
        Class[] methodParams = new Class[]{boolean.class};

        Method method;
        try {
            // The method is looked up by name on the runtime class; where it does not exist, the
            // exception is logged and nothing changes.
            method = cmClass.getMethod("setMobileDataEnabled", methodParams);
            method.invoke(cm, enabled);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public boolean isGpsEnabled(Context context) {
        ContentResolver localContentResolver = context.getContentResolver();
        return Settings.Secure.isLocationProviderEnabled(localContentResolver,
                "gps");
    }

    public void sendSettingsWidgetIntent(Context context) {
        Intent localIntent = new Intent();
        // The intent targets the system settings widget provider explicitly and is sent through a
        // PendingIntent as a broadcast; a cancelled intent is only logged.
        localIntent
                .setClassName("com.android.settings",
                        "com.android.settings.widget.SettingsAppWidgetProvider");
        localIntent.addCategory("android.intent.category.ALTERNATIVE");
        localIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent localPendingIntent = PendingIntent.getBroadcast(
                    context, 0, localIntent, 0);
            localPendingIntent.send();
        } catch (PendingIntent.CanceledException localCanceledException) {
            localCanceledException.printStackTrace();
            return;
        }
    }

    public boolean isBluetoothEnabled(Context context) {
        // getDefaultAdapter returns null on a device without Bluetooth, so this needs Bluetooth
        // hardware, as does setBluetoothEnabled.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public void setBluetoothEnabled(Context context, boolean flag) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // flag is read as the current state and the opposite is applied: true disables the
        // adapter, false enables it, so passing isBluetoothEnabled toggles it.
        if (flag) {
            bluetoothAdapter.disable();
        } else {
            bluetoothAdapter.enable();
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 打开或者关闭手电筒（闪光灯）
     *
     * @param isEnabled 如果为true，打开手电筒；如果为false，关闭手电筒
     */
    public void setFlashlightEnabled(Context context, boolean isEnabled) {
        // An open camera from an earlier call is reused, so the off call acts on the instance that
        // lit the torch; index 0 opens the first camera.
        if (camera == null)
            camera = Camera.open(0);

        cameraParameters = camera.getParameters();

        // A null flash mode means the camera has no flash. A toast is shown and the camera is
        // released.
        if (cameraParameters.getFlashMode() == null) {
            camera.release();
            camera = null;
            cameraParameters = null;
            ToastUtil.makeText(context,
                    context.getResources().getString(R.string.keyfirst_common_no_flash),
                    null, 3000).show();
            return;
        }
        Log.e("Tag", "enabled>>>" + isEnabled);
        if (isEnabled) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParameters);
            // The camera stays open in the field after this; the torch is turned off only by a
            // later call with false.
            camera.startPreview();
        } else {
            // Turning off sets the flash mode to off, then stops the preview and releases the
            // camera; called while already off, it opens camera 0 just to do this.
            if (camera != null) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);

                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    cameraParameters = null;
                }
            }
        }
    }

    public boolean isAutoRotateEnabled(Context context) {
        // A missing setting leaves 0, so it reports auto-rotate as disabled.
        int rotation = 0;
        try {
            rotation = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return rotation != 0;
    }

    public void setAutoRotateEnabled(Context context, boolean flag) {
        Uri uri = android.provider.Settings.System
                .getUriFor("accelerometer_rotation");
        ContentResolver contentResolver = context.getContentResolver();
        // flag 为当前状态，写入相反的值
        if (!flag) {
            android.provider.Settings.System.putInt(contentResolver,
                    "accelerometer_rotation", 1);
        } else {
            android.provider.Settings.System.putInt(contentResolver,
                    "accelerometer_rotation", 0);
        }
        // Notifies observers of the rotation setting's URI that the value changed.
        contentResolver.notifyChange(uri, null);
    }

//    获取屏幕亮度级别，自动亮度模式时返回0
    public int getScreenBrightness(Context context) {
        // Results: 0 in automatic mode, the stored level in manual mode, and -1 if the mode
        // setting is missing or manual mode has no level stored.
        int brightness = ZERO_VALUE;
        ContentResolver resolver = this.context.getContentResolver();
        try {
            boolean automatic = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
//            亮度模式
            if (!automatic) {
                //                手动调节的亮度级别
                brightness = Settings.System.getInt(resolver,
                        Settings.System.SCREEN_BRIGHTNESS,
                        INVALID_VALUE);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            brightness = INVALID_VALUE;
        }

        return brightness;
    }

    /**
     *  设置屏幕亮度模式和亮度级别
     *  0~255\就手动亮度模式
     */
    public void setScreenBrightness(Context context, int brightness) {
        powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

        // Traced: 0 switches to automatic and writes level 64; 2 switches to manual and writes
        // level 2; any other value is written without changing the mode.
        if (brightness == ZERO_VALUE) { // 如果是0-按钮作为切换作为自动亮度
            brightness = 64;
            enableAutoBrightness(context.getContentResolver());
        } else if (brightness == 2) { // 如果是2-作为切换按钮作为手动亮度
            disableAutoBrightness(context.getContentResolver());
        }

        // applyBacklight changes the panel through a hidden service right away; the settings write
        // below stores the level and still runs if the reflection fails.
        applyBacklight(brightness);
        writeScreenBrightness(context.getContentResolver(), brightness);
    }

    private void applyBacklight(int level) {// 更改屏幕亮度
        try {
            // The path is PowerManager's private mService field, then that object's
            // setBacklightBrightness(int); any missing member is logged and skipped.
            Class<?> pMClass = Class.forName(powerManager.getClass().getName());
            Field field = pMClass.getDeclaredField("mService");
            field.setAccessible(true);
            Object mService = field.get(powerManager);
            Class<?> msClass = Class.forName(mService.getClass().getName());
            Method method = msClass.getDeclaredMethod("setBacklightBrightness",
                    new Class[]{int.class});
            method.setAccessible(true);
            method.invoke(mService, new Object[]{level});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    //    改变屏幕亮度大小（0~255）
    public void writeScreenBrightness(ContentResolver contentResolver, int value) {
        // No range check is made here; the caller passes the level as-is.
        Settings.System.putInt(contentResolver,
                Settings.System.SCREEN_BRIGHTNESS, value);
    }

    public void enableAutoBrightness(ContentResolver contentResolver) {
        Settings.System.putInt(contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public void disableAutoBrightness(ContentResolver contentResolver) {
        Settings.System.putInt(contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 获取当前声音的模式 0~2 0-静音，1-振动，2-声谱
     */
    public int getRingerMode2(Context context) {
        // Returns AudioManager's ringer mode constant.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .getRingerMode();
    }

    /**
     * 设置当前声音的模式
     */
    public void setRingerMode3(Context context, int mode) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(mode);
    }

    /**
     * 获取sdk版本号
     *
     * @return sdk版本号
     */
    public static int getSdkVersion() {
        // The SDK string is parsed as a number; a non-numeric value is logged and 0 is returned.
        int VERSION4 = 0;
        try {
            VERSION4 = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            Log.e("TAG", e.toString());

        }
        return VERSION4;
    }

    /**
     * 判断型号是否在三星型号列表中
     */
    public static boolean isSamsungModel(String bizz_model, Context context) {
        // A model matches when it contains any array entry as a substring; the loop stops at the
        // first hit, and an empty array gives false.
        Boolean flag = false;
        String model[] = context.getResources().getStringArray(
                R.array.sangsung_model);
        for (int j = 0; j < model.length; j++) {
            if (bizz_model.contains(model[j])) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public boolean isCompatible() {
        // Delegates to the SystemUtils network check, using the constructor's context.
        return SystemUtils.getInstance().isNetworkConnected(context);
    }

}
