/*
 * Shows a two-button confirmation whose title, message and button labels all come from the caller,
 * and reports the choice to a ConfirmCallback. onCreate sizes the panel, then finds the views,
 * binds the click listeners and fills in the texts, in that order, because the later steps use the
 * views found first. The commit button calls onConfirm and the restart button calls onCancel, each
 * before the dialog is dismissed.
 */
package com.valmetor.games.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;
import pelrerex.common.DisplayUtils;

public class LogoutDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView restartButton;
    private TextView commitButton;
    private TextView contentView;

    //标题
    private String title;
    //内容
    private String content;
    //重启按钮显示文字
    private String restartText;
    //确定按钮显示文字
    private String commitText;
    //监听事件
    private ConfirmCallback listener;


    /**
     * The context goes only to the base dialog and is not stored. Cancel-on-touch-outside keeps
     * the style's default.
     */
    public LogoutDialog(Context context, String title, String content, String restartText, String commitText, ConfirmCallback listener) {
        super(context, R.style.customerDialog);
        this.title = title;
        this.content = content;
        this.restartText = restartText;
        this.commitText = commitText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game_logout_dialog);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_logout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl.getLayoutParams();
        // The width is 0.911 times the second value from getScreenSize, cast to int.
        params.width = (int) (DisplayUtils.getInstance().getScreenSize()[1] * 0.911);
        rl.setLayoutParams(params);

        findViews();
        bindListeners();
        fillTexts();

    }

    private void bindListeners() {
        restartButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void fillTexts() {
        titleView.setText(title);
        contentView.setText(content);
        restartButton.setText(restartText);
        commitButton.setText(commitText);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tv_qrdialog_title);
        contentView = (TextView) findViewById(R.id.tv_qrdialog_content);
        restartButton = (TextView) findViewById(R.id.btn_qrdialog_restart);
        commitButton = (TextView) findViewById(R.id.btn_qrdialog_commit);
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        switch (id) {
            // Each callback runs before dismiss, so the listener sees the dialog still showing.
            case R.id.btn_qrdialog_commit:
                listener.onConfirm();
                dismiss();
                break;
            case R.id.btn_qrdialog_restart:
                listener.onCancel();
                dismiss();
                // Any other view id falls through with no action and leaves the dialog open.
                break;
        }

    }
}
