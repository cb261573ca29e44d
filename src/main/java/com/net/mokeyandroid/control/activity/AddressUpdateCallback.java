/*
 * Handles the server reply to an address change in My_Info_Activity. The new address is captured
 * at construction and written to addText when the reply is not a failure. A network error only
 * shows a connection-timeout toast for 3000 ms.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class AddressUpdateCallback implements ResponseCallback {
    final My_Info_Activity activity;
    private final String address;

    AddressUpdateCallback(My_Info_Activity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onError(String tag) {
        ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_connect_timeout), null, 3000)
                .show();
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "---修改地址>>>>>" + response);
        try {
            JSONObject jSONObject = new JSONObject(response);
            // Only the literal status "N" counts as failure; any other value, including "Y",
            // displays the new address.
            if (TextUtils.equals(jSONObject.getString("status"), "N")) {
                activity.showErrorDialog("修改地址失败");
            } else {
                activity.addText.setText(address);
            }
            // The bottom address dialog closes after either outcome; a JSON parse error jumps to
            // the catch before this line runs.
            activity.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
