/*
 * Explains how to switch on the app's accessibility function and opens the system accessibility
 * settings when the prompt is tapped, closing itself afterwards.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.net.mokeyandroid.R;

public class HelpFunctionActivity extends Activity implements OnClickListener {
	private TextView clickView, stepView;
	private TextView noteView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_function_layout);
		initViews();
	}

	private void initViews() {
		clickView = (TextView) findViewById(R.id.tv_help_function_click);
		stepView = (TextView) findViewById(R.id.tv_help_function_step1);
		clickView.setOnClickListener(this);
		noteView = (TextView) findViewById(R.id.tv_help_function_note);
		// Both texts are built by placing the common_app_name string between fixed fragments; the
		// step text ends with a closing bracket after the name.
		noteView.setText(getResources().getString(R.string.help_function_introduction_1) + getResources().getString(R.string.common_app_name) + getResources().getString(R.string.help_function_introduction_2));
		stepView.setText(getResources().getString(R.string.help_function_step1) + getResources().getString(R.string.common_app_name) + "】");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_help_function_click:
			Intent intent = new Intent(
					android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
			// NEW_TASK opens the settings screen in its own task, and this activity finishes right
			// after launching it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent();
			// -1 equals Activity.RESULT_OK, so a caller that started this for a result sees
			// success on Back. The activity still closes despite returning false, because finish()
			// has already been called.
			setResult(-1, intent);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}
}
