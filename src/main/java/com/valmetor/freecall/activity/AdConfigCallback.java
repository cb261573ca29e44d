/*
 * Saves the raw ad-config response in CallMainActivity's preferences editor under
 * "ad_shared_app_config". On a failed request the stored value stays as it was.
 */
package com.valmetor.freecall.activity;

import android.annotation.SuppressLint;

import net.tsz.afinal.http.AjaxCallBack;

class AdConfigCallback extends AjaxCallBack<String> {
	final CallMainActivity activity;

    AdConfigCallback(CallMainActivity callMainActivity)
    {
        activity = callMainActivity;
    }

	@SuppressLint("CommitPrefEdits")
    @Override
	public void onSuccess(String content) {
        activity.editor.putString("ad_shared_app_config", content);
        // commit writes synchronously on the calling thread, which is what the lint suppression
        // above allows.
        activity.editor.commit();
    }

}
