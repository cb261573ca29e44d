/*
 * Settings screen whose four rows all use this activity's onClick. The call setting row opens
 * CallSetting and the feedback row opens HelpActivity. The unbind and update rows are registered
 * but have no case in the switch, so tapping them does nothing.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.ErrorDialog;
import com.net.mokeyandroid.R;

/**
 * 设置页面
 */
public class SettingActivity extends Activity implements View.OnClickListener
{
    LinearLayout backLayout;

    LinearLayout iconLayout;

    TextView titleView;

    RelativeLayout feedbackLayout;

    RelativeLayout callSettingLayout;

    RelativeLayout updateLayout;

    RelativeLayout unbindLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_setting_activity_layout);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.common_tv_text);
        titleView.setText(R.string.setting);
        backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
        iconLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
        // GONE hides the title bar's icon area and also removes the space it would take in the
        // layout.
        iconLayout.setVisibility(View.GONE);

        callSettingLayout = (RelativeLayout) findViewById(R.id.setting_call);
        feedbackLayout = (RelativeLayout) findViewById(R.id.setting_feedback);
        unbindLayout = (RelativeLayout) findViewById(R.id.setting_releasebound);
        updateLayout = (RelativeLayout) findViewById(R.id.setting_update);

        callSettingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        unbindLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // One Intent is built on every click, including cases that start nothing; each case sets
        // its own target class.
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.common_lv_back:
                finish();
                break;
            case R.id.setting_call:
                intent.setClass(SettingActivity.this, CallSetting.class);
                startActivity(intent);
                break;
            case R.id.setting_feedback:
                intent.setClass(SettingActivity.this, HelpActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 网络故障提示框
     */
    private void showNetworkError()
    {
        // The dialog cannot be dismissed by touching outside it. SettingActionListener is built
        // with this activity to handle the dialog's actions.
        ErrorDialog errorDialog = new ErrorDialog(this, this, getResources().getString(
                R.string.common_network_error_title), getResources().getString(R.string.common_network_error),
                new SettingActionListener(this));
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

}
