/*
 * Registration screen with a number field and a key field. Taps on the key text and the OK text go
 * to one shared RegisterClickListener, and edits to the number field go to a RegisterTextWatcher.
 * Both are built with this activity.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.net.mokeyandroid.R;

public class RegisterActivity extends Activity
{
    EditText keyEdit;

    EditText numberEdit;

    TextView keyTextView;

    private TextView okTextView;

    /**
     * OnClick监听器
     */
    View.OnClickListener clickListener = new RegisterClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registeractivity);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        numberEdit = (EditText) findViewById(R.id.number_edit);
        keyEdit = (EditText) findViewById(R.id.key_edit);
        keyTextView = (TextView) findViewById(R.id.key_text);
        okTextView = (TextView) findViewById(R.id.ok_text);
        
        // Both texts share one listener instance, so it receives either view and has to tell them
        // apart by the view passed in.
        keyTextView.setOnClickListener(clickListener);
        okTextView.setOnClickListener(clickListener);
        
        numberEdit.addTextChangedListener(new RegisterTextWatcher(this));
    }

}
