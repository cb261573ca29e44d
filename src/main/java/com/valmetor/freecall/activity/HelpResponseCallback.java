/*
 * Handles the help request's response for HelpActivity: a JSON reply whose "status" is "Y" has its
 * "info" value loaded into the activity's webView, and any other status is ignored.
 */
package com.valmetor.freecall.activity;

import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class HelpResponseCallback implements ResponseCallback {
    HelpResponseCallback(HelpActivity activity) {
        owner = activity;
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onSuccess(String response) {
        try {
            final JSONObject jsonObj = new JSONObject(response);
            final String statusValue = jsonObj.getString("status");

            if (TextUtils.equals(statusValue, "Y")) {
                String indexInfo = jsonObj.getString("info");
                owner.webView.loadUrl(indexInfo);
            }
        } catch (Exception e) {
            // Bad JSON or a missing key lands here and leaves the page unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String statusValue) {
        // Only an empty or null status shows the timeout toast, with 3000 passed as its duration.
        if (TextUtils.isEmpty(statusValue)) {
            ToastUtil.makeText(owner, owner.getResources().getString(R.string.common_connect_timeout), null, 3000)
                    .show();
        }
    }

    private final HelpActivity owner;
}
