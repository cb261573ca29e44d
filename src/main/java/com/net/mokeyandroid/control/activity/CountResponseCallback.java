/*
 * HTTP callback for the click statistics. On success it parses the JSON, stores the four key
 * counts and the total on the activity, and shows the date range. It then sets the three-part
 * round progress and the four count texts, and starts CountAnimationThread to count up the total.
 * onStart and onError do nothing.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class CountResponseCallback implements ResponseCallback {
	final ClickNumActivity activity;
	private final int type;
	private final String payload;

	CountResponseCallback(ClickNumActivity activity, int type, String payload) {
		this.activity = activity;
		this.type = type;
		this.payload = payload;
	}

	@Override
	public void onStart(String flag) {
	}

	@Override
	public void onSuccess(String result) {
		JSONObject jsnobject;
		try {
			jsnobject = new JSONObject(result);
			// When status is not "Y" the counts are left unchanged, but the rest of the method
			// still runs with the activity's earlier values.
			if (TextUtils.equals(jsnobject.getString("status"), "Y")) {
				JSONObject countJson = jsnobject.getJSONObject("count");
				activity.firstKeyCount = countJson.getInt("1");
				activity.secondKeyCount = countJson.getInt("2");
				activity.thirdKeyCount = countJson.getInt("3");
				activity.fourthKeyCount = countJson.getInt("4");
				activity.totalCount = countJson.getInt("-1");
			}
			// Any JSON exception skips every step after it, including the count animation.
			activity.showDate(type, payload);

			// Dividing by the total as a float gives each key's share in percent. With a total of
			// 0 it gives NaN (rounds to 0) for a zero count and Infinity (rounds to
			// Integer.MAX_VALUE) otherwise.
			int progressNum1 = Math.round(activity.firstKeyCount
					/ (float) activity.totalCount * 100);
			int progressNum2 = Math.round(activity.secondKeyCount
					/ (float) activity.totalCount * 100);
			int progressNum3 = Math.round(activity.thirdKeyCount
					/ (float) activity.totalCount * 100);

			// The bounds are cumulative, so each arc starts where the previous one ends. Counts
			// 30, 20 and 10 of 100 give setProgress(30, 50, 60). The fourth key appears only as
			// text.
			activity.progressRound.setProgress(progressNum1, progressNum1
					+ progressNum2, progressNum1 + progressNum2 + progressNum3);
			activity.firstKeyNumView.setText(activity.firstKeyCount + "");
			activity.secondKeyNumView.setText(activity.secondKeyCount + "");
			activity.thirdKeyNumView.setText(activity.thirdKeyCount + "");
			activity.fourthKeyNumView.setText(activity.fourthKeyCount + "");
			new CountAnimationThread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String arg1) {
	}
}
