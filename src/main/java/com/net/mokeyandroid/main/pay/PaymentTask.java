/*
 * Gets a transaction number for a phone order and hands it to the UnionPay plugin. startPayment
 * shows a progress dialog and starts a thread that posts the order fields. PayOrderCallback stores
 * the returned tn and sends it through handler. handleMessage closes the dialog, then either
 * starts payment with payMode or shows an error alert when tn is null or empty. The task must be
 * built on a thread with a Looper, because new Handler(this) binds to the constructing thread.
 */
package com.net.mokeyandroid.main.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.unionpay.UPPayAssistEx;

import pelrerex.common.SystemUtils;

public class PaymentTask implements Handler.Callback, Runnable{
    public static final String LOG_TAG = "PayDemo";
    private static final String TN_URL = "http://101.231.204.84:8091/sim/getacptn";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_CANCEL = 2;
    private int state = RESULT_SUCCESS;
    /**
     * Created in the constructor with this task as its callback, so messages reach handleMessage.
     */
    Handler handler = null;
    Context context;
    /**
     * Assigned in startPayment and read in handleMessage, so startPayment must run before any
     * message arrives.
     */
    private ProgressDialog progressDialog = null;

    private final String payMode;//线上接入
    private String phone;
    private String express;
    private String address;
    private String consignee;
    private String telNum;
    private String pCode;
    private String expressCode;
    /**
     * Written by PayOrderCallback before it posts the same value as the message object.
     */
    String transactionNumber;

    public PaymentTask(Context context, String phone, String express, String address, String consignee, String telNum, String pCode, String expressCode) {
        //线上接入
        payMode = "00";
        this.context = context;
        this.phone = phone;
        this.express = express;
        this.address = address;
        this.consignee = consignee;
        this.telNum = telNum;
        this.pCode = pCode;
        this.expressCode = expressCode;
        handler = new Handler(this);
    }


    public void startPayment() {
        progressDialog = ProgressDialog.show(context, "", "正在努力的获取订单信息中,请稍候...", true);
        // The request runs on this new thread, through run and requestTn.
        new Thread(this).start();
    }

    @Override
    public void run() {
        requestTn();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null or empty tn means no order was created, so an alert is shown instead of payment.
        if (msg.obj == null || ((String) msg.obj).length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("错误提示");
            builder.setMessage("网络连接失败,请重试!");
            builder.setNegativeButton("确定", new DismissListener(PaymentTask.this));
            builder.create().show();
        } else {
            String tn = (String) msg.obj;
            payWithUnionPay(context, tn, payMode);
        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    private void payWithUnionPay(Context context, String tn, String mode) {
        try {
            // Both middle arguments are null. Any exception is logged and swallowed, so the user
            // sees no alert.
            UPPayAssistEx.startPay(context, null, null, tn, mode);
        } catch (Exception e) {
            Log.e("TAG", "银联" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void requestTn() {
        String imei = SystemUtils.getInstance().getDeviceId(context);
        ApiUrls signedRequest = new SignedRequest(context, null, false);
        RequestParams value = new RequestParams();
        value.put("phone", phone);
        value.put("express", express);
        value.put("address", address);
        value.put("consignee", consignee);
        value.put("telNum", telNum);
        // Spaces in the device id become hyphens before posting; for example, "12 34" is sent as
        // "12-34".
        value.put("imei", imei.replaceAll(" ", "-"));
        value.put("pCode", pCode);
        value.put("expressCode", expressCode);
        // Called on the worker thread started by startPayment; PayOrderCallback handles the
        // response.
        signedRequest.requestPost("http://www.service.example/AppService/servlet/form05_6_2_AppConsume", value, new PayOrderCallback(PaymentTask.this));
    }
}
