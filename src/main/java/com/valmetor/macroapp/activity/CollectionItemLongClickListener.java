/*
 * Starts edit mode from a long press on a collection tile: the fragment's flag is set, the host
 * activity is switched over, any earlier selection is dropped, the pressed item becomes the only
 * selected one, and both grids are redrawn so checkboxes and the history mask appear.
 */
package com.valmetor.macroapp.activity;

import android.view.View;

import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;

class CollectionItemLongClickListener implements View.OnLongClickListener {

    final MyCollectionFragment.CollectionAdapter adapter;

    private final int position;
    private final Macroapp_CollectionInfo info;

    CollectionItemLongClickListener(MyCollectionFragment.CollectionAdapter adapter, int position, Macroapp_CollectionInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed on the add tile or while already
        // editing.
        if (position == adapter.items.size() - 1 || adapter.fragment.editMode) {
            return false; // already in edit mode or current is add button
        } else {
            adapter.fragment.editMode = true;

            // switch the host activity into edit mode
            ((MacroApp_Guide) adapter.fragment.getActivity()).setEditMode(adapter.fragment.editMode);
            // Clearing first makes the pressed tile the sole selection, so the count label shows
            // 1.
            adapter.fragment.selectedIds.clear();

            // save selected position
            if (!adapter.fragment.selectedIds.contains(info.getC_id())) {
                adapter.fragment.selectedIds.add(info.getC_id());
                adapter.fragment.checkedStates.put(position, true);
            }

            ((MacroApp_Guide) adapter.fragment.getActivity()).selectedCountView.setText(adapter.fragment.selectedIds.size() + "");
            adapter.fragment.collectionAdapter.notifyDataSetChanged();
            adapter.fragment.refreshHistory();
            return true;
        }
    }

}
