/*
 * Keeps the fragment's delete selection in step with one collection tile's checkbox: checking adds
 * the item's id to selectedIds and marks its position true in checkedStates, unchecking removes
 * the id and marks it false, and either way the host activity's selected-count label is rewritten.
 */
package com.valmetor.macroapp.activity;

import android.widget.CompoundButton;

import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;

class CollectionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MyCollectionFragment.CollectionAdapter adapter;
    private final Macroapp_CollectionInfo info;
    private final int position;

    CollectionCheckedListener(MyCollectionFragment.CollectionAdapter adapter, Macroapp_CollectionInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            // The contains guards make a repeated event for the same state harmless, which matters
            // because getView fires this listener whenever it restores a recycled checkbox.
            if (!adapter.fragment.selectedIds.contains(info.getC_id())) {
                adapter.fragment.selectedIds.add(info.getC_id());
                adapter.fragment.checkedStates.put(position, true);
            }
        } else {
            if (adapter.fragment.selectedIds.contains(info.getC_id())) {
                adapter.fragment.selectedIds.remove(info.getC_id());
                adapter.fragment.checkedStates.put(position, false);
            }
        }

        ((MacroApp_Guide) adapter.fragment.getActivity()).selectedCountView.setText("" + adapter.fragment.selectedIds.size());
    }

}
