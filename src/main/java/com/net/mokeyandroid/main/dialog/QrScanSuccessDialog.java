/*
 * Shows a caller-supplied message with two actions and reports the result to a ConfirmCallback.
 * Confirm calls onConfirm, while the rescan view, a back-key press and any cancel call onCancel.
 * Every path dismisses the dialog before notifying. onCreate also marks on the application object
 * that this dialog has been shown, and this class never clears that flag.
 */
package com.net.mokeyandroid.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

/**
 * 二维码扫描成功后的提示
 */
public class QrScanSuccessDialog extends Dialog implements android.view.View.OnClickListener {

    TextView titleView;
    TextView contentView;
    TextView rescanView;
    Button confirmButton;

    Context context;
    String content;
    ConfirmCallback listener;

    public QrScanSuccessDialog(Context context, String content, ConfirmCallback listener) {
        super(context, R.style.customerDialog);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrdialog_layout);
        titleView = (TextView) findViewById(R.id.tv_qrdialog_title);
        contentView = (TextView) findViewById(R.id.tv_qrdialog_content);
        // In this layout the setintenet id is the confirm button and the close id is the rescan
        // action.
        confirmButton = (Button) findViewById(R.id.btn_qrdialog_setintenet);
        rescanView = (TextView) findViewById(R.id.btn_qrdialog_close);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(context.getResources().getString(R.string.main_mokeycodescanDlg_confirm));
        rescanView.setText(context.getResources().getString(R.string.main_mokeycodescanDlg_rescan));
        rescanView.setOnClickListener(this);
        titleView.setText(context.getResources().getString(R.string.main_qrsuccessDlg_title));
        contentView.setText(content);
        // Set on each onCreate, which runs once per dialog instance, on its first show.
        PelreRexApplication.getInstance().setQrDialogShown(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qrdialog_setintenet:
                this.dismiss();
                listener.onConfirm();
                break;
            // Rescan reports onCancel, so the listener cannot tell it apart from back or a cancel.
            case R.id.btn_qrdialog_close:
                this.dismiss();
                listener.onCancel();
                break;
            default:
                this.dismiss();
                break;
        }
    }

    @Override
    public void cancel() {
        // Any cancel reports the same onCancel as the rescan view.
        super.cancel();
        listener.onCancel();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled here and returns true, so the default back handling, which would cancel
        // the dialog, is skipped. onCancel then fires once, not twice. Repeated key-ups are
        // passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // dismiss() does not go through cancel(), so the override above adds no second
            // onCancel here.
            this.dismiss();
            listener.onCancel();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
