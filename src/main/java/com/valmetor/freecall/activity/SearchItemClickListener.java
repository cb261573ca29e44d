/*
 * Opens the bottom action dialog for a tapped search result. It copies the contact's name and
 * first number into SearchActivity fields, stores the tapped position in pendingCount, and fills
 * the dialog's views before showing it.
 */
package com.valmetor.freecall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.main.dialog.DialogHelper;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchActivity)
    {
        activity = searchActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        activity.selectedName = ((LinkModel)activity.matchedContacts.get(paramInt)).getName();
        // Only the first entry of the contact's phone list is used. A null list leaves
        // selectedNumber null.
        if (((LinkModel)activity.matchedContacts.get(paramInt)).getPhone() != null) {
            activity.selectedNumber = ((String)(((LinkModel)activity.matchedContacts.get(paramInt))
                    .getPhone().get(0)));
        } else {
            activity.selectedNumber = null;
        }
        activity.pendingCount = paramInt;
        // A contact with a null or empty name shows its number in the name view. phoneNumView is
        // written only when a name exists.
        if ((((LinkModel)activity.matchedContacts.get(activity.pendingCount)).getName() == null)
                || ("".equals(((LinkModel)activity.matchedContacts
                .get(activity.pendingCount)).getName())))
            activity.nameView.setText(activity.selectedNumber);
        else
        {
            activity.nameView.setText(activity.selectedName);
            activity.phoneNumView.setText(activity.selectedNumber);
        }
        // The dialog is built on the first tap and reused after that; popupView carries the
        // updated text.
        if (activity.popupDialog == null)
            activity.popupDialog = DialogHelper.createBottomDialog(activity,
                    activity.screenWidth, activity.popupView);
        activity.popupDialog.show();
    }
}
