/*
 * Item-click listener holding a ToolsFragment; onItemClick has no body, so attaching it makes
 * clicks on list items produce no action.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final CommonlUseActivity.ToolsFragment fragment;

    EmptyItemClickListener(CommonlUseActivity.ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
