/*
 * Positions dialogs on screen in two ways. The show methods take a dialog the caller built, set
 * the given view as its content, pin the window by gravity and show it at once. The create methods
 * build a new Dialog with the diy_dialog style, also write a fixed width into the window
 * attributes, and return it unshown, so the caller decides when to call show(). The show variants
 * differ only in how the user may close the dialog, and no state is kept between calls.
 */
package com.net.mokeyandroid.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.net.mokeyandroid.R;

public class DialogHelper {

    /**
     * The dialog sits in the bottom-left corner, and a touch outside its window dismisses it.
     */
    public void showBottomLeft(Context context, View view, Dialog dialog) {
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Uses the same placement as showBottomLeft, but ignores outside touches. Back-key cancelling
     * is left as the dialog already had it, since setCancelable is not called.
     */
    public void showBottomLeftModal(Context context, View view, Dialog dialog) {
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Adds setCancelable(false), so neither an outside touch nor the back key closes it. Closing
     * is left to code that calls dismiss().
     */
    public void showBottomLeftLocked(Context context, View view, Dialog dialog) {
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Centers the dialog and leaves outside-touch and back-key behavior as the dialog already had
     * them.
     */
    public void showCentered(Context context, View view, Dialog dialog) {
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * The width is in pixels and is copied into the attributes before setAttributes, so it takes
     * effect when the returned dialog is later shown.
     */
    public Dialog createCenteredDialog(Context context, int width, View view) {
        Dialog dialog = new Dialog(context, R.style.diy_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /**
     * This method is static, unlike the centered builder, so it needs no DialogHelper instance. It
     * anchors the window to the bottom edge with the given width.
     */
    public static Dialog createBottomDialog(Context context, int width, View view) {
        Dialog dialog = new Dialog(context, R.style.diy_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /**
     * Same as createBottomDialog, but anchored to the top edge.
     */
    public static Dialog createTopDialog(Context context, int width, View view) {
        Dialog dialog = new Dialog(context, R.style.diy_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        dialogWindow.setGravity(Gravity.TOP);
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }
}
