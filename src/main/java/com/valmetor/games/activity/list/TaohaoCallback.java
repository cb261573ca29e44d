/*
 * Handles the reply to a code-draw request. onSuccess dismisses the loading dialog and parses the
 * reply. Status "Y" with a non-empty "code" opens a GiftDialog of type 2 carrying loadUrl and the
 * drawn code, and any other parsed reply shows the limit toast.
 */
package com.valmetor.games.activity.list;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.dialog.GiftDialog;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

class TaohaoCallback implements ResponseCallback {
    final GameGiftAdapter adapter;
    private final String loadUrl;

    /**
     * loadUrl holds whatever requestGift got as giftCode, which GiftClickListener fills with the
     * gift's JARNAME.
     */
    TaohaoCallback(GameGiftAdapter adapter, String loadU) {
        this.adapter = adapter;
        loadUrl = loadU;
    }

    @Override
    public void onSuccess(String result) {
        Log.e("TAG", "contentTAOHAO:" + result);
        adapter.loadingDialog.dismiss();

        JSONObject json;
        try {
            // Text that is not JSON, or lacks "status" or "code", throws JSONException, which is
            // printed; neither the dialog nor the toast appears.
            json = new JSONObject(result);
            // 获取json数据
            String status = json.getString("status");
            String code = json.getString("code");
            // 截取返回数据，判断状态码，成功后进行下一步操作
            if ("Y".equals(status) && !TextUtils.isEmpty(code)) {

                GiftDialog codeDialog = new GiftDialog(
                        adapter.context,
                        adapter.context.getResources().getString(
								R.string.game_gift_dialog_taohao_success),
                        adapter.context.getResources().getString(
								R.string.game_gift_dialog_taohao_giftcode), "",
                        "", 2, loadUrl, code);
                codeDialog.show();

            } else {
                ToastUtil.makeText(
                        adapter.context,
                        adapter.context.getResources().getString(
								R.string.game_gift_taohao_limit), null, 0)
                        .show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String result) {
    }

    @Override
    public void onStart(String url) {
    }
}
