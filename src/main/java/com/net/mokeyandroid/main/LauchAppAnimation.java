/*
 * Plays a brief launch animation for the app or apps bound to a key, using launch data taken from
 * the starting Intent. loadIntentData decides from the key number and launch type whether one or
 * two app icons are shown, loads their icons from the matching database helper and picks which
 * icon to animate. playLaunchAnimation grows the chosen icon, may shrink the other one, then fades
 * the background. The completion handling is left to LauchAppAnimationListener, which receives the
 * chosen index.
 */
package com.net.mokeyandroid.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.db.FirstKeyClickStartDbHelp;
import com.example.ichujian.db.FirstKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.SecondKeyClickStartDbHelp;
import com.example.ichujian.db.SecondKeyClickStartSwitchDbHelp;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.view.RippleBackground;
import pelrerex.model.AppInfo;

import java.util.List;

public class LauchAppAnimation extends Activity implements View.OnClickListener {

    /** 波纹控件 **/
    RippleBackground rippleView;
    /** 首个应用图标 **/
    private ImageView icon1View;
    /** 第二个应用图标 **/
    private ImageView icon2View;
    private RelativeLayout mainLayout;
    /** 按键类型 **/
    private int keyType;
    /**
     * The integer extras default to -1 when the Intent lacks them, so an unknown key type makes
     * loadIntentData show no icons and play no animation.
     */
    int startType;
    /** 点击类型 **/
    int clickType;
    private String launchType;
    String packageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ripple_increase_background);
        
        // Views must be bound before loadIntentData runs, because it assigns icons and starts
        // animations on them right away.
        initViews();
        
        loadIntentData();
    }

    private void loadIntentData() {

        startType = getIntent().getIntExtra("startType", -1);
        keyType = getIntent().getIntExtra("key", -1);
        clickType = getIntent().getIntExtra("clicktype", -1);
        packageName = this.getIntent().getStringExtra("packageName");
        launchType = this.getIntent().getStringExtra("lanchType");
        
        // Key 1 and key 2 follow the same logic with their own database helpers and preference
        // keys.
        if (keyType==1) {
        	
        	if ("start".equals(launchType)) {
        		
	        	FirstKeyClickStartDbHelp helps = FirstKeyClickStartDbHelp.getInstance(this);
	        	List<AppInfo> list = helps.getChoseApp(this);
				// The helper's list must hold at least one app, or get(0) throws
				// IndexOutOfBoundsException.
				icon1View.setBackgroundDrawable(list.get(0).getIcon());
				playLaunchAnimation(1);
				
			} else {
				
				List<AppInfo> list = FirstKeyClickStartSwitchDbHelp.getInstance(this).getChoseApp(this);
				icon1View.setBackgroundDrawable(list.get(0).getIcon());
				list = FirstKeyClickStartSwitchDbHelp.getInstance(this).getChoseApp(this);
				// The switch list must hold at least two apps for get(1) to succeed.
				icon2View.setBackgroundDrawable(list.get(1).getIcon());
				
				// A stored true animates the first icon; false or absent animates the second.
				boolean doSwitch = PreferenceHelper.getInstance().getBoolean("firstkey_click_switch", false);
				if (doSwitch) {
					playLaunchAnimation(1);
				} else {
					boolean doSwitch2 = PreferenceHelper.getInstance().getBoolean("firstkey_click_switch", false);
					if (!doSwitch2) {
						playLaunchAnimation(2);
					}
				}
			}
		} else if (keyType==2) {
			if ("start".equals(launchType)) {
				SecondKeyClickStartDbHelp helps = SecondKeyClickStartDbHelp.getInstance(this);
				List<AppInfo> list = helps.getChoseApp(this);
				icon1View.setBackgroundDrawable(list.get(0).getIcon());
				playLaunchAnimation(1);
			} else {
				List<AppInfo> list = SecondKeyClickStartSwitchDbHelp.getInstance(this).getChoseApp(this);
				icon1View.setBackgroundDrawable(list.get(0).getIcon());
				list = SecondKeyClickStartSwitchDbHelp.getInstance(this).getChoseApp(this);
				icon2View.setBackgroundDrawable(list.get(1).getIcon());
				
				boolean doSwitch = PreferenceHelper.getInstance().getBoolean("secondkey_click_switch", false);
				if (doSwitch) {
					playLaunchAnimation(1);
				} else {
					boolean doSwitch2 = PreferenceHelper.getInstance().getBoolean("secondkey_click_switch", false);
					if (!doSwitch2) {
						playLaunchAnimation(2);
					}
				}
			}
		}
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        icon1View = (ImageView) findViewById(R.id.iv_icon1);
        icon2View = (ImageView) findViewById(R.id.iv_icon2);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        rippleView = (RippleBackground) findViewById(R.id.content);
        icon1View.setOnClickListener(this);
        icon2View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping an icon replays the launch animation with that icon as the chosen one.
        switch (v.getId()) {
        case R.id.iv_icon1:
            playLaunchAnimation(1);
            break;
        case R.id.iv_icon2:
            playLaunchAnimation(2);
            break;

        default:
            break;
        }
    }

    /**
     * 播放开启应用动画 <br>
     * 1.选中的应用图标，由原先的1倍放大到1.5倍<br>
     * 2.未被选中的应用图标，由原先的1倍缩小到0.7倍<br>
     * 3.背景布局透明度由1到0<br>
     **/
    private void playLaunchAnimation(int whitch) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // 如果选择第一个图标
        ObjectAnimator icon1ScaleX = null;
        ObjectAnimator icon1ScaleY = null;
        ObjectAnimator icon2ScaleX = null;
        ObjectAnimator icon2ScaleY = null;
        if (whitch == 1) {
            icon1ScaleX = ObjectAnimator.ofFloat(icon1View, "scaleX", 1f, 1.5f);
            icon1ScaleX.setDuration(400L);
            icon1ScaleY = ObjectAnimator.ofFloat(icon1View, "scaleY", 1f, 1.5f);
            icon1ScaleY.setDuration(400L);

            icon2ScaleX = ObjectAnimator.ofFloat(icon2View, "scaleX", 1f, 0.7f);
            icon2ScaleX.setDuration(400L);
            icon2ScaleY = ObjectAnimator.ofFloat(icon2View, "scaleY", 1f, 0.7f);
            icon2ScaleY.setDuration(400L);

        } else {
            // 如果选择第二个图标
            icon1ScaleX = ObjectAnimator.ofFloat(icon2View, "scaleX", 1f, 1.5f);
            icon1ScaleX.setDuration(400L);
            icon1ScaleY = ObjectAnimator.ofFloat(icon2View, "scaleY", 1f, 1.5f);
            icon1ScaleY.setDuration(400L);

            icon2ScaleX = ObjectAnimator.ofFloat(icon1View, "scaleX", 1f, 0.7f);
            icon2ScaleX.setDuration(400L);
            icon2ScaleY = ObjectAnimator.ofFloat(icon1View, "scaleY", 1f, 0.7f);
            icon2ScaleY.setDuration(400L);
        }

        ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(mainLayout, "alpha", 1, 0);
        bgAlpha.setDuration(200L);

        // With clickType 0 only the chosen icon is scaled and the other stays at full size; any
        // other value scales both.
        if (clickType == 0) {
            animatorSet.play(icon1ScaleX).with(icon1ScaleY);
        } else {
            animatorSet.play(icon1ScaleX).with(icon1ScaleY).with(icon2ScaleX).with(icon2ScaleY);
        }

        // The fade starts when the chosen icon's scale-X animation ends. With the 200 ms start
        // delay, the icons scale from 200 to 600 ms and the background fades from 600 to 800 ms.
        animatorSet.play(bgAlpha).after(icon1ScaleX);
        animatorSet.setStartDelay(200L);
        animatorSet.start();
        animatorSet.addListener(new LauchAppAnimationListener(this, whitch));
    }

    /**
     * 将字节数组解码为位图，数组为空时返回null
     */
    public Bitmap decodeBytes(byte[] bytes) {
        // Passing null throws NullPointerException when reading length.
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            return null;
        }
    }

}
