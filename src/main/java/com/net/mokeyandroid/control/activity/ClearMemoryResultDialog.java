/*
 * Kill callback that compares memory usage before and after clearing, shows a toast with the freed
 * amount or a "nothing cleared" text, then finishes the activity with a fade transition.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

class ClearMemoryResultDialog implements ClearMemoryActivity.KillCallback {
	final ClearMemoryHandler handler;

	ClearMemoryResultDialog(ClearMemoryHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onKilled(int currentUsedPercent) {
		// This local shadows the activity's field: it is the percent passed in minus usage read
		// now, e.g. 72 passed and 65 now gives 7.
		int killedCount = currentUsedPercent
				- handler.activity.getMemoryUsagePercent(handler.activity);
		// Only an exact zero picks the no-clear text. Any other difference, including a negative
		// one, goes to the success text.
		if (killedCount == 0) {
			ToastUtil.makeText(
					handler.activity,
					handler.activity.getResources().getString(
							R.string.common_no_clear), null,
					1).show();
		} else {
			// Multiplying before dividing keeps precision under integer arithmetic, e.g. total
			// 2048 and 7 gives 14336 / 100 = 143 MB.
			ToastUtil.makeText(
					handler.activity,
					handler.activity.getResources().getString(
							R.string.common_clear_success)
							+ handler.activity.totalMemorySize * killedCount
							/ 100L + "MB" + handler.activity.getResources().getString(R.string.common_cache), null,
					1).show();

		}

		// The transition must follow finish so the fade animations apply to this activity's exit.
		handler.activity.finish();
		handler.activity.overridePendingTransition(R.anim.alpha_action_in,
				R.anim.alpha_action_out);
	}
}
