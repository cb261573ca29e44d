/*
 * Handles the reply to a gift claim made from one row. onSuccess dismisses the adapter's loading
 * dialog and parses the reply, and only status "Y" with a non-empty "code" counts as success. On
 * success it moves the adapter's shared counters by one, shows a toast and rewrites the row's
 * state line. It then turns the button into a view button handled by RetryClickListener and
 * reports the gift id through the adapter's giftCallback. onError and onStart do nothing.
 */
package com.valmetor.games.activity.list;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

class GiftFetchCallback implements ResponseCallback {
    final GameGiftAdapter adapter;
    private final GameGiftAdapter.GiftViewHolder holder;
    private final String giftId;

    GiftFetchCallback(GameGiftAdapter adapter, GameGiftAdapter.GiftViewHolder holder1, String gid) {
        this.adapter = adapter;
        holder = holder1;
        giftId = gid;
    }

    @Override
    public void onSuccess(String result) {
        Log.e("TAG", "礼包获取：" + result);

        adapter.loadingDialog.dismiss();

        JSONObject json;
        try {
            // A reply that is not JSON, or lacks "status" or "code", throws JSONException, which
            // is only printed. The row then stays as it was and the loading dialog is already
            // closed.
            json = new JSONObject(result);
            // 获取json数据
            String status = json.getString("status");
            String code = json.getString("code");

            // 截取返回数据，判断状态码，成功后进行下一步操作
            if ("Y".equals(status) && !TextUtils.isEmpty(code)) {

                // With remainCount 88 and gotCount 12, the state line becomes 13, the people-got
                // text, 87 and the count text.
                adapter.remainCount--;
                adapter.gotCount++;
                // 获取成功的提示
                ToastUtil.makeText(adapter.context, adapter.context.getResources().getString(R.string.game_gift_getsuccess), null,
                        0).show();
                holder.stateText.setText(adapter.gotCount
                        + adapter.context.getResources().getString(R.string.game_gift_people_got)
                        + adapter.remainCount
                        + adapter.context.getResources().getString(R.string.game_gift_num));
                holder.actionButton.setText(adapter.context.getResources().getString(R.string.game_gift_look));
                holder.actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.game_detail_btn_download));
                // The button's listener is replaced by a RetryClickListener, which holds this
                // callback to reach the adapter.
                holder.actionButton.setOnClickListener(null);
                holder.actionButton.setTextColor(adapter.context.getResources().getColor(R.color.c2));
                holder.actionButton.setPadding(0, 0, 0, 0);
                holder.actionButton.setOnClickListener(new RetryClickListener(this));
                // 通知刷新
                adapter.giftCallback.onSuccess(giftId);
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
