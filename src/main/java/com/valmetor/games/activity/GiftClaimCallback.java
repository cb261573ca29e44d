/*
 * Handles the server reply to a gift claim made from a GamePackagesFragment row. It closes the
 * fragment's loading dialog and parses the JSON body. On success it turns the row's action button,
 * held in the given view holder, into a gray "got" button with no click listener. A network error
 * shows a failure toast, but only while the fragment is attached.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

class GiftClaimCallback implements ResponseCallback {
    final GamePackagesFragment fragment;
    private final GamePackagesFragment.GiftListAdapter.GiftViewHolder holder;

    GiftClaimCallback(GamePackagesFragment fragment, GamePackagesFragment.GiftListAdapter.GiftViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("TAG", "礼包获取："+content);
        // The loading dialog is dismissed before parsing, so it closes even when the body is not
        // JSON, lacks a key, or the claim is refused.
        fragment.loadingDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(content);
            String status = obj.getString("status");
            String code = obj.getString("code");
            // Success needs status "Y" and a non-empty code. The isAdded() check comes before any
            // getActivity() call, because a detached fragment has no activity to build the toast
            // or read resources from.
            if ("Y".equals(status) && !TextUtils.isEmpty(code) && fragment.isAdded()) {
                ToastUtil.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.game_gift_getsuccess), null, Toast.LENGTH_SHORT).show();
                holder.actionView.setText(fragment.getActivity().getResources().getString(R.string.game_gift_got));
                holder.actionView.setBackgroundResource(R.drawable.game_button_gray);
                holder.actionView.setTextColor(fragment.getActivity().getResources().getColor(R.color.c41));
                // Clearing the listener leaves the button inert, so the same row cannot send the
                // claim again.
                holder.actionView.setOnClickListener(null);
                holder.actionView.setPadding(0, 0, 0, 0);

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
        if (fragment.isAdded()) {
            ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_content_fail), null, 3000).show();
        }
    }
}
