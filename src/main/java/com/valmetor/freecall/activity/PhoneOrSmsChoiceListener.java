/*
 * Handles a tap in a dialog that lists a contact's numbers. The tapped entry is used either to
 * call or to send an SMS, depending on the action string given at construction.
 */
package com.valmetor.freecall.activity;

import android.content.DialogInterface;

import com.valmetor.freecall.util.PhoneUtils;

import java.util.List;

/**
 * 
 * 对话框中列出联系人的多个号码，点击某个号码后判断是打电话还是发短信
 * 
 */
class PhoneOrSmsChoiceListener implements DialogInterface.OnClickListener {
    final AddGroupMembersActivity contactsActivity;
    private final String action;
    private final String number;
    private final List items;

    /**
     * Roles follow position, not parameter names: contactActivity becomes the item list, phone the
     * action ("call_phone" or "send_sms") and sms the number field.
     */
    PhoneOrSmsChoiceListener(AddGroupMembersActivity contactAty,
                             List contactActivity, String phone, String sms) {
        this.contactsActivity = contactAty;
        this.items = contactActivity;
        this.action = phone;
        this.number = sms;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // paramInt is the dialog position, so items must keep the order shown in the dialog. Any
        // action other than the two checked does nothing.
        String str = (String) this.items.get(paramInt);
        if (this.action.equals("call_phone"))
            PhoneUtils.showCallWaiting(this.contactsActivity, this.number, str);
        else if (this.action.equals("send_sms"))
            PhoneUtils.sendSms(this.contactsActivity, str);
    }

}
