package com.net.mokeyandroid.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 模拟来电的接听按钮：每次调用 startWaveAnimation 放大并淡出一次（波纹）
 */
public class GlowPadView extends ImageView {

	public GlowPadView(Context context) {
		super(context);
	}

	public GlowPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startWaveAnimation() {
		AnimationSet wave = new AnimationSet(true);
		wave.addAnimation(new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		wave.addAnimation(new AlphaAnimation(1f, 0.4f));
		wave.setDuration(800);
		startAnimation(wave);
	}
}
