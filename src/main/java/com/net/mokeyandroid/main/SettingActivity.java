/*
 * Builds the settings screen and reacts to taps on it. initViews binds each row and switch icon,
 * paints each switch from its stored preference, and fills in the cache size and app version. It
 * also hides troubleshooting rows that device checks rule out. onClick then dispatches every
 * registered view by its id. Each toggle reads the current preference, flips the icon and stores
 * the opposite value, so the icon and the stored flag stay in step. Cache clearing and the
 * failed-update path go through dialogs whose callbacks receive this activity.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.ErrorDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.MainAutoSetFlowWindow;
import com.net.mokeyandroid.control.observer.SettingFloatWindowService;
import com.net.mokeyandroid.control.util.CacheCleaner;
import com.net.mokeyandroid.helper.UpdateChecker;
import pelrerex.common.SystemUtils;
import pelrerex.window.FloatWindowManager;

import java.util.List;

/**
 * 设置 页面
 * 
 */
public class SettingActivity extends Activity implements View.OnClickListener  {
    private TextView   aboutDescribeView, helpFeedbackDescribeView, helpFeedbackTextView;
    RelativeLayout clearCacheLayout, updateLayout, helpFeedbackLayout,
            aboutLayout,versionLayout,problemHelp2Layout,problemHelp3Layout,problemHelp4Layout;
    ImageView serviceSwitchIcon,pushSwitchIcon, autoDeleteIcon;
    TextView clearCacheTextView, updateTextView, titleView,titleUnusedView;
    LinearLayout backLayout;
    private int landscapeFlag;// 横屏还是竖屏
    /**
     * Holds the most recent clear-cache confirm dialog; each call to showClearCacheDialog replaces
     * it with a new one.
     */
    ConfirmDialog dialog;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews and the title-bar setup, because every
        // findViewById call needs the inflated views.
        setContentView(R.layout.setting);
        initViews();
        TitleBarHelper.adaptIcons(SettingActivity.this, true, (RelativeLayout) findViewById(R.id.top_rl),(LinearLayout) findViewById(R.id.common_lv_icon), (ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon));
    }
    
    //根据电话管理器 获取手机IMEI
    public String getImei() { 
        // Returns the id TelephonyManager reports, or the string "0" when it reports null, so
        // callers never receive null; getDeviceId itself needs the phone-state permission.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE ); 
        String imei = null; 
        if(tm.getDeviceId()!=null) 
            imei=tm.getDeviceId(); 
        else imei="0"; 
        return imei;  
        } 


    private void initViews() {

        // 关于我们描述内容
        aboutDescribeView = (TextView) findViewById(R.id.tv_about_chujian_describe);
        aboutDescribeView.setText(getResources().getString(R.string.common_about_chujian));

        // 帮助与反馈描述内容
        helpFeedbackDescribeView = (TextView) findViewById(R.id.tv_help_feedback_describe);
            // The description line is shown only when its string resource is non-empty; otherwise
            // the view keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(getResources().getString(
                    R.string.main_feedback_describe))) {
                helpFeedbackDescribeView.setVisibility(View.VISIBLE);
                helpFeedbackDescribeView
                        .setText(getResources().getString(R.string.main_feedback_describe));
            }

        // 异常处理
        problemHelp2Layout = (RelativeLayout)findViewById(R.id.problem_help2);
        problemHelp3Layout = (RelativeLayout)findViewById(R.id.problem_help3);
        problemHelp4Layout = (RelativeLayout)findViewById(R.id.problem_help4);

        clearCacheTextView = (TextView) findViewById(R.id.clear_cache_tv); // 清除缓存
        
        autoDeleteIcon = (ImageView) findViewById(R.id.auto_delete_iv);
        pushSwitchIcon = (ImageView) findViewById(R.id.message_push_iv);
        helpFeedbackTextView = (TextView) findViewById(R.id.tv_help_feedback); // 帮助反馈

        clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_clear_cache);// 清除缓存
        updateLayout = (RelativeLayout) findViewById(R.id.rv_setting_update); // 检查更新
        updateTextView = (TextView) findViewById(R.id.setting_show_update_tv);
        helpFeedbackLayout = (RelativeLayout) findViewById(R.id.rl_help_feedback); // 帮助与反馈
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_chujian); // 关于
        serviceSwitchIcon = (ImageView) findViewById(R.id.chujian_service_iv);

        backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
        // The back area shares onClick with the rest of the screen, and its case there simply
        // finishes this activity.
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.common_tv_text);
        titleView.setText(getResources().getString(R.string.main_setting));

        // 读取插件开关
        if (!PreferenceHelper.getInstance().getBoolean("deleteApk", false))
            autoDeleteIcon.setImageResource(R.drawable.game_switch_close);
        else autoDeleteIcon.setImageResource(R.drawable.main_setting_switchon);
        // Each default here (deleteApk false, pushSwitch true, pelrerex_switch true) must match the
        // default read in onClick, or the icon and the toggle disagree on first use.
        if (!PreferenceHelper.getInstance().getBoolean("pushSwitch", true))
            pushSwitchIcon.setImageResource(R.drawable.game_switch_close);
        else pushSwitchIcon.setImageResource(R.drawable.main_setting_switchon);

        // 清除缓存
        try {
            // Reading the cache size can throw; on failure the stack trace is printed and the text
            // view keeps its layout text.
            clearCacheTextView.setText(CacheCleaner.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // 反馈帮助跳转页面
        helpFeedbackLayout.setOnClickListener(this);
        // 关于与我们跳转页面
        aboutLayout.setOnClickListener(this);

        serviceSwitchIcon.setOnClickListener(this);
        // 检查更新的点击事件
        updateLayout.setOnClickListener(this);

        pushSwitchIcon.setOnClickListener(this);
        autoDeleteIcon.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        // 获取当前版本
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = null;
            String version = null;
            // Flags 0 are enough here because only versionName is read from the returned
            // PackageInfo.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;

            // A null or empty versionName leaves the label untouched. For "1.0", the label becomes
            // the current-version string followed directly by "1.0", with no separator added.
            if (!TextUtils.isEmpty(version)) {
                updateTextView.setText(getResources().getString(
                        R.string.main_setting_currentversion)
                        + version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 初始化智能插件开关
        if (PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)) {
            serviceSwitchIcon.setImageResource(R.drawable.main_setting_switchon);
        } else {
            serviceSwitchIcon.setImageResource(R.drawable.main_setting_switchoff);
        }

        landscapeFlag = PreferenceHelper.getInstance().getInt("landscapeFlag",
                1);

        // A ROM type of 0 hides the floating-window help row, and a state of -1 hides the
        // self-start or whitelist row. A view set to GONE takes no clicks even though its listener
        // is registered below.
        if (MainAutoSetFlowWindow.detectRomType(this)==0) problemHelp2Layout.setVisibility(View.GONE);
        if (InitSettingActivity.readSelfStartingState(getApplicationContext())==-1) problemHelp3Layout.setVisibility(View.GONE);
        if (InitSettingActivity.readWhitelistState(getApplicationContext())==-1) problemHelp4Layout.setVisibility(View.GONE);
        //异常处理的点击事件
        problemHelp2Layout.setOnClickListener(this);
        problemHelp3Layout.setOnClickListener(this);
        problemHelp4Layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id not listed falls through to default and does nothing.
        switch (v.getId()) {
        case R.id.common_lv_back:
            finish();
            break;
        case R.id.problem_help2:
            // The service is started only when no running service carries this exact class name,
            // so the string must track the class's package and name. The settings page is opened
            // in either case, with the ROM's float window type and source 1.
            if(!isServiceRunning(SettingActivity.this,"com.net.mokeyandroid.control.observer.SettingFloatWindowService")){
                startService(new Intent(
                        SettingActivity.this, SettingFloatWindowService.class));
            }
            startActivity(new Intent(this, FlowWindowSettingActivity.class)
                    .putExtra("system_version", MainAutoSetFlowWindow.floatWindowType)
                    .putExtra("soure",1));
            break;
        case R.id.problem_help3:
            // Source 2 carries InitSettingActivity's self-starting state, and row 4 below uses
            // source 3 with its whitelist state; the reader of "soure" tells the three rows apart
            // by these numbers.
            startActivity(new Intent(this, FlowWindowSettingActivity.class)
                    .putExtra("system_version",InitSettingActivity.selfStartingState)
                    .putExtra("soure",2));
            break;
        case R.id.problem_help4:
            startActivity(new Intent(this, FlowWindowSettingActivity.class)
                    .putExtra("system_version",InitSettingActivity.whitelistState)
                    .putExtra("soure",3));
            break;
        case R.id.chujian_service_iv:// 开启智能插件
            // Turning the plugin off removes the floating window before stopping the float service
            // and stores false afterwards. Both this read and initViews default to true.
            if (PreferenceHelper.getInstance().getBoolean("pelrerex_switch",
                    true)) {
                serviceSwitchIcon.setImageResource(R.drawable.main_setting_switchoff);
                FloatWindowManager.removeAndMark(this);
                PelreRexApplication.getInstance().stopFloatService();
                PreferenceHelper.getInstance().putBoolean("pelrerex_switch", false);
            } else {
                serviceSwitchIcon.setImageResource(R.drawable.main_setting_switchon);
                // The preference and isRemoved are set before startPelrerex, so anything it reads
                // already sees the on state.
                PreferenceHelper.getInstance().putBoolean("pelrerex_switch",true);
                FloatWindowManager.isRemoved = false;
                // Turning the plugin back on goes through startNotificationService, after the
                // stored flag and FloatWindowManager.isRemoved have been reset.
                PelreRexApplication.getInstance().startNotificationService();
            }
            break;
 
        case R.id.auto_delete_iv:
            // 开启删除安装包开关

            if (!PreferenceHelper.getInstance().getBoolean("deleteApk", false)) {
                autoDeleteIcon.setImageResource(R.drawable.main_setting_switchon);
                PreferenceHelper.getInstance().putBoolean("deleteApk", true);
            } else {
                autoDeleteIcon.setImageResource(R.drawable.game_switch_close);
                PreferenceHelper.getInstance().putBoolean("deleteApk", false);
            }
            break;
            case R.id.message_push_iv:
                // When no value is stored, push counts as on, so the first tap turns it off and
                // stores false.
                if (!PreferenceHelper.getInstance().getBoolean("pushSwitch", true)) {
                    pushSwitchIcon.setImageResource(R.drawable.main_setting_switchon);
                    PreferenceHelper.getInstance().putBoolean("pushSwitch", true);
                } else {
                    pushSwitchIcon.setImageResource(R.drawable.game_switch_close);
                    PreferenceHelper.getInstance().putBoolean("pushSwitch", false);
                }
                break;
        case R.id.rl_clear_cache:
            // The message text goes unchanged to ConfirmDialog, and any clearing happens in
            // ClearCacheCallback.
            showClearCacheDialog("\u662f\u5426\u6e05\u695a\u7f13\u5b58?");

            break;
        case R.id.rv_setting_update:
            // The update check and the usage report "2" run only when a network is connected;
            // without one, only the error dialog appears.
            if(SystemUtils.getInstance().isNetworkConnected(this))
            {
                UpdateChecker.checkUpdate(this,
                        true, true, 1);
                StatisticsReporter.getInstance().reportCommonUse(this, "2");
            }
            else {
                showNetworkErrorDialog();
            }
            break;
        case R.id.rl_help_feedback:
            startActivity(new Intent(this, FeedBackActivity.class));
            break;
        case R.id.rl_about_chujian:
            startActivity(new Intent(this, AboutActivity.class));
            break;
        default:
            break;
        }
    }
    
    /**
     * Asks ActivityManager for at most 40 running services and compares each one's component class
     * name with the full name given. It returns true on the first match, and false when the list
     * is empty or nothing matches. A service outside the returned 40 is reported as not running.
     */
    public boolean isServiceRunning(Context context, String className) {
        boolean isStart = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = am
                .getRunningServices(40);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString()
                    .equals(className) == true) {
                isStart = true;
                break;
            }
        }
        return isStart;
    }

    /**
     * 清除缓存确认Dialog
     */
    private void showClearCacheDialog(String message) {
        dialog = new ConfirmDialog(this, true, message,new ClearCacheCallback(this));
        dialog.show();
    }
    
    /**
     * 网络链接不畅Dialog
     */
    private void showNetworkErrorDialog() {
        // The error dialog receives this activity twice, along with the network-error title and
        // message and a SettingUpdateCallback bound to this activity.
        ErrorDialog dialog = new ErrorDialog(this, this, getResources()
                .getString(R.string.common_network_error_title), getResources()
                .getString(R.string.common_network_error),new SettingUpdateCallback(this));
        // Touches outside the dialog do not dismiss it, so it closes only through its own
        // controls.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
