/*
 * Handles the answer URL request. A response with status "Y" loads its "url" value into the
 * activity's WebView, and an error may show a timeout toast.
 */
package com.net.mokeyandroid.main;

import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class AnswerUrlCallback implements ResponseCallback {
    final AnswerActivity activity;
    
    AnswerUrlCallback(final AnswerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onStart(String response) {

	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			// Any other status leaves the WebView as it is. A malformed body or a missing key is
			// caught and only printed.
			if (TextUtils.equals(status, "Y")) {
				String moreAnswer = jsonObject.getString("url");
				activity.webView.loadUrl(moreAnswer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		// The timeout toast appears only for a null or empty error, so a non-empty error message
		// is ignored.
		if (TextUtils.isEmpty(error)) {
			ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_connect_timeout), null, 3000).show();
		}
	}
}
