/*
 * Hosts the contact list by placing a new ContactsFragment into fl_contacts_list when the activity
 * is created.
 */
package com.valmetor.freecall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valmetor.freecall.contacts.ContactsFragment;
import com.net.mokeyandroid.R;

/**
 * 通讯录
 * */
public class ContactsListActivity extends FragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_contacts_list_layout);
        this.addContactsFragment();
    }

    /**
     * 添加联系人列表
     */
    private void addContactsFragment() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ContactsFragment contactsFragment = new ContactsFragment();
        // replace swaps out whatever is in the container. When the activity is recreated, onCreate
        // runs again and a fresh fragment replaces the one the system restored.
        transaction.replace(R.id.fl_contacts_list, contactsFragment);
        transaction.commit();
    }
}
