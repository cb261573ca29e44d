/*
 * Handles the reply that may carry an activation code and picks the next launch step. A non-empty
 * "activecode" is saved and handled like an approved code: key info is requested and navigation is
 * scheduled with 2. Without one, the activity's stored license decides. No license means
 * navigation with 1. A license with a network connection retries activation with it. A license
 * without a connection shows the network error. A failed request shows a timeout toast and closes
 * the activity through ConnectTimeoutRunnable.
 */
package com.net.mokeyandroid.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import pelrerex.common.PelreRexManager;
import pelrerex.common.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response carrying the active code.
 */
class ActivationResponseCallback implements ResponseCallback {
    final LaunchActivity activity;

    ActivationResponseCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "launch====111===" + response + "---->>>>" + PelreRexManager.getInstance().getSaveUtil().qrDataPath);
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws when "activecode" is absent. That lands in the JSONException
                // catch and skips every branch below, so nothing is scheduled.
                String activationCode = jsonObject.getString("activecode");
                if (!TextUtils.isEmpty(activationCode)) {
                    PelreRexApplication.getInstance().getMainHelper().saveActivationCode(activity, activationCode);
                    activity.requestKeyInfoFor(activationCode);
                    activity.navigateAfterDelay(2);
                } else {
                    String licenseCode = activity.readLicense();
                    // An empty license and a null license both count as none here, because
                    // TextUtils.isEmpty accepts null.
                    if (TextUtils.isEmpty(licenseCode)) {
                        activity.navigateAfterDelay(1);
                    } else if (SystemUtils.getInstance().isNetworkConnected(activity)) {
                        activity.activate(licenseCode);
                    } else {
                        activity.showNetworkError();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onError(String errorMsg) {
        // The runnable fires 3000 ms after the error. It shows the timeout toast and finishes the
        // activity.
        new Handler().postDelayed(new ConnectTimeoutRunnable(this), 3000);
    }
}
