/*
 * Scrolls the member list to the first contact under the letter tapped on the side bar, using the
 * static AddGroupMembersActivity.memberAdapter.
 */
package com.valmetor.freecall.activity;

import com.valmetor.freecall.ui.SideBar;

/**
 * 
 * 侧边索引栏点击后，定位到对应字母的联系人
 * 
 */
class SideBarIndexListener implements SideBar.LetterChangedListener {
    final AddGroupMembersActivity indexListener;

    SideBarIndexListener(AddGroupMembersActivity addGroupMembersActivity) {
        this.indexListener = addGroupMembersActivity;
    }

    @Override
    public void onLetterChanged(String paramString) {
        int i = AddGroupMembersActivity.memberAdapter.getPositionForSection(paramString
                .charAt(0));
        // -1 means the letter has no section, and the list stays where it is.
        if (i != -1)
            this.indexListener.memberList.setSelection(i);
    }
}
