/*
 * Shows a draggable grid of quick switches for Wi-Fi, mobile data, code scanning, Bluetooth,
 * ringer mode, auto-rotation, flashlight and screen brightness. onCreate reads a comma-separated
 * list of item flags from preferences and builds one ToolboxBean per known flag through initItem,
 * using the current system state for each. It then shares the list and its adapter with the
 * application singleton. A grid tap in onItemClick is throttled to one per second, starts a shrink
 * animation on the tapped cell and sends the system change. The toggle methods flip the tracked
 * state, swap the icon and text colour in both the live cell and its bean, and schedule a refresh.
 * The flashlight holds a camera in the camera field, and every exit path calls turnFlashOff so
 * that camera is released.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.a.ToolboxAdapter;
import com.net.mokeyandroid.control.bean.ToolboxBean;
import com.net.mokeyandroid.control.dialog.CameraErrorDialog;
import com.net.mokeyandroid.control.observer.BrightnessObserver;
import com.net.mokeyandroid.control.observer.RotationObserver;
import com.net.mokeyandroid.control.util.AppConfig;
import com.net.mokeyandroid.control.util.DeviceToggles;
import com.net.mokeyandroid.control.util.DragGridView;
import com.net.mokeyandroid.main.PelrerexCodeScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Registers itself as the surface callback in initCamera and turnFlashOn, as the click listener
 * for the custom-mode text and panel, and as the grid's item click listener in onCreate.
 */
