/*
 * Recharge screen that sells one of three packages through Alipay or WeChat. onCreate registers
 * the WeChat API with the app id resource. With a network connection it then requests the package
 * list; without one it shows an error dialog. The user picks an amount index (1 to 3, default 3)
 * and a payment method (0 Alipay, 1 WeChat). The pay button posts the index and account id to the
 * server: for Alipay it asks for a signed order, which comes back to startAlipayPayment; for
 * WeChat it asks for a unified order. The view fields and loadingDialog stay null until initViews
 * runs, and clicks only reach onClick after bindListeners.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.freecall.bean.ComboBean;
import com.net.mokeyandroid.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import pelrerex.common.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用充值页面
 */
public class RechargeActivity extends Activity implements View.OnClickListener
{

    /**
     * 充值账号
     */
    private TextView accountView;
    /**
     * 标题
     */
    private TextView titleView;

    TextView fiveAmountView;
    TextView tenAmountView;
    TextView twentyAmountView;

    /**
     * 支付宝支付布局
     */
    private RelativeLayout alipayLayout;
    /**
     * 微信支付布局
     */
    private RelativeLayout wxpayLayout;

    private Drawable selectedBackground;

    private Drawable defaultBackground;

    private CheckBox alipayCheckBox;
    private CheckBox wxpayCheckBox;

    /**
     * Account text shown at the top, taken from the "recharge_account" extra.
     */
    private String rechargeAccount;

