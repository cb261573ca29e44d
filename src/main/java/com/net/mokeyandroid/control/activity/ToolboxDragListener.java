/*
 * Applies a drag move to CustomToolboxActivity's items list, refreshes the adapter and saves the
 * order as comma-joined flags under toolbox_recorder.
 */
package com.net.mokeyandroid.control.activity;

import com.net.mokeyandroid.control.bean.ToolboxBean;
import com.net.mokeyandroid.control.util.DragGridView;
import com.example.ichujian.common.PreferenceHelper;

import java.util.Collections;

class ToolboxDragListener implements DragGridView.OnChangeListener {
    final CustomToolboxActivity activity;

    ToolboxDragListener(final CustomToolboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSwapped(int oldPosition, int newPosition) {
        ToolboxBean dragItem = activity.items.get(oldPosition);
        // Adjacent swaps carry the dragged item step by step, shifting the items between by one:
        // for [A,B,C,D] moving 0 to 2 gives [B,A,C,D], then [B,C,A,D].
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(activity.items, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(activity.items, i, i - 1);
            }
        }
        // Puts the item captured before the swaps at newPosition; equal positions leave the list
        // unchanged.
        activity.items.set(newPosition, dragItem);

        activity.adapter.notifyDataSetChanged();

        //保存新的排列顺序
        activity.logBuffer = new StringBuffer();
        for (int i = 0; i < activity.items.size(); i++) {
            int counter = activity.items.size() - 1;
            // The last element gets no trailing comma, e.g. flags 3, 1, 2 save as 3,1,2.
            if (i != counter) {
                activity.logBuffer.append(activity.items.get(i).getFlag() + ",");
            } else {
                activity.logBuffer.append(activity.items.get(i).getFlag());
            }
        }
        PreferenceHelper instance = PreferenceHelper.getInstance();
        instance.putString("toolbox_recorder", activity.logBuffer.toString());
        activity.logBuffer = null;
    }

    @Override
    public void onDragFinished() {
        // Set only when a drag ends, so the adapter redraws with focus disabled.
        activity.adapter.focusDisabled = true;
        activity.adapter.notifyDataSetChanged();
    }
}
