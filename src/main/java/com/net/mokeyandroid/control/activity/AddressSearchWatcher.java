/*
 * Reacts to edits of AddressBook's search field. onTextChanged swaps the adapter data or shows the
 * no-result layout, and afterTextChanged shows the delete layout. Every view, list and the adapter
 * it touches belongs to AddressBook, so those fields must be set before any text changes.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.net.mokeyandroid.R;

import java.util.ArrayList;

/**
 * Filters the contact list as the search text changes and toggles the clear button.
 */
class AddressSearchWatcher implements TextWatcher {
    final AddressBook activity;

    AddressSearchWatcher(AddressBook activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the whole current text from the field instead of using the changed segment passed
        // to the callback.
        String keyword = activity.searchInput.getText().toString();

        // With no loaded contacts, typing changes nothing.
        if (activity.mailBeans != null && activity.mailBeans.size() != 0) {
            // 判断内容是否为空,如果为空则显示全部数据
            if (keyword == null || keyword.length() == 0) {
                activity.listView.setVisibility(View.VISIBLE);
                activity.noContactLayout.setVisibility(View.GONE);
                activity.adapter.setData(activity.mailBeans);

            } else {
                // AddressBook.filterContacts does the matching, and whether its result is empty
                // decides which of the two layouts is visible.
                ArrayList searchList = activity.filterContacts(activity.mailBeans, keyword);
                // 搜索的list不为空，将列表显示，无结果布局隐藏
                if (searchList.size() != 0) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.noContactLayout.setVisibility(View.GONE);
                    activity.adapter.clearData();
                    activity.adapter.setData(searchList);
                } else {
                    // 搜索的list为空，将列表隐藏，无结果布局显示
                    activity.listView.setVisibility(View.GONE);
                    // In the no-result layout the image is hidden and only the message string is
                    // shown.
                    activity.noContactLayout.setVisibility(View.VISIBLE);
                    activity.noContactImage.setVisibility(View.GONE);
                    activity.noContactText.setText(activity.getResources().getString(R.string.keyfirst_no_country));

                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of trim(), whitespace-only text such as "  " counts as empty and keeps the
        // delete layout hidden.
        activity.deleteLayout.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
