/*
 * Returns the tapped contact to whichever activity started the AddressBook screen: the clicked
 * row's MailBean supplies a phone number and a name, which go back as result extras before the
 * screen closes.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.net.mokeyandroid.control.bean.MailBean;

class AddressBookItemClickListener implements AdapterView.OnItemClickListener {
    final AddressBook activity;
    AddressBookItemClickListener(AddressBook a){activity=a;}
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The cast assumes every element of adapter.beans is a MailBean, and position must index
        // that list directly.
        MailBean mailBean=(MailBean)activity.adapter.beans.get(position);
        String phoneNumber=mailBean.getPhoneNum();
        String name=mailBean.getName();
        Intent i=new Intent();
        i.putExtra("phonenumber",phoneNumber);
        i.putExtra("name",name);
        activity.setResult(Activity.RESULT_OK,i);
        activity.finish();
    }
}
