/*
 * Shows a network error prompt with a caller-supplied title and message, a settings button and a
 * close text, sized to 91.1% of the screen width. The settings choice calls listener.onSure and
 * close calls onCancel, each after the dialog is dismissed. The back key dismisses the dialog and
 * finishes the owning activity without notifying the listener.
 */
package com.valmetor.macroapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;

/**
 * 提示Dialog
 */
public class NetErrorDialog extends Dialog implements View.OnClickListener {
    TextView titleView;
    TextView contentView;
    TextView closeView;
    Button settingButton;
    /**
     * Kept as an Activity rather than a Context because the back key finishes it.
     */
    Activity activity;
    DialogListener listener;
    String title;
    String content;

    public NetErrorDialog(Activity activity, String title, String content, DialogListener listener) {
        super(activity, R.style.customerDialog);
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.listener = listener;
        setCanceledOnTouchOutside(false); //无法通过点击外部取消dialog
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.macroapp_intneterrordialog_layout);
        RelativeLayout dialog = (RelativeLayout) findViewById(R.id.rl_intneterror);
        // 设置对话框的宽为屏幕的91.1%
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.getLayoutParams();
        params.width = (int) (width * 0.911);
        dialog.setLayoutParams(params);
        titleView = (TextView) findViewById(R.id.tv_qrdialog_title);
        contentView = (TextView) findViewById(R.id.tv_qrdialog_content);
        settingButton = (Button) findViewById(R.id.btn_qrdialog_setintenet);
        closeView = (TextView) findViewById(R.id.btn_qrdialog_close);
        settingButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        titleView.setText(title);
        contentView.setText(content);
        // Button labels come from string resources and replace whatever the layout sets.
        settingButton.setText(activity.getResources().getString(R.string.common_errorDlg_setintenet));
        closeView.setText(activity.getResources().getString(R.string.common_cancel));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qrdialog_setintenet:
                // Here dismiss comes before the listener call, the reverse of ClearDialog.
                dismiss();
                listener.onSure();
                break;
            case R.id.btn_qrdialog_close:
                dismiss();
                listener.onCancel();
                break;
            default:
                dismiss();
                break;
        }

    }

    /**
     * Cancel paths end in dismiss without any listener call.
     */
    @Override
    public void cancel() {
        super.cancel();
        dismiss();
    }

    /**
     * The back key leaves the result false; every other key goes to Dialog's own handling, whose
     * result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            activity.finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
