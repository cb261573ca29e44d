/*
 * Deletes a whole "[name]" contact prefix from the dial input in one key press.
 */
package com.net.mokeyandroid.control.activity;

import android.view.KeyEvent;
import android.view.View;

class KeyDialupDeleteKeyListener implements View.OnKeyListener {
    final KeyDialup dialup;

    KeyDialupDeleteKeyListener(KeyDialup keyDialup) {
        dialup = keyDialup;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean result = false;
        String phoneStr = dialup.phoneEdit.getText().toString().trim();
        // 删除键
        if (i == 67){
            // 是否有"]"标示
            if (phoneStr.indexOf("]") != -1) {
                // 计算"]"位置（用来切割）
                String cutStr = phoneStr.substring(0, phoneStr.lastIndexOf("]") + 1);
                // Example: "[Home]5551234" cuts "[Home]" and leaves "5551234"; replace removes
                // every copy of that prefix, not only the leading one.
                phoneStr = phoneStr.replace(cutStr, "");
                dialup.phoneEdit.setText(phoneStr);
                dialup.phoneEdit.setSelection(dialup.phoneEdit.getText().length());
                // Consuming the event stops the default delete from also removing a digit.
                result = true;
            }
        }

        return result;
    }
}
