package com.net.mokeyandroid.broadcast;

import android.app.admin.DeviceAdminReceiver;

/**
 * 一键锁屏的设备管理器（只用 force-lock 策略）
 */
public class LockReceiver extends DeviceAdminReceiver {
}
