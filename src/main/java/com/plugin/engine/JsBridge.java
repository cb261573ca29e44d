/*
 * Contract between a running plugin engine and its host. The engine reads host values by key,
 * calls into the host by API code and asks it to stop. SDK actions such as login, pay and share
 * travel as JSON requests whose answers come back through a ValueCallback.
 */
package com.plugin.engine;

import android.os.Bundle;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public interface JsBridge {
    public Object getValue(String key);

    public Object callEngine(String apiCode,Bundle jsObject);
    
    public void stopEngine();

    /*
	 * SDK相关接口
	 */
    public void login(JSONObject params, ValueCallback<JSONObject> callback);
    public boolean dispatchEvent(String eventName,Object eventData);
    public void pay(JSONObject params, ValueCallback<JSONObject> callback);
    public void share(JSONObject params, ValueCallback<JSONObject> callback);
    public void checkUpdate(JSONObject params, ValueCallback<JSONObject> callback);
    public void showAd(JSONObject params, ValueCallback<JSONObject> callback);
    public void openPage(JSONObject params, ValueCallback<JSONObject> callback);
    public void getDeviceInfo(JSONObject params, ValueCallback<JSONObject> callback);
    public void callNative(JSONObject object, ValueCallback<JSONObject> callback);
}