    /**
     * Taken from the "feiyu_id" extra and sent as fyAccountId with both payment requests.
     */
    private String feiyuId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wx_appid));
        wxApi.registerApp(getResources().getString(R.string.wx_appid));
        // The package list is only requested when there is a connection; otherwise the error
        // dialog is shown instead.
        if (checkLogin())
        {
            loadComboList();
        } else
        {
            showNetworkError();
        }

    }

    /**
     * Despite its name, this only reports whether the device has a network connection, as given by
     * SystemUtils.
     */
    private boolean checkLogin()
    {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }

    /**
     * 初始化视图
     */
    final void initViews()
    {
        // loadingDialog is created here, so both payment methods need initViews to have run before
        // the pay button is pressed.
        loadingDialog = new LoadingDialog(this);
        // The two backgrounds are single Drawable instances that updateAmountSelection reuses
        // across all three amount views.
        defaultBackground = getResources().getDrawable(R.drawable.select_recharge_amount_default);
        selectedBackground = getResources().getDrawable(R.drawable.select_recharge_amount_selected);

        titleView = (TextView) findViewById(R.id.common_tv_text);
        titleView.setText(R.string.recharge);

        accountView = (TextView) findViewById(R.id.tv_recharge_account);

        rechargeAccount = getIntent().getStringExtra("recharge_account");
        feiyuId = getIntent().getStringExtra("feiyu_id");

        accountView.setText(rechargeAccount);

        fiveAmountView = (TextView) findViewById(R.id.tv_five);
        tenAmountView = (TextView) findViewById(R.id.tv_ten);
        twentyAmountView = (TextView) findViewById(R.id.tv_twenty);

        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
        wxpayLayout = (RelativeLayout) findViewById(R.id.rl_wxpay);

        alipayCheckBox = (CheckBox) findViewById(R.id.cb_alipay);
        wxpayCheckBox = (CheckBox) findViewById(R.id.cb_wxpay);

        payButton = (Button) findViewById(R.id.btn_instant_recharge);

        // Brings the check boxes in line with the initial paymentMethod 0, so Alipay starts
        // checked.
        updatePaymentSelection();
    }

    /**
     * 绑定事件
     */
    final void bindListeners()
    {
        fiveAmountView.setOnClickListener(this);
        tenAmountView.setOnClickListener(this);
        twentyAmountView.setOnClickListener(this);

        alipayLayout.setOnClickListener(this);
        wxpayLayout.setOnClickListener(this);

        payButton.setOnClickListener(this);
    }

    /**
     * 金额选择
     */
    private int selectedAmountIndex = 3;

    /**
     * Gives the view matching selectedAmountIndex (1 five, 2 ten, 3 twenty) the selected
     * background and zc6 color, and resets the other two to default. Any other index changes
     * nothing.
     */
    private void updateAmountSelection()
    {
        switch (selectedAmountIndex)
        {
            case 1:
                fiveAmountView.setBackground(selectedBackground);
                fiveAmountView.setTextColor(getResources().getColor(R.color.zc6));

                tenAmountView.setBackground(defaultBackground);
                tenAmountView.setTextColor(getResources().getColor(R.color.c48));

                twentyAmountView.setBackground(defaultBackground);
                twentyAmountView.setTextColor(getResources().getColor(R.color.c48));
                break;
            case 2:
                fiveAmountView.setBackground(defaultBackground);
                fiveAmountView.setTextColor(getResources().getColor(R.color.c48));

                tenAmountView.setBackground(selectedBackground);
                tenAmountView.setTextColor(getResources().getColor(R.color.zc6));

                twentyAmountView.setBackground(defaultBackground);
                twentyAmountView.setTextColor(getResources().getColor(R.color.c48));
                break;
            case 3:
                fiveAmountView.setBackground(defaultBackground);
                fiveAmountView.setTextColor(getResources().getColor(R.color.c48));

                tenAmountView.setBackground(defaultBackground);
                tenAmountView.setTextColor(getResources().getColor(R.color.c48));

                twentyAmountView.setBackground(selectedBackground);
                twentyAmountView.setTextColor(getResources().getColor(R.color.zc6));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.common_lv_back:
                finish();
                break;
            case R.id.tv_five:
                // The same index is sent as the package id in both payment requests.
                selectedAmountIndex = 1;
                updateAmountSelection();
                break;
            case R.id.tv_ten:
                selectedAmountIndex = 2;
                updateAmountSelection();
                break;
            case R.id.tv_twenty:
                selectedAmountIndex = 3;
                updateAmountSelection();
                break;
            case R.id.rl_alipay:
                paymentMethod = 0;
                updatePaymentSelection();
                break;
            case R.id.rl_wxpay:
                paymentMethod = 1;
                updatePaymentSelection();
                break;
            // WeChat pay is only requested when the WeChat app is installed; otherwise a toast
            // with the not-installed message is shown and no request is made.
            case R.id.btn_instant_recharge:
                switch (paymentMethod)
                {
                    case 0:
                        payWithAlipay();
                        break;
                    case 1:
                        if (wxApi.isWXAppInstalled())
                        {
                            payWithWechat();
                        } else
                        {
                            ToastUtil.makeText(this, getResources().getString(R.string.game_noinstallweixin), null,
                                    3000).show();
                        }
                        break;
                    default:
                        break;
                }

                break;
        }
    }

    /**
     * 支付方式
     */
    private int paymentMethod = 0;

    /**
     * Sets both check boxes from paymentMethod so that exactly one is checked for 0 or 1. The
     * click listeners sit on the surrounding layouts, not on the boxes.
     */
    private void updatePaymentSelection()
    {
        switch (paymentMethod)
        {
            case 0:
                alipayCheckBox.setChecked(true);
                wxpayCheckBox.setChecked(false);
                break;
            case 1:
                alipayCheckBox.setChecked(false);
                wxpayCheckBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * 充值套餐列表
     */
    List<ComboBean> comboList = new ArrayList<ComboBean>();

    ApiUrls request;

    Button payButton;

    /**
     * 充值套餐列表
     */
    private void loadComboList()
    {
        // Posts an empty parameter set and keeps the request in the request field.
        // RechargeComboCallback receives the response together with this activity.
        request = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        request.requestPost("http://www.service.example/AppService/beltaNex/combo.action", params,
                new RechargeComboCallback(this));
    }

    /**
     * 加载框
     */
    LoadingDialog loadingDialog;

    /**
     * 支付宝支付
     */
    private void payWithAlipay()
    {
        loadingDialog.show();
        ApiUrls request = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        // id is the package index 1 to 3 as a string, and out_trade_no is sent empty.
        params.put("id", selectedAmountIndex + "");
        params.put("fyAccountId", feiyuId);
        params.put("out_trade_no", "");
        request.requestPost("http://www.service.example/AppService/servlet/AliBeltaNexSign", params,
                new RechargeSignCallback(this));
    }

    /**
     * Builds the pay string as orderInfo, then the URL-encoded signature in double quotes, then
     * sign_type. Example: orderInfo a="1" and sign x+y give a="1"&sign="x%2By"&sign_type="RSA". If
     * encoding threw, sign would keep its raw value.
     */
    protected void startAlipayPayment(String orderInfo, String sign)
    {
        try
        {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        com.umeng.socialize.utils.j.b("TAG", "payInfo：" + payInfo);
        // 打开线程去调用支付宝的支付控件
        AlipayTask alipayTask = new AlipayTask(this, payInfo);
        // The payment call runs on its own thread rather than the UI thread. AlipayTask receives
        // this activity and the finished pay string.
        Thread aliPayThread = new Thread(alipayTask);
        aliPayThread.start();
    }

    /**
     * Always returns the quoted RSA sign_type pair that ends the pay string.
     */
    private String getSignType()
    {
        return "sign_type=\"RSA\"";
    }

    public final String partnerId = "YOUR_ALIPAY_PARTNER_ID";
    public final String sellerEmail = "seller@pay.example";

    /**
     * 微信支付
     */
    private void payWithWechat()
    {
        loadingDialog.show();
        ApiUrls request = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        params.put("id", selectedAmountIndex + "");
        params.put("fyAccountId", feiyuId);
        // body is the label text of the chosen amount view with line breaks removed, so a two-line
        // label becomes one line. An index outside 1 to 3 sends no body.
        switch (selectedAmountIndex)
        {
            case 1:
                params.put("body", fiveAmountView.getText().toString().replace("\n", ""));
                break;
            case 2:
                params.put("body", tenAmountView.getText().toString().replace("\n", ""));
                break;
            case 3:
                params.put("body", twentyAmountView.getText().toString().replace("\n", ""));
                break;
            default:
                break;
        }

        request.requestPost("http://www.service.example/AppService/servlet/unifiedOrder", params,
                new WechatPayCallback(this));
    }

    private final int initialFlag = 1;
    Handler handler = new RechargeHandler(this);
    /**
     * Created and registered in onCreate before anything else, so the pay button can always call
     * isWXAppInstalled.
     */
    IWXAPI wxApi;
    ErrorDialog errorDialog;

    // 错误提示框
    private void showNetworkError()
    {
        // Stored in errorDialog. RechargeActionListener is built with this activity to handle the
        // dialog's actions.
        errorDialog = new ErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),
                getResources().getString(R.string.common_network_error), new RechargeActionListener(this));
        errorDialog.show();
    }
}
