/*
 * Opens the soft keyboard for CommentDialog's comment box when its Timer fires. commentInput must
 * already be set, which holds because onCreate schedules this task after finding that view.
 */
package com.valmetor.games.dialog;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final CommentDialog dialog;

    ShowKeyboardTask(CommentDialog commentDialog) {
        super();
        dialog = commentDialog;
    }

    @Override
    public void run() {
        // Runs on the Timer's own background thread, not the UI thread.
        InputMethodManager inputManager = (InputMethodManager) dialog.commentInput.getContext()
                .getSystemService("input_method");
        inputManager.toggleSoftInput(0, 2);
    }
}
