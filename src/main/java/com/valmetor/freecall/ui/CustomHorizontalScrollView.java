/*
 * Horizontal scroller that lets go of gestures moving more vertically than horizontally, and keeps
 * its parent from taking a drag it is already handling. onInterceptTouchEvent adds up travel since
 * the last down event in the four float fields. onTouchEvent changes the parent's interception
 * flag on down and on move.
 */
package com.valmetor.freecall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // Totals reset on each down event, so every gesture is measured on its own and
                // earlier swipes carry no weight.
                totalDy = 0;
                totalDx = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth travel counts fully: x moves of +5
                // then -5 give totalDx 10, not 0.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // 纵向滑动较多时不拦截，交给子视图处理
                if (totalDx < totalDy) {
                    return false;
                }
        }
        // Down events, other actions and moves that are mostly horizontal all fall through to the
        // default interception logic.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // On down the parent may intercept again, undoing the block set by an earlier
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Once this view is dragging, the parent can't intercept for the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

}
