/*
 * Handles the server reply to a like or favourite toggle sent from the event detail screen. The
 * action code given at construction picks one of four branches, each updating one icon, one flag
 * and one counter on Event_Info_Activity. The flag it writes (eventPlace or eventPrice) is what
 * EventInfoClickListener reads to choose the next code, so each successful reply flips the toggle.
 */
package com.valmetor.event.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

class EventActionResponseListener implements ResponseCallback {

    /**
     * Action code sent with the request; compared with "00", "01", "05" and "06" to pick which
     * widget, flag and counter to update.
     */
    private final String actionType;

    final Event_Info_Activity activity;

    EventActionResponseListener(Event_Info_Activity eventInfoActivity, String str) {
        activity = eventInfoActivity;
        actionType = str;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("--user_action-->", content);
        // Dismissed before parsing, so the dialog closes even when the JSON is malformed and the
        // catch below swallows the error.
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                Log.e("--action-->", "");
                // Example: with eventPlace "0" the click sends "00"; on success the grey icon is
                // set, eventPlace becomes "1" and zanCount goes from 4 to 5, so the next click
                // sends "06", whose branch reverses all three.
                if (actionType.equals("00")) {
                    activity.zanIcon
                            .setBackgroundResource(R.drawable.activities_ic_favorite_grey);
                    activity.eventPlace = "1";
                    activity.zanCount++;
                    activity.zanCountView.setText(activity.zanCount + "");
                } else if (actionType.equals("01")) {
                    activity.cangIcon
                            .setBackgroundResource(R.drawable.activities_ic_star_grey);
                    activity.eventPrice = "1";
                    activity.cangCount++;
                    activity.cangCountView.setText(activity.cangCount + "");
                } else if (actionType.equals("05")) {
                    activity.cangIcon
                            .setBackgroundResource(R.drawable.activities_ic_star);
                    activity.eventPrice = "0";
                    activity.cangCount--;
                    activity.cangCountView.setText(activity.cangCount + "");
                } else if (actionType.equals("06")) {
                    activity.zanIcon
                            .setBackgroundResource(R.drawable.activities_ic_favorite);
                    activity.eventPlace = "0";
                    activity.zanCount--;
                    activity.zanCountView.setText(activity.zanCount + "");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String obj) {

    }

    @Override
    public void onError(String error) {
        // Only the dialog closes on failure; icons, flags and counters keep their values, so a
        // later click sends the same code again.
        activity.progressDialog.dismiss();
    }

}
