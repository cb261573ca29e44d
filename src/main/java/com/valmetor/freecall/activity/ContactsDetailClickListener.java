/*
 * Routes clicks from the contact detail screen and its two bottom dialogs, reading and writing
 * fields of the ContactsDetailAty it was built with: link for the contact, callDialog for the call
 * choice and bindDialog for binding. The free-call choice closes callDialog and opens bindDialog,
 * creating it from bindPhoneView on first use. The bind dialog's own buttons, open_phone and
 * cancel_text, call dismiss on bindDialog, so they assume that path has already run.
 */
package com.valmetor.freecall.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.freecall.dialog.BottomDialogHelper;
import com.valmetor.freecall.util.PhoneUtils;
import com.valmetor.freecall.util.ShareUtil;
import com.net.mokeyandroid.R;

class ContactsDetailClickListener implements View.OnClickListener {

    ContactsDetailClickListener(ContactsDetailAty activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.common_lv_second_icon:
                Intent intentEdit = new Intent();
                intentEdit.setClass(detailActivity, EditContactActivity.class);
                // The id extra together with flag false makes EditContactActivity open in edit
                // mode for this contact.
                intentEdit.putExtra("id", detailActivity.link.getId());
                intentEdit.putExtra("flag", false);
                detailActivity.startActivity(intentEdit);
                break;

            case R.id.open_phone:
                detailActivity.bindDialog.dismiss();
                Intent intentRegister = new Intent();
                intentRegister.setClass(detailActivity, RegisterActivity.class);
                detailActivity.startActivity(intentRegister);
                break;

            case R.id.cancel_text:
                detailActivity.bindDialog.dismiss();
                break;

            case R.id.tv_share:
                String content = "222";
                ShareUtil.share(detailActivity, content, "333", null);
                break;

            case R.id.tv_delete_contact:
                detailActivity.finish();
                break;

            case R.id.free_phone:
                detailActivity.callDialog.dismiss();
                // Built once, then reused on later taps.
                if (detailActivity.bindDialog == null) {
                    detailActivity.bindDialog = BottomDialogHelper.createBottomDialog(detailActivity,
                            detailActivity.screenWidth, detailActivity.bindPhoneView);
                }
                detailActivity.bindDialog.show();
                break;

            case R.id.sys_phone:
                detailActivity.callDialog.dismiss();
                // Dials through PhoneUtils with the contact's name and only its first number, so
                // get(0) needs the contact to have at least one number.
                PhoneUtils.showCallWaiting(detailActivity, detailActivity.link.getName(), detailActivity.link.getPhone()
                        .get(0));
                break;

            case R.id.no_text:
                detailActivity.callDialog.dismiss();
                break;

            default:
                break;
        }

    }

    private final ContactsDetailAty detailActivity;
}
