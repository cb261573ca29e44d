package com.net.mokeyandroid.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可横向滑动删除行的列表：一行被拖过自身宽度的三分之一即通知 OnDismissCallback，否则弹回
 */
public class SwipeDismissListView extends ListView {
	private OnDismissCallback onDismissCallback;
	private final int touchSlop;
	private float downX;
	private int downPosition = INVALID_POSITION;
	private View downView;
	private boolean swiping;

	public interface OnDismissCallback {
		void onDismiss(int position);
	}

	public SwipeDismissListView(Context context) {
		this(context, null);
	}

	public SwipeDismissListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnDismissCallback(OnDismissCallback onDismissCallback) {
		this.onDismissCallback = onDismissCallback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			swiping = false;
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			downView = downPosition == INVALID_POSITION ? null
					: getChildAt(downPosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			if (downView != null) {
				float deltaX = ev.getX() - downX;
				if (Math.abs(deltaX) > touchSlop) {
					swiping = true;
				}
				if (swiping) {
					downView.setTranslationX(deltaX);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (downView != null && swiping) {
				boolean dismiss = ev.getActionMasked() == MotionEvent.ACTION_UP
						&& Math.abs(ev.getX() - downX) > downView.getWidth() / 3;
				downView.setTranslationX(0);
				downView = null;
				swiping = false;
				if (dismiss && onDismissCallback != null) {
					onDismissCallback.onDismiss(downPosition);
				}
				return true;
			}
			downView = null;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
