/*
 * Handles the server's reply to a status check of an activation code that is already known. A "Y"
 * status stores the code through the main helper, asks the launch activity for its key info and
 * schedules navigation with argument 2. Any other status schedules navigation with argument 1.
 */
package com.net.mokeyandroid.activity;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import org.json.JSONObject;

/**
 * Handles the status response for an active code.
 */
class ActivationCheckCallback implements ResponseCallback {
    final LaunchActivity activity;
    private final String activationCode;

    ActivationCheckCallback(LaunchActivity activity, String activationCode) {
        this.activity = activity;
        this.activationCode = activationCode;
    }

    @Override
    public void onSuccess(String response) {
        // A null response does nothing, so this path makes no navigation call at all.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equals("Y")) {
                    PelreRexApplication.getInstance().getMainHelper().saveActivationCode(activity, activationCode);
                    activity.requestKeyInfoFor(activationCode);
                    activity.navigateAfterDelay(2);
                } else {
                    activity.navigateAfterDelay(1);
                }
            } catch (Exception e) {
                // Unparseable JSON or a missing "status" key is only printed, and no navigation
                // follows.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onError(String error) {
        // Only a non-null error message shows the network error. A null error is ignored.
        if (error != null) {
            activity.showNetworkError();
        }
    }
}
