package com.net.mokeyandroid.control.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 按键启动动画的底层容器（波纹图标放在其中）。波纹：几个圆圈从指定位置逐个放大并淡出，播放一次
 */
public class RippleBackground extends RelativeLayout {
	private static final int RIPPLE_COUNT = 3;
	private static final int RIPPLE_SIZE = 120;
	private static final long RIPPLE_DURATION = 900;

	/** 波纹动画；播放结束时通知加在其上的监听 */
	public AnimatorSet animatorSet = new AnimatorSet();
	private final List<View> rippleViews = new ArrayList<View>();
	private int rippleX;
	private int rippleY;

	public RippleBackground(Context context) {
		super(context);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 波纹中心（像素，相对本容器的左上角） */
	public void setLocation(int x, int y) {
		rippleX = x;
		rippleY = y;
	}

	public void startRippleAnimation() {
		for (View view : rippleViews) {
			removeView(view);
		}
		rippleViews.clear();
		List<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(Color.argb(96, 255, 255, 255));
			View view = new View(getContext());
			view.setBackgroundDrawable(circle);
			LayoutParams params = new LayoutParams(RIPPLE_SIZE, RIPPLE_SIZE);
			params.leftMargin = rippleX - RIPPLE_SIZE / 2;
			params.topMargin = rippleY - RIPPLE_SIZE / 2;
			addView(view, params);
			rippleViews.add(view);
			long delay = i * RIPPLE_DURATION / RIPPLE_COUNT;
			animators.add(delayed(ObjectAnimator.ofFloat(view, "scaleX", 0f, 3f), delay));
			animators.add(delayed(ObjectAnimator.ofFloat(view, "scaleY", 0f, 3f), delay));
			animators.add(delayed(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), delay));
		}
		animatorSet.playTogether(animators);
		animatorSet.start();
	}

	private static Animator delayed(ObjectAnimator animator, long delay) {
		animator.setDuration(RIPPLE_DURATION);
		animator.setStartDelay(delay);
		return animator;
	}
}
