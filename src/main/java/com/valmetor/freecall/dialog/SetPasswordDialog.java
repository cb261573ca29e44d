/*
 * Second step of registration or password reset: the user types a six-character password, and the
 * dialog posts it with the phone and verification code it was constructed with. mode chooses the
 * title in initViews and the endpoint in onClick. PasswordTextWatcher toggles the confirm button,
 * and RegisterPasswordCallback or ForgetPasswordCallback handles the reply. Those helpers read
 * passwordInput, ensureButton, both drawables, loadingDialog, userInfoDao and context directly,
 * which is why these fields are package-visible.
 */
package com.valmetor.freecall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

public class SetPasswordDialog extends Dialog implements android.view.View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    EditText passwordInput;
    TextView ensureButton;

    /**
     * pressedDrawable marks the disabled confirm state and selectorDrawable the enabled one. Both
     * are loaded in initViews before the watcher can use them.
     */
    Drawable pressedDrawable, selectorDrawable;

    Context context;
    /**
     * mode is expected to be "regist" or "forget"; imei is filled in during initViews.
     */
    private String phone, valiCode, mode,imei;
    LoadingDialog loadingDialog;
    Valmetor_UserInfoDao userInfoDao;

    public SetPasswordDialog(Context context, String phone, String valiCode, String mode) {

        super(context, R.style.customerDialog);
        this.context = context;
        this.phone = phone;
        this.valiCode = valiCode;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_freecall_set_password_layout);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        passwordInput.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
    }

    private void initViews() {
        // Device id with spaces replaced by hyphens, sent as the imei parameter in both requests.
        imei = SystemUtils.getInstance().getDeviceId(context).replaceAll(" ","-");
        titleView = (TextView) findViewById(R.id.tv_freecall_login_dialog_set_password_title);
        backButton = (ImageView) findViewById(R.id.iv_freecall_login_dialog_set_password_back);
        passwordInput = (EditText) findViewById(R.id.et_set_password_passwd);
        ensureButton = (TextView) findViewById(R.id.tv_freecall_dialog_set_password_ensure);

        pressedDrawable = context.getResources().getDrawable(R.drawable.ic_freecall_login_ensure_press);
        selectorDrawable = context.getResources().getDrawable(R.drawable.freecall_login_dialog_ensure_selector);

        loadingDialog = new LoadingDialog(context);
        userInfoDao = new Valmetor_UserInfoDao(context);
        //根据数据来源类型,显示不同的标题内容
        if (mode.equals("regist"))
            titleView.setText(R.string.ekey_set_passwd);
        else if (mode.equals("forget"))
            titleView.setText(R.string.ekey_reset_passwd);

        // Added last so the drawables and button the watcher touches already exist.
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        String password = passwordInput.getText().toString();
        switch (v.getId()) {
            case R.id.iv_freecall_login_dialog_set_password_back:
                // The back icon only clears the password; it does not close the dialog.
                passwordInput.setText("");
                break;
            case R.id.tv_freecall_dialog_set_password_ensure:
                if (isNetworkAvailable()) {
                    loadingDialog.show();

                    // 注册
                    if (mode.equals("regist")) {
                        registerAccount(phone, password, valiCode);
                    }
                    // 忘记密码
                    else if (mode.equals("forget")) {
                        // Reset mode proceeds only for exactly 6 characters with no CJK character.
                        // For example, "12345a" is sent, while "12345中" dismisses the spinner and
                        // nothing is sent.
                        if(6==password.length() && !containsChinese(password)){
                            forgetPassword(phone, password, valiCode);
                        } else {
                            loadingDialog.dismiss();
                        }

                    }
                } else {
                    showNetworkError();
                }
                break;

        }

    }

    /**
     * 忘记密码
     *
     * @param phone
     * @param password
     * @param valiCode
     */
    private void forgetPassword(String phone, String password, String valiCode) {
        loadingDialog.show();
        ApiUrls httpClient = new SignedRequest(context,null,false);
        RequestParams params = new RequestParams();
        params.put("imei",imei);
        params.put("phonenum", phone);
        params.put("pwd", password);
        //type 是2 忘记密码.传递参数
        params.put("type", "2");
        params.put("valicode", valiCode);
        // The callback gets the phone and password used for this request so it can update the
        // stored password on success.
        httpClient.requestPost("https://www.service.example/AppService/ekeyUser/setPwdOfFgt.action", params, new ForgetPasswordCallback(this, phone, password));
    }

    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param valiCode
     */
    private void registerAccount(String phone, String password, String valiCode) {
        ApiUrls httpClient = new SignedRequest(context,null,false);
        RequestParams params = new RequestParams();
        params.put("imei", imei);
        params.put("phonenum", phone);
        params.put("pwd", password);
        // Characters 5 to 10 of activation code entry 1; a shorter string throws here.
        params.put("supcode", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
        params.put("valicode", valiCode);
        // Registration sends type "1", while the reset request sends type "2".
        params.put("type", "1");
        httpClient.requestPost("https://www.service.example/AppService/ekeyUser/register.action", params, new RegisterPasswordCallback(this, phone, password));
    }

    /**
     * 判断字符串中是否含有中文. 是 true
     *
     * @param content
     * @return
     */
    public boolean containsChinese(String content) {
        // Matches one character in the range U+4E00 to U+9FA5.
        String reg = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);
        int count = 0;
        while (m.find()) {
            // The pattern has no groups, so groupCount is 0 and each match adds exactly 1 to
            // count. For example, "a中b文" counts 2 and returns true, while "abc123" counts 0 and
            // returns false.
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        boolean result = (count == 0) ? false : true;
        return result;
    }

    private boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(context);
    }

    private void showNetworkError() {
        ToastUtil.makeText(context, "网络异常",null,Toast.LENGTH_SHORT).show();
    }

}
