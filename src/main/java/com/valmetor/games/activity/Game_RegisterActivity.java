/*
 * Runs the phone-and-password registration screen and checks both fields locally before anything
 * goes to the server. Clicks on the next button trim both fields and test them against a
 * phone-number regex, a length range of 8 to 32 and a Chinese-character scan. Only when all three
 * pass does it post the phone number to a validation endpoint, handing a RegisterCallback the
 * phone and password for the next step. The package-visible final methods (requestValidateCode,
 * showPhoneConfirmDialog, showNetworkError, isNetworkAvailable, showErrorHint) are not called from
 * onClick and stay reachable from the helper objects built with this activity. Each request and
 * dialog replaces the one held in its field.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.valmetor.games.dialog.WebDialog;
import com.net.mokeyandroid.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

/**
 * @ClassName: Game_RegisterActivity
 * @Description: 注册页面，包含两个输入框：手机号和密码
 */
public class Game_RegisterActivity extends Activity implements View.OnClickListener {

    ConfirmDialog confirmDialog;

    EditText phoneNumberInput, passwordInput;

    ImageView clearPhoneIv, phoneRegisterIv, clearPasswordIv, passwordIv;

    TextView userProtocolView, nextStepButton, titleView;

    LoadingDialog loadingDialog;

    ErrorHintDialog hintDialog;

    InternetErrorDialog networkErrorDialog;

    String emptyText = "";

    /**
     * Device identifier with every space turned into a hyphen; sent as the imei parameter by
     * requestValidateCode.
     */
    String deviceId;

    /**
     * Overwritten with a fresh SignedRequest on every request, so it only ever refers to the most
     * recent call.
     */
    private ApiUrls httpClient;

    private Valmetor_UserInfoDao userInfoDao;

