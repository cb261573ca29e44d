/*
 * Shows a short launch animation for a key press and then opens the target chosen for that key.
 * The constructor inflates a layout, and initData parses a "#"-separated preference string into
 * the key number, launch mode, click type, start type and package name. It then shifts the content
 * over one of four evenly spaced key positions and picks the icon or icons to show. startAnimation
 * scales the icons, fades the content, and on completion hides the animation window, stops
 * AppStartAnimationService and starts the activity, app or quick action the parsed values select.
 * The static fields viewHeight, viewWidth and animationScan are public and are written by each new
 * instance for other code to read.
 */
package com.net.mokeyandroid.control.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.FirstKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.FourthKeyClickStartDbHelp;
import com.example.ichujian.db.FourthKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.Main_FourthKey_SelectAppDao;
import com.example.ichujian.db.SecondKeyClickStartDbHelp;
import com.example.ichujian.db.SecondKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.ThirdKeyClickStartDbHelp;
import com.example.ichujian.db.ThirdKeyClickStartSwitchDbHelp;
import com.valmetor.freecall.activity.CallMainActivity;
import com.valmetor.games.activity.GamesListActivity;
import com.valmetor.macroapp.activity.MacroApp_Guide;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.adaptation.KeyPressDispatcher;
import com.net.mokeyandroid.control.activity.ShowAppActivity;
import com.net.mokeyandroid.control.observer.AppStartAnimationService;
import com.net.mokeyandroid.control.util.AppInitializer;
import com.net.mokeyandroid.control.util.AppStartAnimationWindow;
import com.net.mokeyandroid.main.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.AppManager;
import pelrerex.common.DisplayUtils;
import pelrerex.model.AppInfo;

/**
 * All setup runs in the constructor, so creating the view is what starts the animation and the
 * later launch; the public geometry helpers are the only other entry points.
 */
public class AppStartAnimationView extends LinearLayout {

    /**
     * iv_icon1 is the main icon; iv_icon2 is made visible only in the two-app branches of
     * initData, though startAnimation animates both icons whatever their visibility.
     */
    private ImageView iv_icon1, iv_icon2;

