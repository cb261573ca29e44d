/*
 * Edits a contact name and phone number saved for one of keys 1 to 4. The launching intent carries
 * the key index and an appFlag naming the screen that opened this one. initViews pre-fills the
 * fields from the preferences for that key. The confirm button requires a number, saves both
 * values and finishes, while the back button and hardware back finish without saving. Before
 * finishing, each path calls onLoadStart (back) or onLoadEnd (confirm) on the opener's instance,
 * chosen by appFlag 3, 2 or 1.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

public class AnalogCallEditActivity extends Activity implements View.OnClickListener{
	
	private LinearLayout backLayout, iconLayout;
	private ImageView titleIcon, backIcon;
	private EditText nameInput, numberInput;
	InputMethodManager inputMethodManager;
	private TextView titleText;
	
	/**
	 * keyIndex picks the preference keys and appFlag the opener to notify. Both stay 0 without
	 * extras, which matches no case, so nothing is loaded, saved or notified.
	 */
	int keyIndex, appFlag;
	String presetName, presetNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.keyfirst_call);
		
		// Extras may be absent; when present, getInt returns 0 for a missing key.
		if (getIntent().getExtras() != null) {
			keyIndex = getIntent().getExtras().getInt("key");
			appFlag = getIntent().getExtras().getInt("appFlag");
		}
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		initViews();
	}


	private void initViews() {
		nameInput = (EditText) findViewById(R.id.et_keyfirst_call_contact_name);
		numberInput = (EditText) findViewById(R.id.et_keyfirst_call_number);
		titleIcon = (ImageView) findViewById(R.id.common_iv_icon);
		titleIcon.setBackgroundResource(R.drawable.yes_white);
        backIcon = (ImageView) findViewById(R.id.common_iv_back);
        backIcon.setImageResource(R.drawable.no_white);
        titleText = (TextView) findViewById(R.id.common_tv_text);
        titleText.setText(getResources().getString(R.string.keyfirst_call));
        backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
        backLayout.setOnClickListener(this);
        iconLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
        iconLayout.setOnClickListener(this);
		
		// Saved values are read before the fields are filled; empty or missing values leave the
		// fields blank so the hints show.
		loadSavedCall();
		if (!TextUtils.isEmpty(presetName)) {
			nameInput.setText(presetName);
		}
		if (!TextUtils.isEmpty(presetNumber)) {
			numberInput.setText(presetNumber);
		}
		
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.keyfirst_dialup_hint));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14,true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        numberInput.setHint(new SpannedString(spannableString));
        
        // The same AbsoluteSizeSpan instance is attached to both hint strings, so both hints
        // render at 14dp.
        SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.keyfirst_hint_call_name));
        spannableString2.setSpan(absoluteSizeSpan, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameInput.setHint(new SpannableString(spannableString2));
	}
	
	/**
	 * Reads the stored name and number for keyIndex, defaulting to empty strings. Any other index
	 * leaves both null, which TextUtils.isEmpty treats as empty.
	 */
	private void loadSavedCall() {
		switch (keyIndex) {
		case 1:
			presetName = PreferenceHelper.getInstance().getString("firstkey_click_call_name", "");
			presetNumber = PreferenceHelper.getInstance().getString("firstkey_click_call_number", "");
			break;
		case 2:
			presetName = PreferenceHelper.getInstance().getString("secondkey_click_call_name", "");
			presetNumber = PreferenceHelper.getInstance().getString("secondkey_click_call_number", "");
			break;
		case 3:
			presetName = PreferenceHelper.getInstance().getString("thirdkey_click_call_name", "");
			presetNumber = PreferenceHelper.getInstance().getString("thirdkey_click_call_number", "");
			break;
		case 4:
			presetName = PreferenceHelper.getInstance().getString("fourthkey_click_call_name", "");
			presetNumber = PreferenceHelper.getInstance().getString("fourthkey_click_call_number", "");
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			// appFlag chooses which opener's instance gets onLoadStart before this screen closes:
			// 3 is CommonlUseActivity, 2 StartSwitchActivity and 1 StartAppActivity.
			if (appFlag == 3) {
				CommonlUseActivity.getInstance().onLoadStart();
			}else if(appFlag == 2){
				StartSwitchActivity.getInstance().onLoadStart();
			}else if (appFlag == 1) {
				StartAppActivity.getInstance().onLoadStart();
			}
			this.finish();
			break;
		case R.id.common_lv_icon:
			// onLoadEnd runs before the number check, so it is called even when an empty number
			// stops the save below.
			if (appFlag == 3) {
				CommonlUseActivity.getInstance().onLoadEnd();
			}else if(appFlag == 2){
				StartSwitchActivity.getInstance().onLoadEnd();
			}else if (appFlag == 1) {
				StartAppActivity.getInstance().onLoadEnd();
			}
			String  name = nameInput.getText().toString();
			String number = numberInput.getText().toString();
			Log.e("TAG", "name:" + name + ",number:" + number);
			// An empty number shows a toast and keeps the screen open; an empty name is allowed
			// and saved as it is.
			if (TextUtils.isEmpty(number)) {
				ToastUtil.makeText(this, this.getResources().getString(R.string.keyfirst_call_number), null, Toast.LENGTH_SHORT).show();
				return;
			}
			
			saveCall(name, number);
			this.finish();
			break;
		}
	}
	
	/**
	 * Hides the soft keyboard, then writes name and number under the preference keys for keyIndex,
	 * overwriting earlier values; any other index writes nothing.
	 */
	private void saveCall(String name, String number) {
		inputMethodManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		switch (keyIndex) {
		case 1:
			PreferenceHelper.getInstance().putString("firstkey_click_call_name", name);
			PreferenceHelper.getInstance().putString("firstkey_click_call_number", number);
			
			break;
		case 2:
			PreferenceHelper.getInstance().putString("secondkey_click_call_name", name);
			PreferenceHelper.getInstance().putString("secondkey_click_call_number", number);
			
			break;
		case 3:
			PreferenceHelper.getInstance().putString("thirdkey_click_call_name", name);
			PreferenceHelper.getInstance().putString("thirdkey_click_call_number", number);
			
			break;
		case 4:
			PreferenceHelper.getInstance().putString("fourthkey_click_call_name", name);
			PreferenceHelper.getInstance().putString("fourthkey_click_call_number", number);

			break;
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back notifies the opener the same way as the back button, finishes, and returns false
    	// without passing the event to super.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (appFlag == 3) {
    			CommonlUseActivity.getInstance().onLoadStart();
			}else if(appFlag == 2){
				StartSwitchActivity.getInstance().onLoadStart();
			}else if (appFlag == 1) {
				StartAppActivity.getInstance().onLoadStart();
			}
			AnalogCallEditActivity.this.finish();
			return false;
		}
        return super.onKeyDown(keyCode, event);
    }
	
	
}