    /**
     * Backgrounds for the next button's disabled and enabled looks; loaded in initViews but never
     * applied in this class.
     */
    Drawable disabledButtonBg, enabledButtonBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_registeractivity_layout);
        TitleBarHelper.adaptIcons(
                this,
                true,
                (RelativeLayout)findViewById(R.id.top_rl),
                (LinearLayout)findViewById(R.id.common_lv_icon),
                (ImageView)findViewById(R.id.common_iv_back),
                (ImageView)findViewById(R.id.common_iv_icon)
        );
        // getDeviceId must return a non-null string here, or the replaceAll call throws and
        // onCreate fails.
        deviceId = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
        initViews();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        userInfoDao = new Valmetor_UserInfoDao(this);

        // Both drawables must be loaded before the text watchers below are attached, because those
        // watchers receive this activity and can start firing as soon as the fields change.
        disabledButtonBg = getResources().getDrawable(R.drawable.game_btn_noclick);
        enabledButtonBg = getResources().getDrawable(R.drawable.game_btn_sure_seletor);
        titleView = (TextView) findViewById(R.id.common_tv_text);
        titleView.setText(getResources().getString(R.string.game_regidter_title));
        userProtocolView = (TextView) findViewById(R.id.user_protocol);
        userProtocolView.setOnClickListener(this);
        nextStepButton = (TextView) findViewById(R.id.btn_nextstep);
        nextStepButton.setOnClickListener(this);
        // The next button starts unclickable; the text watchers attached below are the only input
        // hooks set up here that could change that.
        nextStepButton.setClickable(false);
        passwordIv = (ImageView) findViewById(R.id.tv_password);
        phoneRegisterIv = (ImageView) findViewById(R.id.tv_phone_register_number);
        clearPhoneIv = (ImageView) findViewById(R.id.delete_phonenumber_iv);
        clearPasswordIv = (ImageView) findViewById(R.id.delete_password_iv);
        clearPhoneIv.setOnClickListener(this);
        clearPasswordIv.setOnClickListener(this);
        phoneNumberInput = (EditText) findViewById(R.id.et_phonenumber);
        // The hint gets a 14dp AbsoluteSizeSpan over its full length, so the hint text size stays
        // fixed whatever size the EditText uses for typed text; the SpannedString wrapper hands
        // setHint an immutable spanned copy.
        SpannableString registerPhoneHint = new SpannableString(getResources()
                .getString(R.string.game_phonenumber_register));
        AbsoluteSizeSpan phoneHintSize = new AbsoluteSizeSpan(14, true);
        registerPhoneHint.setSpan(phoneHintSize, 0, registerPhoneHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneNumberInput.setHint(new SpannedString(registerPhoneHint));
        // The focus and text listeners are separate classes given this activity, so they share its
        // fields rather than holding their own state.
        phoneNumberInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        phoneNumberInput.addTextChangedListener(new RegisterInputWatcher(this));
        passwordInput = (EditText) findViewById(R.id.et_password);
        SpannableString registerAccountHint = new SpannableString(getResources()
                .getString(R.string.game_password_register));
        AbsoluteSizeSpan accountHintSize = new AbsoluteSizeSpan(14, true);
        registerAccountHint.setSpan(accountHintSize, 0, registerAccountHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordInput.setHint(new SpannedString(registerAccountHint));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        passwordInput.addTextChangedListener(new RegisterAccountWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                // 点返回按钮结束本页面
                this.finish();
                break;

            case R.id.delete_phonenumber_iv:
                // 点击删除按钮，使手机号EditText内容为空
                phoneNumberInput.setText("");
                break;

            case R.id.delete_password_iv:
                // 点击删除按钮，使密码EditText内容为空
                passwordInput.setText("");
                break;

            case R.id.btn_nextstep:
                // 点击下一步，校验输入的手机号和密码
                String phoneNumber = phoneNumberInput.getText().toString().trim();
                // Trimming means leading and trailing spaces never count toward the 8 to 32 length
                // rule, e.g. "  abcdefg  " becomes 7 characters and is rejected.
                String password = passwordInput.getText().toString().trim();

                // 正则匹配判断手机号是否正确，密码是否8~32位
                if (isPhoneValid(phoneNumber)
                        && ((8 <= password.length()) && (password.length() <= 32)) &&
                        !containsChinese(password)) {

                    // 输入无误，校验手机号是否被注册
                    validatePhone(phoneNumber, password);

                } else {
                    // Only one hint is shown, chosen in a fixed order: password length first, then
                    // Chinese characters, then the phone. For example phone "123" with password
                    // "abc" reports the password length, and the phone error appears only once the
                    // password passes.
                    if (!((8 <= password.length()) && (password.length() <= 32))) {
                        // 密码位数不正确，弹出错误提示
                        showErrorHint(getResources().getString(
                                R.string.game_passwordinput_error_hint));
                    } else if (containsChinese(password)) {
                        showErrorHint(getResources().getString(
                                R.string.game_passwordinput_error_hint2));
                    }
                    else if (!isPhoneValid(phoneNumber)) {
                        // 手机号码不正确，弹出错误提示
                        showErrorHint(getResources().getString(
                                R.string.game_phoneinput_error_hint));
                    }
                }
                break;

            case R.id.user_protocol:
                // The user agreement opens in a WebDialog rather than a separate activity, so
                // closing it returns straight to the filled-in form.
                WebDialog webDialog = new WebDialog(this, "http://www.gameportal.example/webView/FAQ/userAgreement.html");
                webDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @Title: isPhoneValid
     * @Description: 手机号码是否正确的正则
     * @param phoneNumber
     * @return boolean
     */
    public boolean isPhoneValid(String phoneNumber) {
        // Accepts exactly eleven digits: a three-character prefix from the listed 13x, 14x, 15x,
        // 18x and 17x alternatives followed by eight digits, anchored at both ends. For example
        // "13812345678" matches through 13[0-9], while a twelve-digit number or one with a space
        // fails.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * @Title: containsChinese
     * @Description: 检测字符串是否包含中文
     * @param inputString 待检测字符串
     * @return boolean
     */
    public boolean containsChinese(String inputString) {

        // Counts matches of a single CJK Unified Ideograph in the range U+4E00 to U+9FA5.
        int count = 0;
        String regex="[\\u4e00-\\u9fa5]";

        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(inputString);

        // The pattern has no capture groups, so groupCount() is 0 and the inner loop adds exactly
        // one per match; "ab中c" gives count 1 and the method returns true.
        while (matcher.find()) {
            for (int i = 0; i <= matcher.groupCount(); i++) {
                count++;
            }

        }
        if (count == 0) {
            return false;
        }
        return true;
    }

    /**
     * @Title: validatePhone
     * @Description: 校验手机号是否被注册
     * @param phoneNumber
     * @param password
     * @return void
     */
    private void validatePhone(final String phoneNumber,final String password) {
        // 调用校验手机号的接口
        httpClient = new SignedRequest(this, null, false);
        // Only the phone number is sent for this check; the password travels to the next step
        // solely through the callback's constructor arguments.
        RequestParams params = new RequestParams();
        params.put("phoneNum", phoneNumber);
        // No loading dialog is shown for this request, unlike requestValidateCode.
        httpClient.requestPost("http://www.gameportal.example/AppService/ekGame/validatePhone.action", params, new RegisterCallback(this, phoneNumber, password));
    }

    /**
     * @Title: requestValidateCode
     * @Description: 确认手机号码，这个方法是调用接口需要验证码
     * @param phoneNumber 要发送验证码的手机号
     * @param password 要请求注册的密码
     */
    final void requestValidateCode(final String phoneNumber, final String password) {
        // Shows the loading dialog before the request; nothing in this class dismisses it, so
        // whatever ends the request has to.
        loadingDialog.show();
        // 调用返回验证码的接口
        httpClient = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        // Sends the hyphenated device id, the phone number and the fixed type value "1"; the
        // callback receives the phone and password again for the following step.
        params.put("imei", deviceId);
        params.put("phonenum", phoneNumber);
        params.put("type", "1");
        httpClient.requestPost("http://www.gameportal.example/AppService/ekGame/getvalicode.action", params, new RegisterSmsCallback(this, phoneNumber, password));
    }

    /**
     * @Title: showNetworkError
     * @Description: 没有网络时弹出错误提示
     * @return void
     */
    final void showNetworkError() {
        // The network error dialog gets this activity twice (as context and as a second argument),
        // a 0 option value and a RegisterDialogListener; a new dialog is built on every call and
        // replaces the field.
        networkErrorDialog = new InternetErrorDialog(this, this,
                getResources().getString(R.string.common_network_error_title),
                getResources().getString(R.string.common_network_error),
                0,
                new RegisterDialogListener(this));
        networkErrorDialog.show();
    }

    /**
     * @Title: isNetworkAvailable
     * @Description: 判断当前是否有连接到网络
     * @return boolean
     */
    final boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }

    /**
     * @Title: showErrorHint
     * @Description: 弹出错误提示
     * @param hint String
     * @return void
     */
    final void showErrorHint(String hint) {
        // Error hints all share the error_hint icon, the common OK label and a
        // RegisterEmptyCallback, so every validation failure looks and dismisses the same way.
        hintDialog = new ErrorHintDialog(this, hint, R.drawable.error_hint,
                getResources().getString(R.string.common_ok),
                new RegisterEmptyCallback(this));
        hintDialog.show();
    }

    /**
     * @Title: showPhoneConfirmDialog
     * @Description: 弹出是否发送验证码到指定手机的窗口
     * @param phoneNumber 要发送验证码的手机号
     * @param password 要请求注册的密码
     * @return void
     */
    final void showPhoneConfirmDialog(String phoneNumber, String password) {
        // Passes false and the phone number to the confirm dialog; the RegisterNetworkCallback
        // carries the phone and password on to whatever the confirmation starts.
        confirmDialog = new ConfirmDialog(
                this,
                false,
                phoneNumber,
                new RegisterNetworkCallback(this, phoneNumber, password));
        confirmDialog.show();
    }
}
