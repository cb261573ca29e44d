/*
 * ScrollView that reports each new vertical scroll offset to an optional listener and leaves
 * mostly horizontal drags to its children. onInterceptTouchEvent sums absolute X and Y movement
 * since the last down and refuses to intercept while the X total is larger, deferring to
 * ScrollView otherwise.
 */
package com.example.ichujian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnScrollPositionListener scrollListener;

    private float lastX, lastY, totalDx, totalDy;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setOnScrollListener(OnScrollPositionListener listener) {
    	scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
    	super.onScrollChanged(x, y, oldx, oldy);
    	
    	if(scrollListener != null) {
    		// Passes only the new Y offset; the X offset and the old values are dropped.
    		scrollListener.onScrollPosition(y);
    	}
    }



    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
        float x = ev.getX(), y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0f;
                totalDy = 0f;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDx = Math.abs(x - lastX), moveDy = Math.abs(y - lastY);
                totalDx += moveDx;
                totalDy += moveDy;
                lastX = x;
                lastY = y;
                // Example: moves of (5,2) then (4,3) give totals 9 and 5, so the gesture stays
                // with the child.
                if (totalDx > totalDy) {
                    // 水平滑动，不拦截
                    return false;
                } else {
                    // 交给ScrollView判断是否拦截
                    break;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    public interface OnScrollPositionListener {
    	void onScrollPosition(int scrollY);
    }

}
