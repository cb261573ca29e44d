/*
 * Sets a new password for a phone number whose verification code was obtained earlier. The phone
 * number and code arrive as intent extras, and only the password is typed here. A submit click
 * trims the password, checks the 8 to 32 length and then the Chinese-character scan, checks
 * connectivity, and only then posts device id, phone, password and code together. Outcomes are
 * shown through ErrorHintDialog, with a success variant that uses a FinishActivityCallback.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.net.mokeyandroid.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

/**
 * @ClassName: Game_Set_NewPassword
 * @Description: 忘记密码时设置新密码的页面
 */
public class Game_Set_NewPassword extends Activity implements View.OnClickListener {

    TextView submitButton, titleView;

    EditText passwordInput;

    ImageView clearPasswordIv;

    Drawable disabledButtonBg, enabledButtonBg;

    /**
     * phoneNumber and validateCode come from the launching intent and are null if the extras are
     * missing; deviceId is filled in onCreate.
     */
    String phoneNumber, deviceId, validateCode;

    ErrorHintDialog hintDialog;

    LoadingDialog loadingDialog;

    Valmetor_UserInfoDao userInfoDao;

    /**
     * Obtained in onCreate but not used by any method in this class.
     */
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_set_new_password);
        TitleBarHelper.adaptIcons(
                this,
                true,
                (RelativeLayout)findViewById(R.id.top_rl),
                (LinearLayout)findViewById(R.id.common_lv_icon),
                (ImageView)findViewById(R.id.common_iv_back),
                (ImageView)findViewById(R.id.common_iv_icon)
        );
        // Spaces in the device id become hyphens before it is sent as the imei parameter.
        deviceId = SystemUtils.getInstance().getDeviceId(this).replaceAll(
                " ", "-");
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        userInfoDao = new Valmetor_UserInfoDao(this);
        // The extra keys "phonenumber" and "validatecode" must match what the launching screen
        // puts in the intent.
        phoneNumber = getIntent().getStringExtra("phonenumber");
        validateCode = getIntent().getStringExtra("validatecode");
        disabledButtonBg = getResources().getDrawable(R.drawable.game_btn_noclick);
        enabledButtonBg = getResources().getDrawable(R.drawable.game_btn_sure_seletor);
        titleView = (TextView) findViewById(R.id.common_tv_text);
        titleView.setText(getResources().getString(R.string.game_setnewpassword));

        submitButton = (TextView) findViewById(R.id.tv_set_newpassword);
        submitButton.setOnClickListener(this);
        // The submit button starts unclickable; the PasswordTextWatcher attached below is the only
        // input hook set up here that could change that.
        submitButton.setClickable(false);
        passwordInput = (EditText) findViewById(R.id.et_newpassword);
        clearPasswordIv = (ImageView) findViewById(R.id.delete_newpassword_iv);
        clearPasswordIv.setOnClickListener(this);
        // Same 14dp hint treatment as on the registration screen, applied to the new-password
        // field.
        SpannableString registerPhoneHint = new SpannableString(getResources()
                .getString(R.string.game_newpasswordinput));
        AbsoluteSizeSpan phoneHintSize = new AbsoluteSizeSpan(14, true);
        registerPhoneHint.setSpan(phoneHintSize, 0, registerPhoneHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordInput.setHint(new SpannedString(registerPhoneHint));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                // 返回按钮结束本页面
                this.finish();
                break;

            case R.id.delete_newpassword_iv:
                // 清除密码框内容
                passwordInput.setText("");
                break;

            case R.id.tv_set_newpassword:
                // 密码输入正确，调用修改密码接口。
                String password = passwordInput.getText().toString().trim();
                // The length test runs on the trimmed text, so surrounding spaces are ignored;
                // "abc" fails here with the length hint before the other checks run.
                if (password.length()>=8 && password.length()<=32) {

                    // Only reached with a valid length; for example a 10-character password
                    // holding one Chinese character gets the second password hint.
                    if (containsChinese(password)) {
                        showErrorHint(getResources().getString(
                                R.string.game_passwordinput_error_hint2));
                    } else {
                        // Connectivity is checked last, so a malformed password is reported even
                        // while offline.
                        if (!isNetworkAvailable()) {
                            // 网络连接不可用，弹出错误提示框
                            showNetworkError();
                        } else {
                            submitNewPassword(phoneNumber, password, validateCode);
                        }
                    }

                } else {
                    // 密码位数不正确，弹出错误提示
                    showErrorHint(getResources().getString(
                            R.string.game_passwordinput_error_hint));
                }
                break;
        }
    }

    /**
     * @Title: showErrorHint
     * @Description: 弹出错误提示
     * @param hint
     * @return void
     */
    private void showErrorHint(String hint) {
        // Errors use a NoOpDialogCallback, while success uses FinishActivityCallback, so only the
        // success path is given a callback that closes the page.
        hintDialog = new ErrorHintDialog(this, hint, R.drawable.error_hint,
                getResources().getString(R.string.common_ok),
                new NoOpDialogCallback(this));
        hintDialog.show();
    }

    /**
     * @Title: showSuccessHint
     * @Description: 弹出成功提示
     * @param hint
     * @return void
     */
    final void showSuccessHint(String hint) {
        // Reuses ErrorHintDialog with the right_hint icon and the finish label; it is
        // package-visible and not called within this class.
        hintDialog = new ErrorHintDialog(this, hint, R.drawable.right_hint,
                getResources().getString(R.string.game_finish),
                new FinishActivityCallback(this));
        hintDialog.show();
    }

    /**
     * @Title: submitNewPassword
     * @Description: 提交数据修改密码
     * @param phoneNumber
     * @param password
     * @param code
     * @return void
     */
    private void submitNewPassword(final String phoneNumber,
                                  final String password, final String code) {
        // The loading dialog is shown here and is not dismissed anywhere in this class.
        loadingDialog.show();
        // 调用修改密码的接口
        ApiUrls httpClient = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        // All four values go in one request: device id, phone, new password and the verification
        // code from the intent.
        params.put("imei", deviceId);
        params.put("phonenum", phoneNumber);
        params.put("pwd", password);
        params.put("valicode", code);
        // The callback receives the phone and password but not the code.
        httpClient.requestPost("http://www.gameportal.example/AppService/ekGame/setpwdoffgt.action", params, new SetNewPasswordCallback(this, phoneNumber, password));
    }

    /**
     * @Title: containsChinese
     * @Description: 判断密码中是否包含中文
     * @param inputString
     * @return boolean
     */
    public boolean containsChinese(String inputString) {
        // Counts matches of one CJK Unified Ideograph between U+4E00 and U+9FA5.
        int count = 0;
        String regex = "[\\u4e00-\\u9fa5]";

        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(inputString);

        // With no capture groups groupCount() is 0, so each match adds one; any single match makes
        // the result true.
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
     * @Title: showNetworkError
     * @Description: 没有网络时弹出错误提示
     * @return void
     */
    private void showNetworkError() {
        // Passes this activity as both context and second argument, a 0 option value and a
        // NewPasswordLoginCallback; the dialog is local and is not kept in a field.
        InternetErrorDialog networkErrorDialog = new InternetErrorDialog(
                this,
                this,
                getResources().getString(R.string.common_network_error_title),
                getResources().getString(R.string.common_network_error),
                0,
                new NewPasswordLoginCallback(this));
        networkErrorDialog.show();
    }

    /**
     * @Title: isNetworkAvailable
     * @Description: 判断当前是否有连接到网络
     * @return boolean
     */
    private boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }
}
