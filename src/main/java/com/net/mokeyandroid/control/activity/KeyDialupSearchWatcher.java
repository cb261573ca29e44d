/*
 * Filters the loaded contacts as the dial input changes and shows the matches in the suggestion
 * list. The list is hidden when the text is empty or nothing matches. Only onTextChanged does any
 * work.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.net.mokeyandroid.control.bean.MailBean;

import java.util.ArrayList;

class KeyDialupSearchWatcher implements TextWatcher {
    final KeyDialup dialup;

    KeyDialupSearchWatcher(KeyDialup keyDialup) {
        dialup = keyDialup;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        String searchStr = s.toString();
        // Nothing changes while contacts are null or empty, so typing before loading finishes
        // shows no suggestions.
        if (dialup.contacts != null && dialup.contacts.size() != 0) {
            // An emptied input hides the list instead of filtering, so an empty string never
            // reaches filterContacts.
            if (searchStr == null || searchStr.equals("")) {
                dialup.contactList.setVisibility(View.GONE);
                return;
            }
            ArrayList<MailBean> dataArray = dialup.filterContacts(dialup.contacts, searchStr);
            if (dataArray.size() != 0) {
                    dialup.contactList.setVisibility(View.VISIBLE);
                    dialup.contactAdapter.clearData();
                    dialup.contactAdapter.setData(dataArray);
            } else {
                dialup.contactList.setVisibility(View.GONE);
            }
        }
    }
}
