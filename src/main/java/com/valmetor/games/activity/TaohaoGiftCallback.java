/*
 * Handles the reply to a gift request that GamePackagesFragment sends for the package named in the
 * constructor. It closes the loading dialog, and if the fragment is still attached, parses the
 * JSON reply. A good reply shows a GiftDialog with the returned code; otherwise a limit toast is
 * shown.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.dialog.GiftDialog;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

class TaohaoGiftCallback implements ResponseCallback {
    final GamePackagesFragment fragment;
    private final String packageName;

    TaohaoGiftCallback(GamePackagesFragment fragment, String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("TAG", "contentTAOHAO:" + content);
        // The dialog is dismissed before the attachment check, so it closes even when the fragment
        // has gone and the reply is dropped.
        fragment.loadingDialog.dismiss();
        if (!fragment.isAdded()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(content);
            String status = obj.getString("status");
            String code = obj.getString("code");
            // Any status other than "Y", or an empty code, shows the limit toast. A missing status
            // or code key throws instead and is only logged.
            if ("Y".equals(status) && !TextUtils.isEmpty(code)) {
                // Mode 2 passes the package name and the returned code, unlike the mode 1 form
                // used for download details.
                new GiftDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.game_gift_dialog_taohao_success), fragment.getActivity().getResources().getString(R.string.game_gift_dialog_taohao_giftcode), "", "", 2, this.packageName, code
                ).show();
            } else {
                ToastUtil.makeText(fragment.getActivity(), fragment
                        .getActivity().getResources().getString(R.string.game_gift_taohao_limit), null, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String content) {
        // The toast is skipped once the fragment is detached, since it needs the activity.
        if (fragment.isAdded()) {
            ToastUtil.makeText(fragment.getActivity(), fragment.getResources().
                    getString(R.string.common_content_fail), null, 3000).show();
        }
    }
}
