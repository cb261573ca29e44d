/*
 * Handles the server's XML reply to a callback-call request on the waiting screen. If the parsed
 * ResultModel has ret "0", a sound plays, the status text changes and a call-log entry is added.
 * Any other ret, an unreadable reply or a network failure shows a hang-up status and a toast, then
 * closes the screen.
 */
package com.valmetor.freecall.activity;

import android.widget.Toast;

import com.valmetor.freecall.bean.ResultModel;
import com.valmetor.freecall.util.CallStateManager;
import com.valmetor.freecall.util.ContactManager;
import com.valmetor.freecall.util.PhoneUtils;
import com.net.mokeyandroid.R;

import net.tsz.afinal.http.AjaxCallBack;

class CallWaitingCallback extends AjaxCallBack<String> {
final CallWaitingAty activity;

    CallWaitingCallback(CallWaitingAty callWaitingAty)
    {
        activity = callWaitingAty; 
    }

    @Override
    public void onSuccess(String result) { 
    	
        ResultModel resultModel = PhoneUtils.parseResultXml(result);
        if (resultModel != null) { 
        	if(resultModel.getRet().equals("0")) { 
        		CallStateManager.getInstance(activity).play(activity, R.raw.call).start();
        		activity.setStateText("正在接通,请注意接听回拨电话");
        		// Logs the contact name and number the waiting screen holds, with the three code
        		// strings passed as they stand.
        		ContactManager.addCallLog(activity, activity.contactName, activity.phoneNum, "0", "2", "0");
        	}else{  
        		activity.setStateText("正在挂断"); 
        		Toast.makeText(activity, "呼叫失败", 1000). show();
        		activity.finish(); 
        	}
        } else{ 
        	activity.setStateText("正在挂断"); 
        	Toast.makeText(activity, "呼叫失败", 1000). show(); 
        	activity.finish(); 
        	} 
        }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) { 
    	activity.setStateText("正在挂断"); 
    	Toast.makeText(activity, "网络返回值错误，请挂断重试", 1000). show();
    	activity.finish();
    }
}
