/*
 * Screen for entering a new phone number to bind. The next-step button starts unclickable, and the
 * phone field gets a focus listener and text watcher built with this activity. Tapping next trims
 * the input and checks it against a mobile-number pattern. It then either shows an error dialog or
 * posts the number to the validate endpoint, whose callback receives the number.
 * showCaptchaDialog, requestVerifyCode, showNetworkError and isNetworkAvailable are
 * package-private and are not called within this class itself.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Game_Anew_BindPhone extends Activity implements View.OnClickListener {

    EditText phoneEdit;
    TextView nextStepButton;
    ErrorHintDialog errorDialog;
    LoadingDialog helper;
    String imei;
    ApiUrls httpClient;
    TextView titleText;
    ImageView clearButton;
    Drawable enabledBackground;
    Drawable disabledBackground;
    ConfirmDialog captchaDialog;
    InternetErrorDialog networkDialog;
    ImageView phoneIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_anew_bindphone);
        TitleBarHelper.adaptIcons(this, true, (RelativeLayout) findViewById(R.id.top_rl),
                (LinearLayout) findViewById(R.id.common_lv_icon), (ImageView) findViewById(R.id.common_iv_back),
                (ImageView) findViewById(R.id.common_iv_icon));
        // Spaces in the device id become hyphens, for example "A B" becomes "A-B". The result is
        // sent as the imei parameter by requestVerifyCode.
        imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
        initViews();

    }

    private void initViews() {
        helper = new LoadingDialog(this);
        disabledBackground = getResources().getDrawable(R.drawable.game_btn_noclick);
        enabledBackground = getResources().getDrawable(R.drawable.game_btn_sure_seletor);
        titleText = (TextView) findViewById(R.id.common_tv_text);
        titleText.setText(getResources().getString(R.string.game_modify_bindphone));
        nextStepButton = (TextView) findViewById(R.id.tv_nextstep);
        clearButton = (ImageView) findViewById(R.id.delete_phonenumber_iv);
        clearButton.setOnClickListener(this);
        phoneIcon = (ImageView) findViewById(R.id.tv_phone_number);
        nextStepButton.setOnClickListener(this);
        // Starts unclickable, and nothing in this class makes it clickable again.
        nextStepButton.setClickable(false);
        phoneEdit = (EditText) findViewById(R.id.et_phonenumber);
        SpannableString phoneHint = new SpannableString(getResources().getString(R.string.game_bindphone_phonehint));
        // An absolute size of 14 in dip units (true means dip), spanning the whole hint. This sets
        // the hint's text size independently of the text the user types.
        AbsoluteSizeSpan phoneSpan = new AbsoluteSizeSpan(14, true);
        phoneHint.setSpan(phoneSpan, 0, phoneHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss = new SpannedString(phoneHint);
        phoneEdit.setHint(ss);
        phoneEdit.setOnFocusChangeListener(new NewBindPhoneFocusListener(this));
        phoneEdit.addTextChangedListener(new NewBindPhoneTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nextstep:
                // Trimmed so that leading or trailing spaces do not make the anchored pattern
                // fail.
                String phoneNum = phoneEdit.getText().toString().trim();
                if (isValidPhone(phoneNum)) {
                    validatePhone(phoneNum);
                } else {
                    showErrorDialog(getResources().getString(R.string.game_phoneinput_error_hint));
                }
                break;
            case R.id.delete_phonenumber_iv:
                phoneEdit.setText("");
                break;
            case R.id.common_lv_back:
                finish();
                break;

        }

    }

    /**
     * Builds a new SignedRequest for each call. The number is also handed to the callback so it
     * remains available once the response arrives.
     */
    private void validatePhone(String phoneNum) {
        String url = "http://www.appservice.example/AppService/ekGame/validatePhone.action";
        httpClient = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        params.put("phoneNum", phoneNum);
        httpClient.requestPost(url, params, new BindPhoneCodeCallback(this, phoneNum));
    }

    /**
     * Creates a new dialog on every call; the field only keeps the most recent one.
     */
    final void showErrorDialog(String message) {
        errorDialog = new ErrorHintDialog(this, message, R.drawable.error_hint, getResources().getString(
                R.string.common_ok), new BindPhoneDialogCallback(this));
        errorDialog.show();
    }

    final void showCaptchaDialog(String phoneNum) {
        // The captcha dialog gets the number both for display and through its confirm callback.
        captchaDialog = new ConfirmDialog(this, false, phoneNum, new BindPhoneConfirmCallback(this, phoneNum));
        captchaDialog.show();
    }

    final void requestVerifyCode(String phoneNum) {
        String url = "http://www.appservice.example/AppService/ekGame/getvalicode.action";
        httpClient = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        params.put("imei", imei);
        params.put("phonenum", phoneNum);
        params.put("type", "3");
        httpClient.requestPost(url, params, new BindPhoneSendCodeCallback(this));
    }

    public boolean isValidPhone(String phoneNum) {
        String inputPhoneNumStr = phoneNum;
        // Accepts 11-digit numbers that begin with 13x, 145, 147, 15x except 154, 18x or 177,
        // followed by 8 more digits. For example, 13812345678 matches, while 15412345678 and a
        // 10-digit input do not.
        String regex = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inputPhoneNumStr);
        return m.matches();
    }

    final void showNetworkError() {
        // The network-error dialog uses the shared common title and message strings, and
        // BindPhoneListener receives its events.
        networkDialog = new InternetErrorDialog(this, this,
                getResources().getString(R.string.common_network_error_title), getResources().getString(
                        R.string.common_network_error), 0, new BindPhoneListener(this));
        networkDialog.show();

    }

    final boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }

}
