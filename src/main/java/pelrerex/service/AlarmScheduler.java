/*
 * Starts and stops a repeating alarm that delivers an Intent with the given action to a service
 * class. Cancelling works only when the class and action match the ones used to start, because
 * both calls build the same PendingIntent with request code 0.
 */
package pelrerex.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {
	public static void startRepeatingService(Context context, int seconds, Class<?> c, String action) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, c);
		i.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

		// Fires at once, then every seconds*1000 ms of time since boot, without waking the device.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), seconds * 1000,
				pendingIntent);
	}

	public static void cancelService(Context context, Class<?> c, String action) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, c);
		i.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.cancel(pendingIntent);
	}
}
