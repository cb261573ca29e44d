/*
 * Handles the server's answer to a nickname change, carrying the requested nickname over from the
 * request. When the change is accepted, it saves the name locally, returns it to the caller and
 * closes Game_ModifyNickname.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class NicknameResponseHandler implements ResponseCallback {
  final Game_ModifyNickname owner;
  private final String newNickname;

  NicknameResponseHandler(Game_ModifyNickname nickname, String s) {
    this.owner = nickname;
    this.newNickname = s;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    Log.e("tag", "---修改昵称>>>>>" + str);

    try {
      JSONObject object = new JSONObject(str);
      String status = object.getString("status");
      // Only an explicit "N" counts as a refusal; any other status is treated as success.
      if (TextUtils.equals(status, "N")) {
        this.owner.showError(this.owner.getResources().getString(R.string.game_moditynickname_error));
      } else {
        this.owner.userInfoDao.updateNickname_uid(this.owner.uid, this.newNickname);
        Intent intent = new Intent();
        intent.putExtra("new_nickname", this.newNickname);
        // -1 is RESULT_OK, and the new name travels to the caller in the new_nickname extra.
        this.owner.setResult(-1, intent);
        this.owner.finish();
      }
    } catch (Exception e) {
      // A missing status key is only logged, and the screen stays open.
      e.printStackTrace();
    }

  }

  @Override
  public void onError(String msg) {
    // A network failure shows the connect-timeout text instead of the refusal message.
    ToastUtil.makeText(this.owner, this.owner.getResources().getString(R.string.common_connect_timeout), null, 3000).show();
  }
}
