/*
 * Dispatches clicks on the event detail screen: opening the full-info page, toggling like and
 * favourite, joining the event, and going back. Like and favourite pick an action code from the
 * activity's current flag and pass it to recordAction, whose reply EventActionResponseListener
 * uses to flip that flag, so the flag must match the icon state. The like, favourite and join
 * branches send a logged-out user to the login screen instead.
 */
package com.valmetor.event.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valmetor.event.action.UserActionHelper;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class EventInfoClickListener implements View.OnClickListener {

    final Event_Info_Activity activity;

    EventInfoClickListener(Event_Info_Activity event_Info_Activity) {
        this.activity = event_Info_Activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.all_event_info:
                // eventTitle goes out under the "url" key; EventInfoResponseListener fills it and
                // hides this button when it is empty.
                intent.putExtra("url", activity.eventTitle);
                intent.setClass(activity, Event_H5_Info_Activity.class);
                activity.startActivity(intent);
                break;
            case R.id.zan_layout:
                if (activity.userDao.isLoggedOut()) {
                    intent.setClass(activity, ValmetorLoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    // isFastClick drops rapid repeats, so a double tap does not send two toggles
                    // before the first reply flips the flag.
                    if (!AppUtils.isFastClick()) {
                        // Flag "0" sends "00" and any other value sends "06"; eventDetailUrl
                        // serves as the holder for the action code.
                        if (activity.eventPlace.equals("0")) {
                            activity.eventDetailUrl = "00";
                        } else {
                            activity.eventDetailUrl = "06";
                        }
                        activity.recordAction(activity.eventDetailUrl);
                    }
                }

                break;
            case R.id.cang_layout:
                if (activity.userDao.isLoggedOut()) {
                    intent.setClass(activity, ValmetorLoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    if (!AppUtils.isFastClick()) {
                        // Same scheme for favourite: flag "0" sends "01", anything else "05".
                        if (activity.eventPrice.equals("0")) {
                            activity.eventDetailUrl = "01";
                        } else {
                            activity.eventDetailUrl = "05";
                        }
                        activity.recordAction(activity.eventDetailUrl);
                    }
                }

                break;
            case R.id.jion_event:
                // A logged-out user gets a login intent; otherwise the join is recorded and the
                // intent becomes a VIEW of eventStartTime, which holds the detail reply's C_URL.
                // startActivity runs in both cases.
                if (activity.userDao.isLoggedOut()) {
                    intent.setClass(activity, ValmetorLoginActivity.class);
                } else {
                    activity.eventDetailUrl = "";
                    UserActionHelper.recordAction(activity, activity.eventId,
                            activity.eventDetailUrl, activity.userDao.getuid(), activity.imei);
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(activity.eventStartTime);
                    intent.setData(content_url);
                }
                activity.startActivity(intent);
                break;
            case R.id.event_common_lv_back:
                activity.finish();
                break;
        }

    }
}
