/*
 * Hides the soft keyboard on the group-member screen when the user starts dragging the list, so
 * the keyboard does not cover it. onScroll does nothing.
 */
package com.valmetor.freecall.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ActivityScrollListener implements AbsListView.OnScrollListener {
	final AddGroupMembersActivity activity;

    ActivityScrollListener(AddGroupMembersActivity addGroupMembersActivity)
    {
        activity = addGroupMembersActivity;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1,
                         int paramInt2, int paramInt3) {

    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // Case 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL. The idle and fling states fall to
        // default and leave the keyboard as it is.
        switch (paramInt) {
            case 1:
                // peekDecorView returns null while the window has no views yet, and the keyboard
                // call is skipped in that case.
                if (activity.getWindow().peekDecorView() != null)
                    ((InputMethodManager) activity
                            .getSystemService("input_method"))
                            .hideSoftInputFromWindow(
                                    paramAbsListView.getWindowToken(), 0);
		break;
		default:
			break;
		}
	}
}
