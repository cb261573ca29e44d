/*
 * FrameLayout that turns a horizontal drag into a left or right swipe callback.
 * onInterceptTouchEvent records the down point and takes over the gesture once it moves past touch
 * slop horizontally while staying within slop vertically. onTouchEvent then sums the X movement
 * and, on lift, reports a swipe if the sum reaches a quarter of the layout width. When a
 * HorizontalScrollView is set, a touch that starts on it asks this layout and its ancestors to
 * stop intercepting the rest of that gesture.
 */
package com.example.ichujian.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class DetectTouchGestureLayout extends FrameLayout {

	private int lastRawX;
	private int downX, downY;
	private int layoutWidth;
	/**
	 * Net X distance of the current horizontal swipe; positive means the finger moved left. Reset
	 * on every lift.
	 */
	private int swipeDistance;
	private int touchSlop;
	private boolean isHorizontalSwipe;

	private OnSwipeGestureListener listener;
	
	HorizontalScrollView horizontalScrollView;

	public DetectTouchGestureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		swipeDistance = 0;
	}

	public void setSwipeGestureListener(OnSwipeGestureListener listener) {
		this.listener = listener;
	}
	
	public void setHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
		this.horizontalScrollView = horizontalScrollView;
	}

	@Override
	protected void onLayout(boolean firstLayout, int left, int top, int right, int bottom) {
		super.onLayout(firstLayout, left, top, right, bottom);

		// Cached for the quarter-width swipe threshold.
		layoutWidth = getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastRawX = downX = (int)ev.getRawX();
				downY = (int)ev.getRawY();

				if (horizontalScrollView != null) {
					boolean isTouchInside = isTouchInsideView(ev);
					if (isTouchInside) {
						requestDisallowInterceptTouchEvent(true);
					} else {
						requestDisallowInterceptTouchEvent(false);
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int rawX = (int) ev.getRawX();
				int rawY = (int) ev.getRawY();
				// Example with slop 16: moving 30 px sideways and 5 px vertically intercepts,
				// while 30 px sideways and 20 px vertically does not.
				if (Math.abs(rawX - downX) > touchSlop && Math.abs(rawY - downY) < touchSlop) {
					intercept = true;
				}
				break;
			}
		}

		if (!intercept) {
			intercept = super.onInterceptTouchEvent(ev);
		}

		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				int movedX = (int) event.getRawX();
				// dX is positive when the finger moves left, measured from the previous event; the
				// first one starts from the down point stored during interception.
				int dX = lastRawX - movedX;
				lastRawX = movedX;

				int rawY = (int)event.getRawY();
				if (Math.abs(movedX-downX) > touchSlop && Math.abs(rawY - downY) < touchSlop) {
					isHorizontalSwipe = true;
				}

				// 水平滑动时累计滑动距离
				if (Math.abs(movedX-downX) >= 0 && isHorizontalSwipe) {
					swipeDistance += dX;
				}
				break;
				}
			case MotionEvent.ACTION_UP:
				// 滑动距离达到布局宽度的1/4时触发回调
				int layoutFullWidth4 = layoutWidth / 4;
				isHorizontalSwipe = false;
				if (Math.abs(swipeDistance) >= layoutFullWidth4) {
					if (swipeDistance > 0) {
						listener.onSwipeLeft();
					} else {
						listener.onSwipeRight();
					}
				}
				swipeDistance = 0;
			break;

			default:
			break;
		}
		// Consumes every event, so the moves and the lift keep arriving here.
		return true;
	}
	
	private boolean isTouchInsideView(MotionEvent ev) {
		Rect globalRect = new Rect();
		horizontalScrollView.getGlobalVisibleRect(globalRect);
		return globalRect.contains((int)ev.getRawX(), (int)ev.getRawY());
	}

	public interface OnSwipeGestureListener {
		void onSwipeLeft();

		void onSwipeRight();
	}

}
