/*
 * Shows a confirmation dialog from the macroapp_cleardialog layout, sized to 91.1% of the screen
 * width, with a confirm and a cancel button. Each button calls the matching DialogListener method
 * and then dismisses the dialog; touching outside does not close it.
 */
package com.valmetor.macroapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.net.mokeyandroid.R;

/**
 * 提示清除Dialog
 */

public class ClearDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button cancelButton, sureButton;
    /**
     * Called from onClick without a null check, so it must be supplied.
     */
    private DialogListener listener;

    public ClearDialog(Context context, DialogListener listener) {
        super(context, R.style.customerDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(false); //无法通过点击外部取消dialog
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.macroapp_cleardialog);
        RelativeLayout dialog = (RelativeLayout) findViewById(R.id.rl_cleardialog);
        // 设置对话框的宽为屏幕的91.1%
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The cast requires the root view's parent to be a FrameLayout; e.g. a 1080-pixel-wide
        // screen gives (int)(1080 * 0.911) = 983.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.getLayoutParams();
        params.width = (int) (width * 0.911);
        dialog.setLayoutParams(params);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        sureButton = (Button) findViewById(R.id.btn_sure);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For both buttons the listener runs before dismiss.
            case R.id.btn_sure:
                listener.onSure();
                dismiss();
                break;

            case R.id.btn_cancel:
                listener.onCancel();
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Back key and cancel() end in dismiss without a listener call, so onCancel fires only from
     * the cancel button.
     */
    @Override
    public void cancel() {
        super.cancel();
        dismiss();
    }

}
