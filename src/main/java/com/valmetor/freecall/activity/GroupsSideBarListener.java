/*
 * Scrolls the group list to the first row for the touched letter, using the adapter's section
 * position for the letter's first character; -1 leaves the list where it is.
 */
package com.valmetor.freecall.activity;

import com.valmetor.freecall.ui.SideBar;

class GroupsSideBarListener implements SideBar.LetterChangedListener {

    GroupsSideBarListener(GroupsInfoActivity infoActivity) {
        owner = infoActivity;
    }

    @Override
    public void onLetterChanged(final String letter) {
        int position = owner.groupAdapter.getPositionForSection(letter.charAt(0));

        if (position != -1) {
            owner.listView.setSelection(position);
        }
    }

    private final GroupsInfoActivity owner;
}
