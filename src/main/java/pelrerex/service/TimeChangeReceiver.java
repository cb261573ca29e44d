package pelrerex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;

/**
 * 此广播接收器接收时间变更的广播
 * 
 */
public class TimeChangeReceiver extends BroadcastReceiver {
	/**
	 * 时间变更的Action
	 */
	private static final String TIME_SET_ACTION = "android.intent.action.TIME_SET";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only a manual time set counts; if the new time falls in hour 0 (00:00–00:59),
		// "isPromptUpdate" is reset to "0" in the "pelrerex" preferences.
		if (TIME_SET_ACTION.equals(intent.getAction())) {
			Time time = new Time();
			time.setToNow();
			if (time.hour == 0) {

				SharedPreferences.Editor editor = context.getSharedPreferences("pelrerex", 0).edit();
				editor.putString("isPromptUpdate", "0");
				editor.commit();
			}

		}

	}

}
