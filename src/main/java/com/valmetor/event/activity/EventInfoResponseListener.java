/*
 * Parses the event detail reply into Event_Info_Activity: notices first, then either the empty
 * state when baseInfo is "{}" or every text, count, flag, link and image from baseInfo. The counts
 * and flags set here are the starting state that EventInfoClickListener and
 * EventActionResponseListener later read and change. A missing key throws JSONException from its
 * getString call, and the catch skips all later updates, so views set earlier keep their new
 * values and later ones keep their old ones.
 */
package com.valmetor.event.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class EventInfoResponseListener implements ResponseCallback {

    final Event_Info_Activity activity;

    EventInfoResponseListener(Event_Info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("--activities_info->>", content);
        // Dismissed first, so the dialog closes whatever the parse outcome.
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                // The activity payload is read as a string and parsed again into its own object
                // holding notices and baseInfo.
                String activities_info = jsonObject.getString("activity");
                JSONObject jsonobject = new JSONObject(activities_info);
                activity.eventList = JSON.parseArray(jsonobject.getString("notices"),
                        EventBean.class);
                if (activity.eventList.size() == 0) {
                    activity.noticeLayout.setVisibility(View.GONE);
                } else {
                    activity.noticeLayout.setVisibility(View.VISIBLE);
                    // The loop stops at the shorter of the notice list and noticeTextIds; with 5
                    // notices and 3 ids, 3 are shown. noticeImageIds is indexed with the same i,
                    // so it must be at least as long as noticeTextIds.
                    for (int i = 0; i < activity.eventList.size() && i < activity.noticeTextIds.length; i++) {
                        TextView tv = (TextView) activity.findViewById(activity.noticeTextIds[i]);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(activity.eventList.get(i).getC_NAME());
                        ImageView iv = (ImageView) activity.findViewById(activity.noticeImageIds[i]);
                        iv.setVisibility(View.VISIBLE);
                        activity.imageLoader.displayImage(activity.eventList.get(i).getC_IMG(), iv, activity.displayOptions);
                    }
                }
                // baseInfo is compared as text; an empty object reads as "{}" and switches to the
                // empty layout, hiding the bottom bar and scroll content.
                if (jsonobject.getString("baseInfo").equals("{}")) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.bottomLayout.setVisibility(View.GONE);
                    activity.scrollView.setVisibility(View.GONE);
                } else {
                    JSONObject activity_info = jsonobject.getJSONObject("baseInfo");
                    // The two counts are parsed to ints because EventActionResponseListener
                    // increments and decrements them; the views receive the raw strings.
                    activity.zanCount = Integer.valueOf(activity_info.getString("C_VOTE"));
                    activity.cangCount = Integer.valueOf(activity_info.getString("C_FAVORITE"));
                    activity.eventNumberView.setText(activity_info.getString("C_VIEW"));
                    activity.recommendView.setText(activity_info.getString("C_REASON"));
                    activity.zanCountView.setText(activity_info.getString("C_VOTE"));
                    activity.eventInfoView.setText(activity_info.getString("C_DETAIL"));
                    String startTime = activity_info.getString("C_SDATE");
                    String endTime = activity_info.getString("C_EDATE");
                    // Dates are cut by position: when the first ten characters of both values
                    // match, only those are shown. Otherwise the time is characters 11 to length
                    // minus 3, which for a 19-character value is characters 11 to 15; a time of
                    // 00:00 keeps only the first ten characters, any other time drops the last
                    // three.
                    if (startTime.subSequence(0, 10).equals(endTime.subSequence(0, 10))) {
                        activity.eventTimeView.setText(startTime.subSequence(0, 10));
                    } else {
                        String start = "";
                        String end = "";
                        CharSequence sdate = startTime.subSequence(11, startTime.length() - 3);
                        CharSequence edate = endTime.subSequence(11, endTime.length() - 3);
                        if (sdate.equals("00:00")) {
                            start = start
                                    + startTime.subSequence(0, 10);
                        } else {
                            start = (String) startTime
                                    .subSequence(0, startTime.length() - 3);
                        }
                        if (edate.equals("00:00")) {
                            end = end
                                    + endTime.subSequence(0, 10);
                        } else {
                            end = (String) endTime
                                    .subSequence(0, endTime.length() - 3);
                        }
                        activity.eventTimeView.setText(start + "" + end);
                    }
                    activity.eventNameView.setText(activity_info.getString("C_TITLE"));
                    activity.cangCountView.setText(activity_info.getString("C_FAVORITE"));
                    activity.tipsView.setText(activity_info.getString(""));

                    activity.eventTitle = activity_info.optString("");
                    // Treated as absent when empty or the literal text "null", the string a JSON
                    // null becomes when read as a string; the full-info button is hidden then.
                    if (activity.eventTitle.equals("null")
                            || activity.eventTitle == null
                            || activity.eventTitle.equals("")) {
                        activity.allInfoView.setVisibility(View.GONE);
                    } else {
                        activity.allInfoView.setVisibility(View.VISIBLE);
                    }
                    // eventStartTime holds C_URL, opened by the join click; eventPlace and
                    // eventPrice hold FLAG and FLAG1, where "0" selects the non-grey icon and
                    // makes the next click send the code that increments the count.
                    activity.eventStartTime = activity_info.getString("C_URL");
                    activity.eventPlace = activity_info.getString("FLAG");
                    activity.eventPrice = activity_info.getString("FLAG1");
                    if (activity_info.getString("C_PUBLISHER").equals("null")
                            || activity_info.getString("C_PUBLISHER") == null) {
                        activity.providerView.setText("");
                    } else {
                        activity.providerView.setText(activity_info.getString("C_PUBLISHER"));
                    }
                    // throws if the key is missing, which skips the rest
                    activity_info.getString("C_URL_SHARE");
                    // Recommendation and detail sections are hidden when their value is empty or
                    // the text "null".
                    if (activity_info.getString("C_REASON") == null
                            || activity_info.getString("C_REASON").equals("")
                            || activity_info.getString("C_REASON").equals("null")) {
                        activity.recommendLayout.setVisibility(View.GONE);
                    } else {
                        activity.recommendLayout.setVisibility(View.VISIBLE);
                    }
                    if (activity_info.getString("C_DETAIL") == null
                            || activity_info.getString("C_DETAIL").equals("")
                            || activity_info.getString("C_DETAIL").equals("null")) {
                        activity.eventInfoLayout.setVisibility(View.GONE);
                    } else {
                        activity.eventInfoLayout.setVisibility(View.VISIBLE);
                    }
                    if (activity_info.getString("") == null
                            || activity_info.getString("").equals("")
                            || activity_info.getString("").equals("null")) {
                        activity.tipsLayout.setVisibility(View.GONE);
                    } else {
                        activity.tipsLayout.setVisibility(View.VISIBLE);
                    }
                    if (activity.eventPlace.equals("0")) {
                        activity.zanIcon.setBackgroundResource(R.drawable.activities_ic_favorite);
                    } else {
                        activity.zanIcon.setBackgroundResource(R.drawable.activities_ic_favorite_grey);
                    }
                    if (activity.eventPrice.equals("0")) {
                        activity.cangIcon.setBackgroundResource(R.drawable.activities_ic_star);
                    } else {
                        activity.cangIcon.setBackgroundResource(R.drawable.activities_ic_star_grey);
                    }
                    // A comma in C_IMG means several images: the value is split into one EventBean
                    // per part and shown in the banner, with the single image view hidden. A value
                    // such as a,b,c gives three beans; a value without a comma goes straight to
                    // eventImage.
                    if (activity_info.getString("C_IMG").contains(",")) {
                        activity.banner.setVisibility(View.VISIBLE);
                        activity.eventImage.setVisibility(View.GONE);
                        String img[] = activity_info.getString("C_IMG").split(",");
                        List<EventBean> bannerList = new ArrayList<>();
                        for (int j = 0; j < img.length; j++) {
                            EventBean bean = new EventBean();
                            bean.setC_IMG(img[j]);
                            bannerList.add(bean);
                        }
                        activity.showBanner(bannerList);
                    } else {
                        activity.banner.setVisibility(View.GONE);
                        activity.eventImage.setVisibility(View.VISIBLE);
                        activity.imageLoader.displayImage(activity_info.getString("C_IMG"), activity.eventImage,
                                activity.displayOptions);
                    }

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
        // Only the dialog closes on failure; the screen keeps whatever it showed before.
        activity.progressDialog.dismiss();
    }

}
