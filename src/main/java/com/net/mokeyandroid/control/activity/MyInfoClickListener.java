/*
 * Routes clicks on My_Info_Activity's profile rows by view id, each opening the matching dialog or
 * screen. It writes shared state on the activity: cachedStrings is refilled with the portrait or
 * gender labels just before each choice dialog opens. This lets AvatarSourceListener and
 * GenderPickListener read the labels of the dialog they answer. The nickname row starts
 * Game_ModifyNickname with request code 4, and the address row reuses one bottom dialog.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.activity.Game_ModifyNickname;
import com.valmetor.games.dialog.LogoutDialog;
import com.valmetor.games.dialog.PortraitChoiceDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.dialog.DialogHelper;

class MyInfoClickListener implements View.OnClickListener {
    final My_Info_Activity activity;

    MyInfoClickListener(My_Info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_common_lv_back:// 返回
                activity.finish();
                break;
            case R.id.user_layout:// 头像
                // The labels are loaded on every click because cachedStrings also holds the gender
                // labels when the sex row was used last.
                activity.cachedStrings = activity.getResources().getStringArray(R.array.portrait);
                // On devices where isSpecialDevice is true, initialized is forced false before
                // being passed to the dialog; it stays false for later clicks because it is an
                // activity field.
                if (activity.isSpecialDevice()) {
                    activity.initialized = false;
                }
                activity.portraitDialog = new PortraitChoiceDialog(activity, false,
                        activity.initialized,
                        activity.cachedStrings, new AvatarSourceListener(this));
                activity.portraitDialog.show();
                break;
            case R.id.my_name:// 昵称
                Intent intent = new Intent(activity, Game_ModifyNickname.class);
                // The sex, nickname and uid currently on screen are passed along, so the nickname
                // screen starts from the displayed values.
                intent.putExtra("sex", activity.sexText.getText().toString());
                intent.putExtra("uid", activity.uid);
                intent.putExtra("nickname", activity.nameText.getText().toString());
                activity.startActivityForResult(intent, 4);
                break;
            case R.id.my_sex:// 性别

                activity.cachedStrings = activity.getResources().getStringArray(R.array.gender);
                activity.portraitDialog = new PortraitChoiceDialog(activity, false,
                        true, activity.cachedStrings,
                        new GenderPickListener(this));
                activity.portraitDialog.show();
                break;
            case R.id.my_add:// 所在地
                // 如果对话框为null，创建底部Dialog，然后显示
                if (activity.dialog == null) {
                    activity.dialog = DialogHelper.createBottomDialog(activity, activity.screenWidth,
                            activity.addressView);
                }
                activity.dialog.show();
                // setupAddressWheels runs after show on every click, so the wheels are set up
                // again even when the cached dialog is reused.
                activity.setupAddressWheels();
                break;
            case R.id.logout: // 退出登录
                new LogoutDialog(activity, activity.getResources().getString(R.string.game_exit),
                        activity.getResources().getString(R.string.game_logout_dialog_content),
                        activity.getResources().getString(R.string.common_cancel),
                        activity.getResources().getString(R.string.common_ok),
                        new LogoutConfirmListener(this)).show();
                break;
        }
    }
}