public class CustomToolboxActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * Built in onCreate over items and also handed to the application singleton; updateItem calls
     * notifyDataSetChanged on it, so updateItem must not run before onCreate has created it.
     */
    ToolboxAdapter adapter;
    
    /*
     * 放置item的集合
     */
    List<ToolboxBean> items = new ArrayList<ToolboxBean>();
    
    /**
     * Holds this activity from construction on, and is used for system services, statistics
     * reports and starting the scan activity.
     */
    private Context context = this;
    
    private TextView customText; // 自定义模式的文本
    
    private LinearLayout customLayout; // 自定义模式的panel
    
    /**
     * Each icon and text pair below is bound to the tapped grid cell in onItemClick and stays null
     * until that item is first tapped; the matching toggle method writes through these references.
     */
    public ImageView wifiIcon;
    
    public TextView wifiText;
    
    public ImageView mobileIcon;
    
    public TextView mobileText;
    
    public ImageView flashlightIcon;
    
    public TextView flashlightText;
    
    public ImageView soundIcon;
    
    public TextView soundText;
    
    public ImageView bluetoothIcon;
    
    public TextView bluetoothText;
    
    public ImageView brightnessIcon;
    
    public TextView brightnessText;
    
    public ImageView rotationIcon;
    
    public TextView rotationText;

    /**
     * Comes from the layout; its holder is given to the camera as the preview display in
     * initCamera and again before each flashlight toggle.
     */
    private SurfaceView surfaceView;
    
    private SurfaceHolder surfaceHolder;
    
    /**
     * The camera used as the torch; turnFlashOff releases it and sets it back to null, and
     * turnFlashOn reopens one when needed.
     */
    private Camera camera;
    
    /**
     * Shown instead of toggling the flashlight when previewAvailable is false.
     */
    private CameraErrorDialog permissionDialog;
   
   
    
    /* 下面的几个变量定义了各个功能的当前状态 */
    
    // soundMode --- 0:静音  1:震动  2:有声
    private int soundMode = 0;
    
    // brightnessMode --- 0:自动  2:暗  102:半亮  255:全亮
    
    private int brightnessMode;
    
    /*
     * 上次点击的时间，用于防止快速连续点击
     */
    private long lastClickTime = 0L;
   
    /**
     * Set true in turnFlashOn before a camera is obtained and reset if none can be had; onRestart
     * may rebuild it from flashlightState.
     */
    private boolean flashOn; // 控制手电筒的开关状态
    
    /**
     * When true, turnFlashOn opens a camera directly with Camera.open before falling back to
     * initCamera.
     */
    private boolean preferBackCamera;
    
    private boolean hasFlash;
    
    /**
     * Cleared by initCamera when the application already holds a camera or opening it fails;
     * onItemClick checks it to choose between toggling the flashlight and showing
     * permissionDialog.
     */
    private boolean previewAvailable = true;
    
    private boolean flashRequested = false;
    
    /**
     * switchFlashlight sets it true when turning the light on and false when turning it off;
     * onRestart only rebuilds flashOn while it is true.
     */
    private boolean restoreFlash = true;
    
    /** 摄像头是否已释放 */
    private boolean cameraReleased;
   
    /**
     * Both observers get a fresh main-thread Handler and this activity, are registered in onCreate
     * and are unregistered in onDestroy.
     */
    private RotationObserver settingsObserver;
    
    private BrightnessObserver systemObserver;
    
    /**
     * Scratch reference that initItem fills for each flag before adding it to items.
     */
    private ToolboxBean currentItem;
    
    private DragGridView dragGridView;
    
    /*
     * systemHelper是实现各项开关功能及参数设置的辅助类
     */
    private DeviceToggles systemHelper;
    
    StringBuffer logBuffer;
    
    private Handler handler;
    
    /*
     * 此变量保存上次点击的项的编号
     */
    private int lastClickedFlag;
    
    /*
     * xxState为1时对应“×”或取消对应某项，为0时对应“√”或打开对应某项
     */
    private int wifiState;
    /**
     * initItem sets these only for flags found in the saved list; the state of an absent item
     * stays at the default 0.
     */
    private int mobileState;
    private int bluetoothState;
    private int flashlightState;
    private int rotationState;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_toolbox_layout);
        dragGridView = (DragGridView) this.findViewById(R.id.dragGridView);
        dragGridView.setOnItemClickListener(this);
        permissionDialog = new CameraErrorDialog(context, this);
        surfaceView = (SurfaceView) findViewById(R.id.sv_control_flashlight);
        customText = (TextView) findViewById(R.id.tv_control_custom);
        customText.setOnClickListener(this);
        customLayout = (LinearLayout) findViewById(R.id.ll_control_custom);
        customLayout.setOnClickListener(this);
        
        
        // The observers are registered before the items are built, so a setting change during
        // startup is already seen.
        settingsObserver = new RotationObserver(new Handler(), this);
        settingsObserver.register();
        
        systemObserver = new BrightnessObserver(new Handler(), this);
        systemObserver.register();
        
        // Has to exist before the initItem loop below, because each item reads its starting state
        // through this helper.
        systemHelper = new DeviceToggles(this);
        
        // The default list starts with 0, which initItem has no case for, so the default yields
        // the eight items with flags 1 to 8. Unknown flags are skipped, and a repeated flag adds a
        // second bean.
        String toolboxItems = PreferenceHelper
                .getInstance().getString(AppConfig.getInstance().toolboxItem, "0,1,2,3,4,5,6,7,8");
        
        String[] itemFlags = toolboxItems.split(",");
        for (int i = 0; i < itemFlags.length; i++) {
            // Integer.parseInt throws NumberFormatException on a non-numeric token such as an
            // empty entry from "1,,2", and that exception ends onCreate.
            initItem(Integer.parseInt(itemFlags[i]));
        }
        adapter = new ToolboxAdapter(items, this);
        // The application gets this list and adapter themselves, so bean changes made later by
        // updateItem are seen through the singleton too.
        PelreRexApplication.getInstance().toolboxItems = items;
        PelreRexApplication.getInstance().toolboxAdapter = adapter;
        dragGridView.setAdapter(adapter);
        initGridListener();
        // Runs last, after the grid exists, so a camera failure only clears previewAvailable and
        // leaves the toolbox usable.
        initCamera();
    }
    
    private void initGridListener() {
        dragGridView.setOnChangeListener(new ToolboxDragListener(this));
    }
    
    private void initCamera() {
        try {
         
            // A camera is opened only when the application holds none. Otherwise previewAvailable
            // is cleared, and a later flashlight tap shows the dialog instead.
            if (PelreRexApplication.getInstance().camera == null) {
                try {
                    // A failed first open is retried once with the same call; if the retry throws
                    // too, the outer catch clears previewAvailable.
                    camera = PelreRexApplication.getInstance().openBackCamera();
                } catch (Exception e) {
                    camera = PelreRexApplication.getInstance().openBackCamera();
                }
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                // setPreviewDisplay can throw; the outer catch then clears previewAvailable, while
                // camera keeps the opened instance.
                camera.setPreviewDisplay(surfaceHolder);
            } else {
                previewAvailable = false;
                flashRequested = false;
            }
        } catch (Exception e) {
            previewAvailable = false;
        }
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Camera camera = this.camera;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
    
    /*
     * 根据flag更新对应项的图标和文字颜色
     */
    public void updateItem(int id, int resId, int color) {
        // Scans the whole list by flag rather than by position, because dragging can reorder
        // cells; every bean with that flag is updated, and an unknown id changes nothing but still
        // redraws.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFlag() == id) {
                ToolboxBean bean = items.get(i);
                bean.setIamgeUri(resId);
                bean.setTextColor(color);
                items.set(i, bean);
            }
        }
        adapter.notifyDataSetChanged();
    }
    
    /*
     * 快捷按钮点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the bean's flag, not on the position, since the grid order follows the
        // saved list and drags.
        switch (items.get(position).getFlag()) {
        
        case 1: // WLAN
            PelreRexApplication.getInstance().setFlowWindowShown(true);
            // lastClickTime is shared by all items: a tap at 5000 ms followed by any tap at 5800
            // ms is ignored (800 is not > 1000), while one at 6001 ms goes through.
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis();
                
                // Only the Wi-Fi and mobile-data cases record lastClickedFlag.
                lastClickedFlag = 1;
                // Binds the tapped cell's widgets so toggleWifi can later change the same views
                // the user sees.
                wifiIcon = (ImageView) view.findViewById(R.id.item_image);
                wifiText = (TextView) view.findViewById(R.id.item_text);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_small);
                animation.setFillAfter(true);
                animation.setAnimationListener(new WifiAnimationListener(this));
                wifiIcon.startAnimation(animation);
                
                // The current Wi-Fi state is read when tapped and the opposite state is requested
                // at once, while the shrink animation is still playing.
                if (systemHelper.isWifiEnabled(context)) {
                    setWifiEnabled2(false);
                } else {
                    setWifiEnabled2(true);
                }
                
            }
            // The usage report is sent on every tap, including taps that the one-second throttle
            // ignored.
            StatisticsReporter.getInstance().reportUseApp(context, "1", "1", "11", "0", "wifi", "wifi");
            break;
            
        case 2: // 移动网络
            PelreRexApplication.getInstance().setFlowWindowShown(true);
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis();
                
                lastClickedFlag = 2;
                mobileIcon = (ImageView) view.findViewById(R.id.item_image);
                mobileText = (TextView) view.findViewById(R.id.item_text);
                Animation animation = AnimationUtils
                        .loadAnimation(this, R.anim.toolbox_switch_small);
                animation.setFillAfter(true);
                animation.setAnimationListener(new MobileAnimationListener(this));
                mobileIcon.startAnimation(animation);
                
                // The helper reads the mobile data state by calling the method named here;
                // setMobileDataEnabled then requests the opposite.
                if (systemHelper.invokeConnectivityMethod(context, "getMobileDataEnabled")) {
                    setMobileDataEnabled(false);
                } else {
                    setMobileDataEnabled(true);
                }
                
            }
            StatisticsReporter.getInstance().reportUseApp(context, "1", "1", "11", "0", "ydwl", "移动网络");
            break;
        case 3: // 扫码
            PelreRexApplication.getInstance().setFlowWindowShown(true);
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                // The camera held for the flashlight is released before the scan activity is
                // started.
                lastClickTime = System.currentTimeMillis();
                // 关闭摄像头
                releaseCamera();
                /*
                 * FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                 */
                Intent intent = new Intent(context, PelrerexCodeScanActivity.class);
                intent.putExtra("scanFlag", true);
                intent.addFlags(0x14000000);
                context.startActivity(intent);
            }
            StatisticsReporter.getInstance().reportUseApp(context, "1", "1", "11", "0", "sm", "扫码");
            break;
        case 4: // 蓝牙
            PelreRexApplication.getInstance().setFlowWindowShown(true);
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis();
                bluetoothIcon = (ImageView) view.findViewById(R.id.item_image);
                bluetoothText = (TextView) view.findViewById(R.id.item_text);
                Animation animation = AnimationUtils
                        .loadAnimation(this, R.anim.toolbox_switch_small);
                animation.setFillAfter(true);
                animation.setAnimationListener(new BluetoothAnimationListener(this));
                bluetoothIcon.startAnimation(animation);
                if (systemHelper.isBluetoothEnabled(context)) {
                    setBluetoothEnabled(context, false);
                } else {
                    setBluetoothEnabled(context, true);
                }
            }
            StatisticsReporter.getInstance().reportUseApp(context, "1", "1", "11", "0", "ly", "蓝牙");
            break;
        case 5: // 声音模式
            PelreRexApplication.getInstance().setFlowWindowShown(true);
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis();
                soundIcon = (ImageView) view.findViewById(R.id.item_image);
                soundText = (TextView) view.findViewById(R.id.item_text);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_small);
                animation.setFillAfter(true);
                animation.setAnimationListener(new SoundAnimationListener(this));
                soundIcon.startAnimation(animation);
                
                // Cycles the ringer silent (0) to vibrate, vibrate (1) to normal, normal (2) to
                // silent; any other value leaves the mode alone.
                int mode = systemHelper.getRingerMode2(this);
                // 询问系统当前模式并切换到下一种模式
                if (mode == 0) {
                    setRingerMode2(AudioManager.RINGER_MODE_VIBRATE);
                } else if (mode == 1) {
                    setRingerMode2(AudioManager.RINGER_MODE_NORMAL);
                } else if (mode == 2) {
                    setRingerMode2(AudioManager.RINGER_MODE_SILENT);
                }
            }
            StatisticsReporter.getInstance().reportUseApp(context, "1", "1", "11", "0", "syms", "声音模式");
            break;
        case 6: // 屏幕旋转
            PelreRexApplication.getInstance().setFlowWindowShown(true);
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis();
                
                rotationIcon = (ImageView) view.findViewById(R.id.item_image);
                rotationText = (TextView) view.findViewById(R.id.item_text);
                Animation animation = AnimationUtils
                        .loadAnimation(this, R.anim.toolbox_switch_small);
                animation.setFillAfter(true);
                animation.setAnimationListener(new RotationAnimationListener(this));
                rotationIcon.startAnimation(animation);
                
                if (systemHelper.isAutoRotateEnabled(context)) {
                    setRotationEnabled(context, true);
                } else {
                    setRotationEnabled(context, false);
                }
            }
            StatisticsReporter.getInstance().reportUseApp(context, "1", "1", "11", "0", "pmxz", "屏幕旋转");
            break;
        case 7: // 手电筒
            // Unlike the other cases, the flashlight tap does not call setFlowWindowShown.
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis();
                
                flashlightIcon = (ImageView) view.findViewById(R.id.item_image);
                flashlightText = (TextView) view.findViewById(R.id.item_text);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_small);
                animation.setFillAfter(true);
                animation.setAnimationListener(new FlashlightAnimationListener(this));
                flashlightIcon.startAnimation(animation);
                if (previewAvailable) {
                    
                    try {
                        // Re-attaches the preview surface before switching; a failure is only
                        // printed, and switchFlashlight still runs.
                        if (camera != null && surfaceHolder != null) {
                            camera.setPreviewDisplay(surfaceHolder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    switchFlashlight(context);
                } else {
                    permissionDialog.show();
                    
                }
            }
            StatisticsReporter.getInstance().reportUseApp(context, "1", "1", "11", "0", "sdt", "手电筒");
            break;
        case 8: // 亮度
            PelreRexApplication.getInstance().setFlowWindowShown(true);
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                lastClickTime = System.currentTimeMillis();
                
                brightnessIcon = (ImageView) view.findViewById(R.id.item_image);
                brightnessText = (TextView) view.findViewById(R.id.item_text);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_small);
                animation.setFillAfter(true);
                animation.setAnimationListener(new BrightnessAnimationListener(this));
                brightnessIcon.startAnimation(animation);
                
                // The next brightness step is chosen from the current system value in
                // syncBrightness, not from brightnessMode.
                syncBrightness(context);
            }
            StatisticsReporter.getInstance().reportUseApp(context, "1", "1", "11", "0", "ld", "亮度");
            break;
        default:
            break;
        }
    }
    
    void toggleWifi(ImageView image) {
        // wifiState 0 means the cell shows Wi-Fi as on: that case switches to the closed icon with
        // colour c4 and state 1, and the other case switches back. Both the passed view and the
        // bean are updated so a redraw keeps the change; wifiText must already be bound by
        // onItemClick.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_large);
        animation.setFillAfter(true);
        if (wifiState == 0) {
            image.setImageResource(R.drawable.toolbox_wifi_close);
            wifiText.setTextColor(getResources().getColor(R.color.c4));
            wifiState = 1;
            updateItem(1, R.drawable.toolbox_wifi_close, getResources().getColor(R.color.c4));
        } else {
            image.setImageResource(R.drawable.toolbox_wifi_open);
            wifiText.setTextColor(getResources().getColor(R.color.c3));
            wifiState = 0;
            updateItem(1, R.drawable.toolbox_wifi_open, getResources().getColor(R.color.c3));
        }
        scheduleRefresh();
        image.startAnimation(animation);
        Log.e("TAG", "anim2_flag_state:" + PelreRexApplication.getInstance().isFlowWindowShown());
    }
    
    public void toggleMobileData(ImageView image) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_large);
        animation.setFillAfter(true);
        // Same flip as toggleWifi for the mobile-data cell, with flag 2 in updateItem and
        // mobileText for the colour.
        if (mobileState == 0) {
            image.setImageResource(R.drawable.toolbox_mobiledata_close);
            mobileText.setTextColor(getResources().getColor(R.color.c4));
            mobileState = 1;
            updateItem(2, R.drawable.toolbox_mobiledata_close, getResources().getColor(R.color.c4));
        } else {
            image.setImageResource(R.drawable.toolbox_mobiledata_open);
            mobileText.setTextColor(getResources().getColor(R.color.c3));
            updateItem(2, R.drawable.toolbox_mobiledata_open, getResources().getColor(R.color.c3));
            mobileState = 0;
        }
        scheduleRefresh();
        image.startAnimation(animation);
    }
    
    final void toggleBluetooth() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_large);
        animation.setFillAfter(true);
        // bluetoothState 1 means the cell shows Bluetooth as off, so this case switches it to the
        // open icon and state 0.
        if (bluetoothState == 1) {
            bluetoothIcon.setImageResource(R.drawable.toolbox_bluetooth_open);
            bluetoothText.setTextColor(getResources().getColor(R.color.c3));
            updateItem(4, R.drawable.toolbox_bluetooth_open, getResources().getColor(R.color.c3));
            bluetoothState = 0;
        } else {
            bluetoothIcon.setImageResource(R.drawable.toolbox_bluetooth_close);
            bluetoothText.setTextColor(getResources().getColor(R.color.c4));
            updateItem(4, R.drawable.toolbox_bluetooth_close, getResources().getColor(R.color.c4));
            bluetoothState = 1;
        }
        scheduleRefresh();
        bluetoothIcon.startAnimation(animation);
    }
    
    final void toggleSound() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_large);
        animation.setFillAfter(true);
        // soundMode follows the same cycle as the ringer switch in onItemClick: for example
        // soundMode 2 (normal) becomes 0 and shows the closed icon in c4, matching the switch to
        // silent. A value outside 0 to 2 leaves the icon as it is but still schedules a refresh.
        switch (soundMode) {
        case AudioManager.RINGER_MODE_SILENT: // 当前是静音模式
            soundMode = 1;
            soundIcon.setImageResource(R.drawable.toolbox_sound_none);
            soundText.setTextColor(getResources().getColor(R.color.c4));
            updateItem(5, R.drawable.toolbox_sound_none, getResources().getColor(R.color.c4));
            break;
        case AudioManager.RINGER_MODE_VIBRATE: // 当前是震动模式
            soundMode = 2;
            soundIcon.setImageResource(R.drawable.toolbox_sound_open);
            soundText.setTextColor(getResources().getColor(R.color.c3));
            updateItem(5, R.drawable.toolbox_sound_open, getResources().getColor(R.color.c3));
            break;
        case AudioManager.RINGER_MODE_NORMAL: // 当前是声音模式（有声）
            soundMode = 0;
            soundIcon.setImageResource(R.drawable.toolbox_sound_close);
            soundText.setTextColor(getResources().getColor(R.color.c4));
            updateItem(5, R.drawable.toolbox_sound_close, getResources().getColor(R.color.c4));
            break;
        default:
            break;
        }
        scheduleRefresh();
        soundIcon.startAnimation(animation);
    }
    
    final void toggleRotation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_large);
        animation.setFillAfter(true);
        // rotationState 1 means the cell shows auto-rotation as off; the flip mirrors
        // toggleBluetooth with flag 6.
        if (rotationState == 1) {
            rotationIcon.setImageResource(R.drawable.toolbox_screenrotation_open);
            rotationText.setTextColor(getResources().getColor(R.color.c3));
            updateItem(6, R.drawable.toolbox_screenrotation_open, getResources().getColor(R.color.c3));
            rotationState = 0;
        } else {
            rotationIcon.setImageResource(R.drawable.toolbox_screenrotation_close);
            rotationText.setTextColor(getResources().getColor(R.color.c4));
            updateItem(6, R.drawable.toolbox_screenrotation_close, getResources().getColor(R.color.c4));
            rotationState = 1;
        }
        scheduleRefresh();
        rotationIcon.startAnimation(animation);
    }
    
    final void toggleFlashlight() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_large);
        animation.setFillAfter(true);
        // Flips the flashlight cell like the others, but, unlike them, schedules no refresh.
        if (flashlightState == 1) {
            flashlightIcon.setImageResource(R.drawable.toolbox_flashlight_open);
            flashlightText.setTextColor(getResources().getColor(R.color.c3));
            updateItem(7, R.drawable.toolbox_flashlight_open, getResources().getColor(R.color.c3));
            flashlightState = 0;
        } else {
            flashlightIcon.setImageResource(R.drawable.toolbox_flashlight_close);
            flashlightText.setTextColor(getResources().getColor(R.color.c4));
            updateItem(7, R.drawable.toolbox_flashlight_close, getResources().getColor(R.color.c4));
            flashlightState = 1;
        }
        flashlightIcon.startAnimation(animation);
    }
    
    final void toggleBrightness() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbox_switch_large);
        animation.setFillAfter(true);
        // Steps brightnessMode 0, 2, 102, 255 and back to 0, the same order syncBrightness uses
        // for the system value; any other value changes nothing here.
        switch (brightnessMode) {
        case 0:
            Log.e("TAG", ">>>>>2");
            brightnessMode = 2;
            brightnessIcon.setImageResource(R.drawable.toolbox_sun_auto);
            brightnessText.setTextColor(getResources().getColor(R.color.c4));
            updateItem(8, R.drawable.toolbox_sun_auto, getResources().getColor(R.color.c4));
            break;
        case 2:
            brightnessMode = 102;
            brightnessIcon.setImageResource(R.drawable.toolbox_sun_close);
            brightnessText.setTextColor(getResources().getColor(R.color.c4));
            updateItem(8, R.drawable.toolbox_sun_close, getResources().getColor(R.color.c4));
            break;
        case 102:
            brightnessMode = 255;
            brightnessIcon.setImageResource(R.drawable.toolbox_sun_half);
            brightnessText.setTextColor(getResources().getColor(R.color.c3));
            updateItem(8, R.drawable.toolbox_sun_half, getResources().getColor(R.color.c3));
            break;
        case 255:
            brightnessMode = 0;
            brightnessIcon.setImageResource(R.drawable.toolbox_sun_open);
            brightnessText.setTextColor(getResources().getColor(R.color.c3));
            updateItem(8, R.drawable.toolbox_sun_open, getResources().getColor(R.color.c3));
            break;
        default:
            break;
        }
        scheduleRefresh();
        brightnessIcon.startAnimation(animation);
    }
    
    public void scheduleRefresh() {
        // Each call makes a new Timer whose task runs once, 400 ms later, on the timer's own
        // thread rather than the UI thread.
        new Timer().schedule(new ToolboxRefreshTask(this), 400);
    }
    
    private void initItem(int flag) {
        // Builds one bean per known flag from the live system state and sets the matching state
        // field; an unknown flag adds nothing.
        switch (flag) {
        case 1: // WLAN
            currentItem = new ToolboxBean();
            currentItem.setStrType(getResources().getString(R.string.keyfirst_toolDlg_wlan));
            currentItem.setFlag(1);
            if (systemHelper.isWifiEnabled(this)) {
                currentItem.setIamgeUri(R.drawable.toolbox_wifi_open);
                currentItem.setTextColor(getResources().getColor(R.color.c3));
                wifiState = 0;
            } else {
                currentItem.setIamgeUri(R.drawable.toolbox_wifi_close);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                wifiState = 1;
            }
            items.add(currentItem);
            break;
        case 2: // 移动网络
            currentItem = new ToolboxBean();
            currentItem.setFlag(2);
            currentItem.setStrType(getResources().getString(R.string.keyfirst_toolDlg_mobile_network));
            if (systemHelper.invokeConnectivityMethod(this, "getMobileDataEnabled")) {
                currentItem.setIamgeUri(R.drawable.toolbox_mobiledata_open);
                currentItem.setTextColor(getResources().getColor(R.color.c3));
                mobileState = 0;
            } else {
                currentItem.setIamgeUri(R.drawable.toolbox_mobiledata_close);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                mobileState = 1;
            }
            items.add(currentItem);
            break;
        case 3: // 扫码
            currentItem = new ToolboxBean();
            currentItem.setFlag(3);
            currentItem.setStrType(getResources().getString(R.string.keyfirst_toolDlg_scancode));
            currentItem.setIamgeUri(R.drawable.toolbox_scanning);
            // Adding the scan item also sets restoreFlash, so onRestart rebuilds flashOn after
            // returning from another screen.
            restoreFlash = true;
            currentItem.setTextColor(getResources().getColor(R.color.c3));
            items.add(currentItem);
            break;
        case 4: // 蓝牙
            currentItem = new ToolboxBean();
            currentItem.setFlag(4);
            currentItem.setStrType(getResources().getString(R.string.keyfirst_toolDlg_bluetooth));
            if (systemHelper.isBluetoothEnabled(this)) {
                currentItem.setIamgeUri(R.drawable.toolbox_bluetooth_open);
                currentItem.setTextColor(getResources().getColor(R.color.c3));
                bluetoothState = 0;
            } else {
                currentItem.setIamgeUri(R.drawable.toolbox_bluetooth_close);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                bluetoothState = 1;
            }
            items.add(currentItem);
            break;
        case 5: // 声音模式
            currentItem = new ToolboxBean();
            currentItem.setFlag(5);
            currentItem.setStrType(getResources().getString(R.string.keyfirst_toolDlg_voice));
            // getRingerMode2 is asked again for each comparison; if it returns none of the three
            // modes, the bean is added with no image and soundMode keeps its value.
            if (systemHelper.getRingerMode2(this) == AudioManager.RINGER_MODE_SILENT) {
                currentItem.setIamgeUri(R.drawable.toolbox_sound_close);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                soundMode = 0;
            } else if (systemHelper.getRingerMode2(this) == AudioManager.RINGER_MODE_VIBRATE) {
                currentItem.setIamgeUri(R.drawable.toolbox_sound_none);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                soundMode = 1;
            } else if (systemHelper.getRingerMode2(this) == AudioManager.RINGER_MODE_NORMAL) {
                currentItem.setIamgeUri(R.drawable.toolbox_sound_open);
                currentItem.setTextColor(getResources().getColor(R.color.c3));
                soundMode = 2;
            }
            items.add(currentItem);
            break;
        case 6: // 屏幕旋转
            currentItem = new ToolboxBean();
            currentItem.setFlag(6);
            currentItem.setStrType(getResources().getString(R.string.keyfirst_toolDlg_screen_rotate));
            if (systemHelper.isAutoRotateEnabled(this)) {
                currentItem.setIamgeUri(R.drawable.toolbox_screenrotation_open);
                currentItem.setTextColor(getResources().getColor(R.color.c3));
                rotationState = 0;
            } else {
                currentItem.setIamgeUri(R.drawable.toolbox_screenrotation_close);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                rotationState = 1;
            }
            items.add(currentItem);
            break;
        case 7: // 手电筒
            currentItem = new ToolboxBean();
            currentItem.setFlag(7);
            currentItem.setStrType(getResources().getString(R.string.keyfirst_toolDlg_flashlight));
            // flashOn is still false when onCreate builds the items, so the flashlight cell starts
            // closed with state 1.
            if (!flashOn) {
                currentItem.setIamgeUri(R.drawable.toolbox_flashlight_close);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                flashlightState = 1;
            } else {
                currentItem.setIamgeUri(R.drawable.toolbox_flashlight_open);
                currentItem.setTextColor(getResources().getColor(R.color.c3));
                flashlightState = 0;
            }
            items.add(currentItem);
            break;
        case 8: // 亮度
            currentItem = new ToolboxBean();
            currentItem.setFlag(8);
            currentItem.setStrType(getResources().getString(R.string.keyfirst_toolDlg_brightness));
            // Only exact values 0, 2 and 255 get their own icon; any other level, for example 150,
            // falls to the half icon with brightnessMode 102.
            if (systemHelper.getScreenBrightness(this) == 0) {
                currentItem.setIamgeUri(R.drawable.toolbox_sun_auto);
                currentItem.setTextColor(getResources().getColor(R.color.c3));
                brightnessMode = 0;
            } else if (systemHelper.getScreenBrightness(this) == 2) {
                currentItem.setIamgeUri(R.drawable.toolbox_sun_close);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                brightnessMode = 2;
            } else if (systemHelper.getScreenBrightness(this) == 255) {
                currentItem.setIamgeUri(R.drawable.toolbox_sun_open);
                currentItem.setTextColor(getResources().getColor(R.color.c3));
                brightnessMode = 255;
            } else {
                currentItem.setIamgeUri(R.drawable.toolbox_sun_half);
                currentItem.setTextColor(getResources().getColor(R.color.c4));
                brightnessMode = 102;
            }
            items.add(currentItem);
            break;
        }
    }
    
    private void setWifiEnabled2(boolean enabled) {
        WifiManager wm = (WifiManager) this.getSystemService(WIFI_SERVICE);
        // The boolean result of setWifiEnabled is ignored, so a refused request still leaves the
        // cell flipped by toggleWifi.
        wm.setWifiEnabled(enabled);
    }
    
    private void setMobileDataEnabled(boolean enabled) {
        systemHelper.setMobileDataEnabled(context, enabled);
    }
    
    private void setBluetoothEnabled(Context context, boolean enabled) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable and disable only start the change and return before the adapter has switched;
        // their results are ignored.
        if (!enabled) {
            mBluetoothAdapter.disable();
        } else {
            mBluetoothAdapter.enable();
        }
    }
    
    private void setRotationEnabled(Context context, boolean enabled) {
        systemHelper.setAutoRotateEnabled(context, enabled);
    }
    
    private void setRingerMode2(int mode) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // mode is one of the AudioManager ringer constants chosen in onItemClick.
        mAudioManager.setRingerMode(mode);
    }
    
    private void switchFlashlight(Context context) {
        Log.e("TAG", "开关：" + flashOn);
        // The decision uses flashOn, not flashlightState; restoreFlash records the last direction
        // so onRestart knows whether to rebuild flashOn.
        if (!flashOn) {
            restoreFlash = true;
            turnFlashOn();
        } else {
            restoreFlash = false;
            turnFlashOff();
        }
    }
    
    private void turnFlashOn() {
        // Guarded by flashOn, so a second call while the light is on does nothing; flashOn is set
        // before the camera is obtained.
        if (!flashOn) {
            flashOn = true;
            if (preferBackCamera) {
                try {
                    try {
                        camera = Camera.open();
                    } catch (Exception e) {
                        camera = Camera.open(0);
                    }
                    surfaceHolder = surfaceView.getHolder();
                    surfaceHolder.addCallback(this);
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                } catch (Exception e) {
                }
            }
            // With no camera, initCamera opens one only if the application holds none, so if the
            // application's camera is still held, flashOn is reset and the light stays off.
            if (camera == null) {
                initCamera();
                if (camera == null) {
                    flashOn = false;
                    return;
                }
                // Torch mode needs the preview started; exceptions from getParameters,
                // setParameters or startPreview are not caught here and go back to onItemClick.
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            } else {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        }
    }
    
    /**
     * Always sets flashOn to false first. Any exception is swallowed, so with camera null the
     * NullPointerException from getParameters ends the call and only flashOn changes. Otherwise
     * the camera is released, even when setting the flash mode throws, and the application's
     * shared camera is cleared too, so a later initCamera opens a fresh one.
     */
    private void turnFlashOff() {
        flashOn = false;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            cameraReleased = true;
            camera = null;
            PelreRexApplication.getInstance().setCamera(camera);
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                cameraReleased = true;
                camera = null;
                PelreRexApplication.getInstance().setCamera(camera);
            }
        }
    }
    
    /*
     * 根据当前亮度切换到下一档
     */
    private void syncBrightness(Context context) {
        // Maps the current system value to the next step. For example, 80 gives 102; 100 matches
        // the first range and gives 102, not 255; 150 or 1 match no branch, so the previous
        // brightnessMode is written again.
        int pre = systemHelper.getScreenBrightness(context);
        if (pre == 0) {
            brightnessMode = 2;
        } else if (2 <= pre && pre <= 100) {
            brightnessMode = 102;
        } else if (100 <= pre && pre <= 127) {
            brightnessMode = 255;
        } else if (pre == 255) {
            brightnessMode = 0;
        }
        
        systemHelper.setScreenBrightness(context, brightnessMode);
    }
    
    @Override
    protected void onPause() {
        // Drops the buffer each time the activity is paused.
        logBuffer = null;
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the light off and releases the camera before the observers registered in onCreate
        // are removed.
        turnFlashOff();
        settingsObserver.unregister();
        systemObserver.unregister();
    }
    
    /**
     * 监听虚拟键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is consumed by returning true, so finish is called here after the light is
        // turned off; any other key goes to the default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // 监听到back键则进行如下操作
            turnFlashOff();
            finish();
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
    
    /**
     * Does the same shutdown as the back key.
     */
    public void exitToolbox() {
        turnFlashOff();
        finish();
    }
    
    /**
     * 释放摄像头
     */
    public void releaseCamera() {
        // turnFlashOff already releases and nulls the camera, so the checks below find none.
        turnFlashOff();
        if (flashOn && camera != null) {
            camera.stopPreview();
        }
        if (camera != null) {
            camera.release();
        }
        camera = null;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            PelreRexApplication.getInstance().setCamera(camera);
        }
        flashOn = false;
    }
    
    @Override
    public void onClick(View view) {
        // Only the custom-mode text id has a case, so clicks on the custom panel, which also has
        // this listener, do nothing here.
        switch (view.getId()) {
        case R.id.tv_control_custom:
            // 手动释放持有的摄像头
            releaseCamera();
            
            if (flashOn && camera != null) {
                camera.stopPreview();
            }
            if (camera != null) {
                camera.release();
            }
            camera = null;
            finish();
            break;
        }
    }
    
    @Override
    protected void onRestart() {
        // When the last flashlight action turned it on, flashOn is rebuilt from flashlightState (0
        // means shown as on); no camera is reopened, so the next flashlight tap with flashOn true
        // goes to turnFlashOff.
        if (restoreFlash) {
            if (flashlightState == 0) {
                flashOn = true;
            } else {
                flashOn = false;
            }
        }
        super.onRestart();
    }
}
