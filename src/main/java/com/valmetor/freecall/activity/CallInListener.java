/*
 * Receives the calling SDK's call events for CallInActivity and turns them into screen changes:
 * status text, the call timer, vibration and delayed handler messages. It shares state through the
 * static CallMainActivity.callActive and CallInActivity.emptyText, the activity's initialized flag
 * and the application's initialized flag. Each event that ends a call, fails it or finishes a
 * callback attempt queues handler message 1 after one second.
 */
package com.valmetor.freecall.activity;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.beltanex.sdk.FYCallListener;
import com.beltanex.sdk.FYError;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

/**
 * 通话状态监听
 * 
 */
class CallInListener implements FYCallListener {
    /**
     * Reacts to call events by updating the call screen. It also keeps CallMainActivity.callActive
     * and the application's initialized flag in step with the call.
     */
    final CallInActivity activity;

    CallInListener(CallInActivity callInActivity)
    {
        activity = callInActivity;
    }

    public void onCallAlerting(String conversationId) {
        Log.e("TAG", "对方正在振铃------onCallAlerting:" + conversationId);
        // The alerting, outgoing and running events all set callActive. In this listener only
        // onCallEnd clears it.
        CallMainActivity.callActive = true;
    }

    public void onCallEnd() {
        CallMainActivity.callActive = false;
        activity.callTimer.setVisibility(View.INVISIBLE);
        activity.callTimer.stop();
        activity.statusView.setText("通话结束");
        PelreRexApplication.getInstance().initialized = false;
        // Vibration defaults to on when the "suspension_vibration" preference has never been set.
        boolean vb = PreferenceHelper.getInstance().getBoolean(
                "suspension_vibration", true);
        if (vb) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // vibrate(100) runs the motor for 100 milliseconds.
            vibrator.vibrate(100);
        }
        activity.handler.sendEmptyMessageDelayed(1, 1000); //延迟1000ms消失
        PelreRexApplication.getInstance().initialized = false;
    }

    public void onCallFailed(FYError error) {
        StringBuilder localStringBuilder = new StringBuilder();
        String str2 = localStringBuilder.append("[error] ")
                .append("code:" + error.code).append(" subCode:" + error.subCode)
                .append(" msg:" + error.msg).toString();
        String str1;
        // The error code is compared as a string. Codes 104004, 104005, 104009 and 104001 show the
        // SDK's own message; any other code is mapped through getErrorInfo. For example, code
        // 104005 shows error.msg, while code 999 shows getErrorInfo("999").
        if ("104004".equals(new StringBuilder().append(error.code).toString()))
        {
            str1 = error.msg;
            CallInActivity.emptyText=error.msg;
        }else if ("104005".equals(new StringBuilder().append(error.code).toString())){
                str1=error.msg;
                CallInActivity.emptyText=error.msg;
        }else if("104009".equals(new StringBuilder().append(error.code).toString())){
                str1=error.msg;
                CallInActivity.emptyText=error.msg;
        }else if ("104001".equals(new StringBuilder().append(error.code).toString())){
                str1=error.msg;
                CallInActivity.emptyText=error.msg;
        }else {
             // The chosen text is also stored in the static CallInActivity.emptyText, so the
             // activity can read it after this callback returns.
             str1= activity.getErrorInfo(new StringBuilder().append(error.code).toString());
             CallInActivity.emptyText = str1;
        }

        ToastUtil.makeText(activity, str1, null,
                Toast.LENGTH_SHORT).show();
        // Message 2 is queued before message 1 with the same one-second delay, so the handler
        // receives them in that order.
        activity.handler.sendEmptyMessageDelayed(2, 1000);
        activity.handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void onCallRunning(String conversationId) {
        // The initialized flag makes only the first running event set the timer base to now. Later
        // onCallRunning calls keep counting from the original start instead of resetting to zero.
        if (!activity.initialized) {
            activity.initialized = true;
            activity.callTimer.setVisibility(View.VISIBLE);
            activity.callTimer.setBase(SystemClock.elapsedRealtime());
            activity.callTimer.start();
            // Mirrors the flag at application level; onCallEnd sets it back to false.
            PelreRexApplication.getInstance().initialized = true;
        }
        activity.statusView.setText("");
        Log.e("TAG", "-----//正在通话-------");
        CallMainActivity.callActive = true;

    }

    public void onCallbackFailed(FYError error) {
        Log.e("TAG", "onCallbackFailed:" + error);
        // A failed callback attempt shows R.string.connect_error and, like a successful one, ends
        // with message 1 after one second.
        ToastUtil.makeText(activity,
                activity.getResources().getString(R.string.connect_error), null,
                Toast.LENGTH_SHORT).show();
        activity.handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void onCallbackSuccessful() {
        Log.e("TAG", "onCallbackSuccessful");
        ToastUtil.makeText(activity,
                "回拨成功", null,
                Toast.LENGTH_SHORT).show();
        activity.handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 呼入/呼进
     */
    public void onIncomingCall(String arg0) {
        Log.e("TAG", "onIncomingCall:" + arg0);
        activity.statusView.setText("来电");
    }

    public void onOutgoingCall(String arg0) {
        Log.e("TAG", "发起呼叫-----onOutgoingCall:" + arg0);
        activity.statusView.setText("正在呼叫");
        CallMainActivity.callActive = true;
    }

}
