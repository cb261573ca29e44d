package com.net.mokeyandroid.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 按键启动动画的底层容器（波纹图标放在其中）
 */
public class RippleBackground extends RelativeLayout {

	public RippleBackground(Context context) {
		super(context);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
