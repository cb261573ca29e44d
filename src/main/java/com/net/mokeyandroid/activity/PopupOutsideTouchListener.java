/*
 * Touch listener for the menu popup that dismisses it when a finger lifts outside the
 * popupmenu_view child of the anchor view. Every touch is reported as consumed.
 */
package com.net.mokeyandroid.activity;

import android.view.MotionEvent;
import android.view.View;

import com.net.mokeyandroid.R;

/**
 *判断是否点击在弹出菜单范围之外了的监听器。
 */
class PopupOutsideTouchListener implements View.OnTouchListener {

	private final View anchorView;
	final MainActivity activity;

	PopupOutsideTouchListener(MainActivity mainActivity,View anchorView){
		this.activity=mainActivity;
		this.anchorView=anchorView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The bounds are the child's layout position within its parent, compared with the event's
		// coordinates relative to the touched view.
		int top=anchorView.findViewById(R.id.popupmenu_view).getTop();
		int left=anchorView.findViewById(R.id.popupmenu_view).getLeft();
		int bottom=anchorView.findViewById(R.id.popupmenu_view).getBottom();
		int right=anchorView.findViewById(R.id.popupmenu_view).getRight();
		int y = (int) event.getY();
		int x = (int) event.getX();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// For example, with left 0 and right 300, a release at x 320 dismisses the popup,
			// while one at x 150 inside the vertical range does not.
			if(x>right || x<left ||y<top||y>bottom){
				activity.menuPopup.dismiss();
			}
		}
		return true;
	}

}
