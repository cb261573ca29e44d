/*
 * First step of phone registration: the dialog prefills the device's own number, checks the typed
 * number locally and then asks the server to validate it. onCreate binds the views, widens the
 * window and attaches one click handler that routes every control by view id. A confirm click runs
 * an empty check, a pattern check and a network check. It then shows the spinner and posts the
 * number with a RegisterDialogValidatePhoneCallback holding this dialog. sendValidCode posts the
 * code request; it is not called inside this class and depends on initViews having set the device
 * id.
 */
package com.valmetor.freecall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.valmetor.event.activity.EventHelpDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.util.PhoneInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

public class RegisterDialog extends Dialog implements android.view.View.OnClickListener {


    private EditText phoneInput;
    private ImageView clearButton;
    private TextView ensureButton,loginLink,protocolLink;


    /**
     * Number typed at the most recent click, refreshed at the start of every onClick.
     */
    String currentPhone;
    private Valmetor_UserInfoDao userInfoDao;
    /**
     * Holds the device id set in initViews, which sendValidCode sends as "imei".
     */
    String phone;
    String sendNumber = "";
    /**
     * Created in initViews and shown on confirm. It is package-visible so the response callbacks
     * can dismiss it.
     */
    LoadingDialog loadingDialog;
    /**
     * Reassigned on each request, so only the latest client is kept.
     */
    private ApiUrls httpClient;
    /**
     * Package-visible so callbacks can build toasts and further dialogs from it.
     */
    Context context;

    public RegisterDialog(Context context) {

        super(context, R.style.customerDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_freecall_register_layout);
        initViews();
        // Runs after setContentView so the window attributes apply to the inflated layout.
        adjustWidth();
        bindListeners();
    }

    private void bindListeners() {
        loginLink.setOnClickListener(this);
        phoneInput.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        protocolLink.setOnClickListener(this);
    }

    private void adjustWidth() {
        Window window = getWindow();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = display.getWidth();
        // The dialog takes 91% of the screen width, truncated; for example, a 1080 px display
        // gives 982 px.
        layoutParams.width = (int) (width * 0.91);
        window.setAttributes(layoutParams);
    }


    private void initViews() {
        /*其按钮等序控件初始化*/
        loginLink = (TextView) findViewById(R.id.tv_freecall_other_account_login);
        phoneInput = (EditText) findViewById(R.id.et_freecall_dialog_register_tel);
        clearButton = (ImageView) findViewById(R.id.iv_freecall_dialog_register_clear);
        ensureButton = (TextView) findViewById(R.id.tv_freecall_dialog_register_ensure);
        protocolLink = (TextView) findViewById(R.id.tv_freecall_register_protocal_details);

        String platformPhone = new PhoneInfo(context).getPhoneNumber();
        phoneInput.setText(platformPhone);
        // Places the cursor after the prefilled number so typing appends to it.
        phoneInput.setSelection(phoneInput.getText().length());

        loadingDialog = new LoadingDialog(context);
        userInfoDao = new Valmetor_UserInfoDao(context);

        // 获取手机的IMEI码
        String imei = SystemUtils.getInstance().getDeviceId(context).replaceAll(" ","-");
        // Spaces in the device id are replaced with hyphens before it is kept.
        phone  = imei;

    }

    @Override
    public void onClick(View v) {
        // Read before the switch so every branch sees the current text.
        currentPhone = phoneInput.getText().toString();
        switch (v.getId()) {
            case R.id.tv_freecall_other_account_login://直接跳转到登录Dialog
                LoginDialog loginDialog = new LoginDialog(context);
                loginDialog.show();
                // The register dialog closes once the login dialog is showing, so the two are not
                // stacked.
                this.dismiss();
                break;
            case R.id.iv_freecall_dialog_register_clear://清空编辑框中的号码
                phoneInput.setText("");
                break;
            case R.id.tv_freecall_register_protocal_details://跳转到一个电话协议说明
                EventHelpDialog dialog1 = new EventHelpDialog(context);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.show();
                break;
            case R.id.tv_freecall_dialog_register_ensure://注册弹框*****点击确定按钮
                // Checks run in order: empty, then pattern, then network. The spinner is shown
                // only when all three pass, just before the request is sent.
                if (TextUtils.isEmpty(currentPhone)) {
                    ToastUtil.makeText(context, "请输入手机号", null, Toast.LENGTH_SHORT).show();
                } else if (isValidPhone(currentPhone)) {
                    if (isNetworkAvailable()) {
                        loadingDialog.show();
                        validatePhone(currentPhone);
                    } else {
                        showNetworkError();
                    }

                } else {
                    ToastUtil.makeText(context, "请输入正确的手机号", null, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void validatePhone(String phone) {
        // The request goes out asynchronously, and its result arrives in the callback passed
        // below.
        httpClient = new SignedRequest(context,null,false);

        RequestParams params = new RequestParams();
        params.put("phoneNum", phone);
        httpClient.requestPost("https://www.service.example/AppService/ekeyUser/validatePhone.action", params, new RegisterDialogValidatePhoneCallback(this));
    }

    final void sendValidCode(String phone) {

        httpClient = new SignedRequest(context,null,false);

        RequestParams params = new RequestParams();
        params.put("imei", this.phone);
        params.put("phonenum", phone);
        // Takes characters 5 through 10 of the second activation code entry. A shorter string, or
        // an array with fewer than two entries, throws here.
        params.put("sup", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
        params.put("type", "1");
        // The callback receives the target phone so it can carry it into the next step.
        httpClient.requestPost("https://www.service.example/AppService/ekeyUser/getValiCode.action", params, new RegisterDialogSendCodeCallback(this, phone));
    }

    public boolean isValidPhone(String phone) {
        // Accepts 11 digits beginning with 13x, 145, 147, 15x other than 154, 18x or 177. For
        // example, "13812345678" matches, while "15412345678" fails because 4 is excluded after
        // 15.
        String pattern = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    private boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(context);
    }

    private void showNetworkError() {
        ToastUtil.makeText(context, "网络异常",null,Toast.LENGTH_SHORT).show();
    }

}
