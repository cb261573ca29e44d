/*
 * Filters the static SearchActivity.contactList on every text change and shows the matches in
 * resultList. Each change builds a new SearchAdapter over the current matches.
 */
package com.valmetor.freecall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valmetor.freecall.adapter.SearchAdapter;
import com.net.mokeyandroid.R;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity)
    {
        activity = searchActivity;
    }

    public void afterTextChanged(Editable paramEditable) {

	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
			int paramInt3) {

	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // With a non-empty query, the search icon becomes a close icon, and either resultList or
        // emptyLayout is shown depending on whether anything matched.
        if (paramCharSequence.toString().length() > 0) {
            activity.clearView.setImageResource(R.drawable.ic_close_white);
            activity.matchedContacts = activity.filterContacts(SearchActivity.contactList, paramCharSequence.toString());
            if (activity.matchedContacts.size() > 0) {
                activity.resultList.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                SearchAdapter localSearchAdapter = new SearchAdapter(activity.matchedContacts,
                        activity);
                activity.resultList.setAdapter(localSearchAdapter);
            } else {
                activity.resultList.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        } 
        else {
            activity.clearView.setImageResource(R.drawable.ic_search);
            // With a cleared query, matchedContacts is reset to an empty list, so
            // SearchItemClickListener, which reads it by position, sees no stale matches. The icon
            // returns to search.
            activity.matchedContacts = new ArrayList();
            SearchAdapter localSearchAdapter = new SearchAdapter(activity.matchedContacts,
                    activity);
            activity.resultList.setAdapter(localSearchAdapter);
            activity.resultList.setVisibility(View.VISIBLE);
        }
	}
}
