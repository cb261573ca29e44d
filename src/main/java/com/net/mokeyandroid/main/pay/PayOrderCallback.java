/*
 * Receives the order response for PaymentTask. On success it reads the "tn" value, stores it in
 * the task and posts it through the task's handler. The handler then either starts payment or
 * shows an error. Errors and the start of the request are each shown as a long toast.
 */
package com.net.mokeyandroid.main.pay;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback implements ResponseCallback{
    final PaymentTask paymentTask;

    PayOrderCallback(PaymentTask paymentTask) {
        this.paymentTask = paymentTask;
    }


    @Override
    public void onSuccess(String content) {
        Log.e("TAG", "content:" + content);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(content);
            // The value is discarded, but a response without respCode throws here and skips the
            // handler message.
            jsonObject.getString("respCode");
            paymentTask.transactionNumber = jsonObject.getString("tn");
            Message msg = paymentTask.handler.obtainMessage();
            msg.obj = paymentTask.transactionNumber;
            // The handler was created in PaymentTask's constructor, so handleMessage runs on that
            // constructor thread's looper.
            paymentTask.handler.sendMessage(msg);
        } catch (JSONException e) {
            // On a parse failure no message is sent, so handleMessage does not run.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String content) {
        Log.e("TAG", "fail:" + content);
        Toast.makeText(paymentTask.context, content,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart(String url) {
        Log.e("TAG", "onstart:" + url);
        Toast.makeText(paymentTask.context, url,Toast.LENGTH_LONG).show();
    }

}
