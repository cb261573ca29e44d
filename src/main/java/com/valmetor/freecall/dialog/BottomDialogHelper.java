/*
 * Builds a plain Dialog with the bottom_dialog style that holds the given view, sits at the bottom
 * of the screen and takes the caller's width. The caller still has to show it.
 */
package com.valmetor.freecall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.net.mokeyandroid.R;

public class BottomDialogHelper {

    /**
     * Create bottom dialog
     */
    public static Dialog createBottomDialog(Context context,int width, View contentView) {

        final Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Only the width is set, in pixels as given, so the height comes from the style and the
        // content.
        params.width = width;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(params);

        return dialog;
    }

}
