/*
 * Handles one page of customer-service chat history for a Game_CSE_Activity. Each entry of the
 * "message" array becomes a Game_New_Bean in the activity's serviceMessages, stamped with the
 * current agent nickname and, for type "1", the agent logo. A page of exactly five entries keeps
 * paging on and advances pageNumber; the new entries are then merged into sentMessages, a greeting
 * is appended on the first page, and the list is refreshed.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据返回处理
 * 
 */
class CseMessagesCallback implements com.example.ichujian.http.ResponseCallback {

    final Game_CSE_Activity owner;

    CseMessagesCallback(Game_CSE_Activity activity) {
        owner = activity;
    }

    @Override
    public void onStart(String paramString) {

    }

    @Override
    public void onSuccess(String paramString) {
        try {
            Log.e("tag", "----getmseeage>>>>" + paramString);
            JSONObject j = new JSONObject(paramString);
            String status = j.getString("status");
            if (TextUtils.equals(status, "Y")) {
                // Fields missing from an entry become empty strings through optString, so the type
                // check below compares a non-null value.
                JSONArray ja = (JSONArray) j.get("message");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jsonObject = (JSONObject) ja.opt(i);
                    Game_New_Bean bean = new Game_New_Bean();
                    bean.setC_IMG(jsonObject.optString("C_IMG"));
                    bean.setC_ID(jsonObject.optString("C_ID"));
                    bean.setC_TYPE(jsonObject.optString("C_TYPE"));
                    bean.setC_MESS(jsonObject.optString("C_MESS"));
                    bean.setC_DATE(jsonObject.optString("C_DATE"));
                    bean.setRN(jsonObject.optString("RN"));
                    bean.setC_UID(jsonObject.optString("C_UID"));
                    bean.setC_HEADIMAGE(jsonObject.optString("C_HEADIMAGE"));
                    bean.setC_NAME(owner.nickname);
                    if (bean.getC_TYPE().equals("1")) {
                        bean.setC_LOGO(owner.logo);
                    }
                    owner.serviceMessages.add(bean);
                }
            }

            // Runs whatever the status was. Five is the page size: a full page registers the
            // activity as the list's pull listener and advances pageNumber, while a shorter page
            // removes the listener.
            if (owner.serviceMessages.size() == 5) {
                owner.messageList.setXListViewListener(owner);
                owner.pageNumber += 1;
            } else {
                owner.messageList.setXListViewListener(null);
            }
            // Reverse, append, reverse puts the new entries in front in reverse order:
            // sentMessages [x, y] with serviceMessages [p, q] gives [y, x], then [y, x, p, q],
            // then [q, p, x, y]. With one or no element the first reverse would change nothing, so
            // it is skipped.
            if (owner.sentMessages.size() > 1) {
                Collections.reverse(owner.sentMessages);
            }
            owner.sentMessages.addAll(owner.serviceMessages);
            Collections.reverse(owner.sentMessages);
            // pageNumber was already advanced above for a full page, so both cases mean this was
            // the load made at pageNumber 1: fewer than five with pageNumber still 1, or five with
            // pageNumber moved from 1 to 2. Only then is the greeting appended at the end.
            if (owner.serviceMessages.size() < 5 && owner.pageNumber == 1
                    || owner.serviceMessages.size() == 5 && owner.pageNumber == 2) {
                Game_New_Bean bean2 = new Game_New_Bean();
                bean2.setC_IMG("");
                bean2.setC_DATE(Game_CSE_Activity.getCurrentTime());
                bean2.setC_TYPE("0");
                bean2.setC_MESS("Hi,我是客服...");
                bean2.setC_NAME("客服");
                owner.sentMessages.add(bean2);
            }
            // The refresh indicator is stopped and the adapter notified whether or not any entries
            // were added.
            owner.messageList.stopRefresh();
            owner.messageAdapter.notifyDataSetChanged();

            // Same first-page test as above: only the first load selects the end of the list, and
            // later pages leave the selection alone.
            if (owner.serviceMessages.size() < 5 && owner.pageNumber == 1
                    || owner.serviceMessages.size() == 5 && owner.pageNumber == 2) {
                owner.messageList.setSelection(owner.messageAdapter.getCount());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String paramString) {
        ToastUtil.makeText(owner, owner.getResources().getString(R.string.common_content_fail), null, 3000)
                .show();
    }
}
