/*
 * Shows a message dialog from the macroapp_loadingdialog_layout layout, 91.1% of the screen wide,
 * with an optional text line that an outside touch cannot close. It has no buttons or listener, so
 * closing it is left to the caller or the back key.
 */
package com.valmetor.macroapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;

/**
 * 提示Dialog
 */
public class LoadingDialog extends Dialog{
    private Context context;
    private String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.customerDialog);
        this.context = context;
        this.message = message;
        setCanceledOnTouchOutside(false); //无法通过点击外部取消dialog
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.macroapp_loadingdialog_layout);
        LinearLayout logindialog = (LinearLayout) findViewById(R.id.logindialog);
        // 设置对话框的宽为屏幕的91.1%
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The cast requires a FrameLayout parent; e.g. a 720-pixel-wide screen gives (int)(720 *
        // 0.911) = 655.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logindialog.getLayoutParams();
        params.width = (int)(width * 0.911);
        logindialog.setLayoutParams(params);

        TextView tv_msg = (TextView) findViewById(R.id.tv_loading_msg);
        // A null or empty message sets the text view to GONE, removing it from layout instead of
        // leaving a blank line.
        if (!TextUtils.isEmpty(message)) {
            tv_msg.setText(message);
        } else {
            tv_msg.setVisibility(View.GONE);
        }

    }

}
