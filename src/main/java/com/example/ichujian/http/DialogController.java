/*
 * Holds a Context and a switch for a LoadingDialog; showDialog builds and shows a dialog, and
 * hideDialog dismisses it. Both do nothing while dialogs are disabled or no Context is set.
 */
package com.example.ichujian.http;

import android.content.Context;

import com.example.ichujian.dialog.LoadingDialog;

public class DialogController {
    String message;
    /**
     * Starts true, so a controller made with a Context shows dialogs until configureDialog turns
     * them off.
     */
    private boolean dialogEnabled = true;
    private Context context;
    private LoadingDialog dialog;

    public DialogController() {
    }

    public DialogController(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean getDialogEnabled() {
        return this.dialogEnabled;
    }

    public void configureDialog(boolean dialogEnabled, String message) {
        this.dialogEnabled = dialogEnabled;
        this.message = message;
    }

    public void showDialog() {
        if (this.dialogEnabled && this.context != null) {
            // Each call makes a fresh dialog and overwrites the field, so after two calls
            // hideDialog dismisses only the second one.
            this.dialog = new LoadingDialog(this.context);
            this.dialog.show();
        }
    }

    public void hideDialog() {
        if (this.dialogEnabled && this.context != null && this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