    /**
     * inflate with this as the root attaches the layout to this view and returns this view, so the
     * later findViewById calls search the inflated children.
     */
    private View view;
    private RelativeLayout rl_content;
    private List<Drawable> list;
    private RippleBackground rippleBackground;
    /**
     * Public and static, so each constructor call overwrites the value for every reader; on a
     * density of 2.0 both viewHeight and viewWidth become 160 px.
     */
    public static int viewHeight = 0;
    private String lanchType;
    Context context;
    public static int viewWidth = 0;
    /**
     * This class sets the flag only to true, and only when the parsed click type is 5.
     */
    public static boolean animationScan = false;
    /**
     * Fifth and later inputs of the routing in onAnimationEnd; an empty value sends the launch to
     * KeyPressDispatcher instead of to a package.
     */
    String packageName = "";
   int clicktype;
   int startType;
    /**
     * Pixel left margin computed for the current key; it stays 0 when key is outside 1 to 4.
     */
    int value = 0;
   int key;
    /**
     * The order matters: context is stored before initData reads it, the layout is inflated before
     * initView looks up children, and initView must run before initData writes margins and
     * drawables onto those children.
     */
    public AppStartAnimationView(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.ripple_increase_background, this);
        // Both sizes are 80 dp converted with dp2px, so they track the screen density rather than
        // a fixed pixel count.
        viewHeight = dp2px(80);
        viewWidth = dp2px(80);
        initView();
        initData();
    }

    /**
     * Each cast assumes the matching id in ripple_increase_background has that widget type; a
     * mismatch throws ClassCastException at construction.
     */
    private void initView() {
        list = new ArrayList();
        iv_icon1 = (ImageView) view.findViewById(R.id.iv_icon1);
        iv_icon2 = (ImageView) view.findViewById(R.id.iv_icon2);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_main);
        rippleBackground = (RippleBackground) view.findViewById(R.id.content);
    }

    /**
     * Expects "keyparams" to hold at least five "#"-separated fields in the order startType, key,
     * clicktype, packageName, lanchType; for example "50#2#1#pkg#start" gives startType 50, key 2,
     * clicktype 1, packageName "pkg" and lanchType "start".
     */
    private void initData() {
        String keyparams = PreferenceHelper.getInstance().getString("keyparams", "");
        /**
         * 用“#”分割keyparams
         */
        String[] split = keyparams.split("#");
        startType = Integer.parseInt(split[0]);
        key = Integer.parseInt(split[1]);
        clicktype = Integer.parseInt(split[2]);
        packageName = split[3];
        lanchType = split[4];

        //验证打开的是手机的哪一种类型
        int position = DeviceConfig.findDeviceModelIndex(context);

        //边缘尺寸
        double marginEdge = DeviceConfig.getMarginEdge(context, position);
        //屏幕的宽度
        double screenWidth = DeviceConfig.getScreenWidth(context, position);

        if (clicktype == 5){
            animationScan = true;
        }

        // The cast needs rl_content to sit inside a RelativeLayout; the params object is edited in
        // place, and because this runs while the view is still being built the new leftMargin
        // applies at the first layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_content.getLayoutParams();

        // Logging only: the orientation result and the AppInitializer instance are printed and not
        // used further.
        Log.e("TAG", "是否竖屏："+isScreenOriatationPortrait(context) + "width:"+ AppInitializer.getInstance());
        // Each key maps to one of four evenly spaced positions; the second entry of DisplayUtils'
        // screen size scales device units to pixels and half the image size is subtracted to
        // centre it. With edge 10, device width 70, screen value 1400 and a 160 px image, key 1
        // gives 1400/70*10 - 80 = 120.
        if (key == 1) {
            value = (int) getFirstPicXY(marginEdge, dp2px(80), screenWidth, DisplayUtils.getInstance().getScreenSize()[1]);
            layoutParams.leftMargin =value;
        } else if (key == 2) {
            value = (int) getTwoPicXY(marginEdge, dp2px(80), screenWidth, DisplayUtils.getInstance().getScreenSize()[1]);
            layoutParams.leftMargin = value;
        } else if (key == 3) {
            // In "switch" mode keys 3 and 4 centre a 160 dp image instead of an 80 dp one, so they
            // shift left by 80 dp rather than 40 dp; keys 1 and 2 always use 80 dp.
            if (lanchType.equals("switch")) {
                value = (int) getTreePicXY(marginEdge, dp2px(160), screenWidth, DisplayUtils.getInstance().getScreenSize()[1]);
            } else {
                value = (int) getTreePicXY(marginEdge, dp2px(80), screenWidth, DisplayUtils.getInstance().getScreenSize()[1]);
            }
            layoutParams.leftMargin = value;
        } else if (key == 4) {
            if (lanchType.equals("switch")) {
                value = (int) getFourPicXY(marginEdge, dp2px(160), screenWidth, DisplayUtils.getInstance().getScreenSize()[1]);
            } else {
                value = (int) getFourPicXY(marginEdge, dp2px(80), screenWidth, DisplayUtils.getInstance().getScreenSize()[1]);

            }
            layoutParams.leftMargin = value;
        }

        // Icon choice by key: branches for keys 1, 2 and 3, and the final else covers key 4
        // together with any other key value.
        if (key == 1) {
            // In "start" mode, startType 30 and 50 use fixed drawables; any other start type shows
            // the free_phone drawable for key 1 only, while keys 2 to 4 show the first app from
            // their own chosen-app store.
            if ("start".equals(lanchType)) {
                switch (startType) {
                    case 30:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.function_youxibang));
                        break;
                    case 50:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.weiyongbang));
                        break;
                    default:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.free_phone));
                        break;
                }
                startAnimation(1,key);
            } else if ("common".equals(lanchType)) {
                iv_icon1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_common_app));
                startAnimation(1,key);
            } else if("freephone".equals(lanchType)){
                iv_icon1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.free_phone));
                startAnimation(1,key);
            }else{
                // Any lanchType not matched above is treated as a two-app switch: the chosen-app
                // list must hold at least two entries or get(1) throws, and getChoseApp is called
                // once per icon.
                iv_icon2.setVisibility(View.VISIBLE);
                iv_icon1.setBackgroundDrawable(((AppInfo) FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)).getIcon());
                iv_icon2.setBackgroundDrawable(((AppInfo) FirstKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(1)).getIcon());
                // The second test is the negation of the first, so exactly one runs: a true flag
                // enlarges icon 1 (show 1), a false flag enlarges icon 2 (show 2).
                if (PreferenceHelper.getInstance().getBoolean("firstkey_click_switch",false)){
                    startAnimation(1,key);
                }else if (!PreferenceHelper.getInstance().getBoolean("firstkey_click_switch",false)){
                    startAnimation(2,key);
                }
            }
        }else if (key == 2){
            if ("start".equals(lanchType)) {
                switch (startType) {
                    case 30:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.function_youxibang));
                        break;
                    case 50:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.weiyongbang));
                        break;
                    default:
                        // Unlike key 1, the default start icon for key 2 comes from the first
                        // chosen app, so this store must not be empty.
                        iv_icon1.setBackgroundDrawable(((AppInfo) SecondKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)).getIcon());
                        break;
                }
                startAnimation(1,key);
            } else if ("common".equals(lanchType)) {
                iv_icon1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_common_app));
                startAnimation(1,key);
            }else{
                iv_icon2.setVisibility(View.VISIBLE);
                iv_icon1.setBackgroundDrawable(((AppInfo) SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)).getIcon());
                iv_icon2.setBackgroundDrawable(((AppInfo) SecondKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(1)).getIcon());
                if (PreferenceHelper.getInstance().getBoolean("secondkey_click_switch", false)){
                    startAnimation(1,key);
                }else if (!PreferenceHelper.getInstance().getBoolean("secondkey_click_switch",false)){
                    startAnimation(2,key);
                }
            }
        }else if (key == 3){
            if ("start".equals(lanchType)) {
                switch (startType) {
                    case 30:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.function_youxibang));
                        break;
                    case 50:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.weiyongbang));
                        break;
                    default:
                        iv_icon1.setBackgroundDrawable(((AppInfo) ThirdKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)).getIcon());
                        break;
                }
                startAnimation(1,key);
            } else if ("common".equals(lanchType)) {
                iv_icon1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_common_app));
                startAnimation(1,key);
            }else{
                iv_icon2.setVisibility(View.VISIBLE);
                iv_icon1.setBackgroundDrawable(((AppInfo) ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)).getIcon());
                iv_icon2.setBackgroundDrawable(((AppInfo) ThirdKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(1)).getIcon());
                if (PreferenceHelper.getInstance().getBoolean("thirdkey_click_switch", false)){
                    startAnimation(1,key);
                }else if (!PreferenceHelper.getInstance().getBoolean("thirdkey_click_switch",false)){
                    startAnimation(2,key);
                }
            }
        }else{

            // Reached for key 4 and for any key outside 1 to 3; only this branch has the
            // "customapp" mode, which shows the first app from Main_FourthKey_SelectAppDao.
            if ("start".equals(lanchType)) {
                switch (startType) {
                    case 30:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.function_youxibang));
                        break;
                    case 50:
                        iv_icon1.setBackgroundDrawable(getResources().getDrawable(R.drawable.weiyongbang));
                        break;
                    default:
                        iv_icon1.setBackgroundDrawable(((AppInfo) FourthKeyClickStartDbHelp.getInstance(context).getChoseApp(context).get(0)).getIcon());
                        break;
                }
                startAnimation(1, key);
            } else if ("common".equals(lanchType)) {
                iv_icon1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_common_app));
                startAnimation(1, key);
            } else if ("customapp".equals(lanchType)){
                iv_icon1.setBackgroundDrawable(((AppInfo) Main_FourthKey_SelectAppDao.getInstance(context).getChoseApp(context).get(0)).getIcon());
                startAnimation(1,key);
            }else {
                iv_icon2.setVisibility(View.VISIBLE);
                iv_icon1.setBackgroundDrawable(((AppInfo) FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(0)).getIcon());
                iv_icon2.setBackgroundDrawable(((AppInfo) FourthKeyClickStartSwitchDbHelp.getInstance(context).getChoseApp(context).get(1)).getIcon());
                if (PreferenceHelper.getInstance().getBoolean("fourthkey_click_switch", false)) {
                    startAnimation(1, key);
                } else if (!PreferenceHelper.getInstance().getBoolean("fourthkey_click_switch", false)) {
                    startAnimation(2, key);
                }
            }
        }
    }
    /**
     * 启动动画.
     */
    private void startAnimation(int show, final int key) {
        // show picks which icon grows: with show 1, iv_icon1 grows from 1 to 1.14 while iv_icon2
        // shrinks to 0.5 over 400 ms; with show 2 the roles swap.
        AnimatorSet enlargeSet = new AnimatorSet();
        enlargeSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator scaleX1 = null, scaleX2 = null, scaleY1 = null, scaleY2 = null;
        if (show == 1) {
            scaleX1 = ObjectAnimator.ofFloat(iv_icon1, "scaleX", 1f, 1.14f);
            scaleX1.setDuration(400);
            scaleY1 = ObjectAnimator.ofFloat(iv_icon1, "scaleY", 1f, 1.14f);
            scaleY1.setDuration(400);
            scaleX2 = ObjectAnimator.ofFloat(iv_icon2, "scaleX", 1f, 0.5f);
            scaleX2.setDuration(400);
            scaleY2 = ObjectAnimator.ofFloat(iv_icon2, "scaleY", 1f, 0.5f);
            scaleY2.setDuration(400);
        } else {
            scaleX1 = ObjectAnimator.ofFloat(iv_icon2, "scaleX", 1f, 1.14f);
            scaleX1.setDuration(400);
            scaleY1 = ObjectAnimator.ofFloat(iv_icon2, "scaleY", 1f, 1.14f);
            scaleY1.setDuration(400);
            scaleX2 = ObjectAnimator.ofFloat(iv_icon1, "scaleX", 1f, 0.5f);
            scaleX2.setDuration(400);
            scaleY2 = ObjectAnimator.ofFloat(iv_icon1, "scaleY", 1f, 0.5f);
            scaleY2.setDuration(400);
        }
        // The fade clears the whole content to transparent in 200 ms and is chained after the
        // scale, so the full run lasts about 600 ms.
        ObjectAnimator fade = ObjectAnimator.ofFloat(rl_content, "alpha", 1f, 0f);
        fade.setDuration(200);
        // With clicktype 0 only the growing icon animates, so the shrink animators built above are
        // left out of the set.
        if (clicktype == 0) {
            enlargeSet.play(scaleX1).with(scaleY1);
        } else {
            enlargeSet.play(scaleX1).with(scaleY1).with(scaleX2).with(scaleY2);
        }
        // after(scaleX1) starts the fade when the X scale of the growing icon ends, and because
        // all scale animators share 400 ms this is also when the whole scale step ends.
        enlargeSet.play(fade).after(scaleX1);
        enlargeSet.start();
        // The listener is added after start(), yet it still receives onAnimationEnd because the
        // set runs over later frames instead of finishing inside start().
        enlargeSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay window is hidden and its service stopped before anything is
                // launched, so the routing below runs with the animation already gone.
                AppStartAnimationWindow.hideAnimation(context);
                context.stopService(new Intent(context, AppStartAnimationService.class));
                if (key == 1) {
                    // Click type 2 opens ShowAppActivity for the pressed key, passing the key
                    // number as the "key" extra; the same rule holds for every key below.
                    if (clicktype == 2) {
                        Intent intent = new Intent(context, ShowAppActivity.class);
                        intent.putExtra("key", 1);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                        // Activity, such as a service context; CLEAR_TOP removes activities above
                        // an existing ShowAppActivity in its task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // For keys 1 and 2, startType 30 opens GamesListActivity and 50 opens
                        // MacroApp_Guide, whatever packageName holds.
                        switch (startType) {
                            case 30:
                                Intent intent = new Intent(AppStartAnimationView.this.context, GamesListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppStartAnimationView.this.context.startActivity(intent);
                                break;
                            case 50:
                                Intent intent1 = new Intent(context, MacroApp_Guide.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                                break;
                            default:
                                if (!TextUtils.isEmpty(packageName)) {
                                    // "free_phone" is a marker value compared by equality rather
                                    // than a real package name, and it opens CallMainActivity.
                                    if (TextUtils.equals(packageName, "free_phone")) {
                                        Intent intent2 = new Intent(context, CallMainActivity.class);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent2);
                                    } else if(TextUtils.equals(packageName, "com.net.mokeyandroid")){
                                        Intent intent3 = new Intent(context, HomeActivity.class);
                                        intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent3);
                                    } else {
                                        // When ShowAppActivity is on top, HomeActivity is opened
                                        // instead of the stored package; only keys 1, 3 and 4 make
                                        // this check.
                                        if (AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.ShowAppActivity")) {
                                            Intent intent3 = new Intent(context, HomeActivity.class);
                                            intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent3);
                                        } else {
                                            // launchApp returning false leads to HomeActivity plus
                                            // a short toast, so a package that can't be launched
                                            // still leaves the user on a screen.
                                            if (!AppManager.getInstance().launchApp(context, packageName)) {
                                                Intent intent3 = new Intent(context, HomeActivity.class);
                                                intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent3);
                                                ToastUtil.makeText(context, "程序已卸载，请重新设置", null, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                } else {
                                    // An empty packageName delegates to KeyPressDispatcher with
                                    // the parsed startType, key and clicktype, so quick actions
                                    // need no package.
                                    KeyPressDispatcher keyPressDispatcher = new KeyPressDispatcher(context);
                                    keyPressDispatcher.runQuickAction(startType, key, clicktype);

                                }

                                break;
                        }
                    }
                } else if (key == 2) {
                    if (clicktype == 2) {
                        Intent intent = new Intent(context, ShowAppActivity.class);
                        intent.putExtra("key", 2);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        switch (startType) {
                            case 30:
                                Intent intent = new Intent(AppStartAnimationView.this.context, GamesListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppStartAnimationView.this.context.startActivity(intent);
                                break;
                            case 50:
                                Intent intent1 = new Intent(context, MacroApp_Guide.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                                break;
                            default:
                                if (!TextUtils.isEmpty(packageName)) {
                                    if (TextUtils.equals(packageName, "free_phone")) {
                                        Intent intent2 = new Intent(context, CallMainActivity.class);
                                        // For keys 2, 3 and 4 the CallMainActivity intent omits
                                        // CLEAR_TOP, unlike key 1.
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent2);
                                    } else if(TextUtils.equals(packageName, "com.net.mokeyandroid")){
                                        Intent intent3 = new Intent(context, HomeActivity.class);
                                        intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent3);
                                    } else {

                                        // Key 2 calls launchApp without first checking whether
                                        // ShowAppActivity is on top.
                                        if (!AppManager.getInstance().launchApp(context, packageName)) {
                                            Intent intent3 = new Intent(context, HomeActivity.class);
                                            intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent3);
                                            ToastUtil.makeText(context, "程序已卸载，请重新设置", null, Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                } else {
                                    KeyPressDispatcher keyPressDispatcher = new KeyPressDispatcher(context);
                                    keyPressDispatcher.runQuickAction(startType, key, clicktype);
                                }

                                break;
                        }
                    }
                }else if(key == 3){
                    if (clicktype == 2) {
                        Intent intent = new Intent(context, ShowAppActivity.class);
                        intent.putExtra("key", 3);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else {
                        // Keys 3 and 4 have only a default case, so startType 30 or 50 take the
                        // package path here; startType still reaches runQuickAction.
                        switch (startType) {
                            default:
                                if (!TextUtils.isEmpty(packageName)) {
                                    if (TextUtils.equals(packageName, "free_phone")) {
                                        Intent intent2 = new Intent(context, CallMainActivity.class);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent2);
                                    } else if(TextUtils.equals(packageName, "com.net.mokeyandroid")){
                                        Intent intent3 = new Intent(context, HomeActivity.class);
                                        intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent3);
                                    } else {
                                        if (AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.ShowAppActivity")) {
                                            Intent intent3 = new Intent(context, HomeActivity.class);
                                            intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent3);
                                        } else {
                                            if (!AppManager.getInstance().launchApp(context, packageName)) {
                                                Intent intent3 = new Intent(context, HomeActivity.class);
                                                intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent3);
                                                ToastUtil.makeText(context, "程序已卸载，请重新设置", null, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                } else {
                                    KeyPressDispatcher keyPressDispatcher = new KeyPressDispatcher(context);
                                    keyPressDispatcher.runQuickAction(startType, key, clicktype);

                                }

                                break;
                        }
                    }
                }else {
                    // This else handles key 4 and any key value not matched above, mirroring the
                    // key 3 routing.
                    if (clicktype == 2) {
                        Intent intent = new Intent(context, ShowAppActivity.class);
                        intent.putExtra("key", 4);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else {
                        switch (startType) {
                            default:
                                if (!TextUtils.isEmpty(packageName)) {
                                    if (TextUtils.equals(packageName, "free_phone")) {
                                        Intent intent2 = new Intent(context, CallMainActivity.class);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent2);
                                    } else if(TextUtils.equals(packageName, "com.net.mokeyandroid")){
                                        Intent intent3 = new Intent(context, HomeActivity.class);
                                        intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent3);
                                    } else {
                                        if (AppManager.getInstance().getTopActivityClassName(context).equals("com.net.mokeyandroid.control.activity.ShowAppActivity")) {
                                            Intent intent3 = new Intent(context, HomeActivity.class);
                                            intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent3);
                                        } else {
                                            if (!AppManager.getInstance().launchApp(context, packageName)) {
                                                Intent intent3 = new Intent(context, HomeActivity.class);
                                                intent3.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent3);
                                                ToastUtil.makeText(context, "程序已卸载，请重新设置", null, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                } else {
                                    KeyPressDispatcher keyPressDispatcher = new KeyPressDispatcher(context);
                                    keyPressDispatcher.runQuickAction(startType, key, clicktype);

                                }

                                break;
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * The cast truncates, so 80 dp at density 1.33 gives 106.4 and then 106 px.
     */
    private int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (density * dp);
    }

    // Maps a key position on the device (in device width units) onto the screen and centres an image of imgSize on it.
    public double getFirstPicXY(double Edge, double imgSize, double screenWidth, double backAge) {
        // Key 1 sits at the left edge: with edge 10, device width 70 and screen value 1400, the
        // centre is 20*10 = 200 and a 160 px image starts at 120.
        return ((backAge / screenWidth) * Edge) - imgSize / 2;
    }

    public double getTwoPicXY(double Edge, double imgSize, double screenWidth, double backAge) {
        // Keys 2 and 3 split the span between the edges into thirds: with edge 10 and width 70 the
        // span is 50, so key 2 sits at 10 + 50/3 ≈ 26.67, about 533.3 px at scale 20, and starts
        // at 453.3 for a 160 px image.
        double b = Edge + (screenWidth - 2 * Edge) / 3;
        return (backAge / screenWidth) * b - imgSize / 2;
    }

    public double getTreePicXY(double Edge, double imgSize, double screenWidth, double backAge) {
        // The third key is two thirds along: 10 + 100/3 ≈ 43.33 device units, about 866.7 px at
        // scale 20, minus 80 gives 786.7; the trailing * 1 leaves the half size unchanged.
        double c = Edge + 2 * (screenWidth - 2 * Edge) / 3;
        return (backAge / screenWidth) * c - imgSize / 2 * 1;
    }

    public double getFourPicXY(double Edge, double imgSize, double screenWidth, double backAge) {
        // The fourth key mirrors the first at the right edge: 70 - 10 = 60 units, 1200 px at scale
        // 20, minus 80 gives 1120, so the four keys sit 16.67 units apart.
        double d = screenWidth - Edge;
        return (backAge / screenWidth) * d - imgSize / 2 * 1;
    }

    public static boolean isScreenOriatationPortrait (Context context) {
        // Compares the current configuration's orientation with the portrait constant; here the
        // result is only logged.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
