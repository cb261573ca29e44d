package com.valmetor.games.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.valmetor.games.view.photo.OnViewTapListener;

/**
 * 看大图用的图片视图：居中完整显示，点按通知 OnViewTapListener。
 */
public class PhotoView extends ImageView {
	private OnViewTapListener viewTapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && viewTapListener != null) {
			viewTapListener.onViewTap(this, event.getX(), event.getY());
		}
		return true;
	}
}
