package com.net.mokeyandroid.broadcast;

import android.content.Context;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import org.json.JSONException;
import org.json.JSONObject;

class BootActivationCallback implements ResponseCallback {
    private final Context context;

    BootActivationCallback(final BootBroadcastReceiver outerReceiver, Context context) {
      this.context = context;
    }

    @Override
    public void onStart(String data) {

    }

    @Override
    public void onSuccess(String data) {
      if (data != null) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          if (!jsonObject.getString("activecode").equals("")) {
            PelreRexApplication.getInstance().getMainHelper().saveActivationCode(context, jsonObject.getString("activecode"));
            if (PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)) {
              PelreRexApplication.getInstance().startNotificationService();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onError(String error) {

    }

  }
