/*
 * Sends GET and POST requests with signed parameters through a timeout-limited client, with
 * responses cached by URL. The loading dialog is shown before sending, and a wrapping callback
 * closes it after the caller's callback has run. signParams rewrites the caller's RequestParams in
 * place before each request.
 */
package com.example.ichujian.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ichujian.common.Md5Util;
import com.example.ichujian.net.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import java.io.IOException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignedRequest extends DialogController implements ApiUrls {
    private TimeoutHttpClient client;
    /**
     * Copied from the constructor so the dismiss callbacks can check it without going through
     * DialogController.
     */
    boolean showLoading;

    public SignedRequest(Context context, String message, boolean showLoading) {
        super(context);
        this.client = new TimeoutHttpClient();
        this.configureDialog(showLoading, message);
        this.showLoading = showLoading;
    }

    @Override
    public void requestGet(String url, RequestParams params, ResponseCallback callback) {
        if (this.showLoading) {
            this.showDialog();
        }

        RequestParams signedParams = this.signParams(params);
        // Basic auth for the URL is set on GET requests only; POST requests go out without this
        // call.
        this.client.setBasicAuth("YOUR_API_USER", "YOUR_API_PASSWORD", url);

        CacheResponseHandler responseHandler = new CacheResponseHandler(url, this.getContext(), true,
                new DialogDismissCallback(this, callback));
        this.client.get(this.getContext(), url, signedParams, responseHandler);
    }

    @Override
    public void requestPost(String url, RequestParams params, ResponseCallback callback) {
        if (this.showLoading) {
            this.showDialog();
        }

        RequestParams signedParams = this.signParams(params);

        CacheResponseHandler responseHandler = new CacheResponseHandler(url, this.getContext(), true,
                new DialogDismissCallbackB(this, callback));
        this.client.post(this.getContext(), url, signedParams, responseHandler);
    }

    @Override
    public void requestPost(String url, RequestParams params, final AsyncHttpResponseHandler handler) {
        requestPost(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                JSONObject answer = JSON.parseObject(body);
                // Example: {"status":"N","info":"1003"} gives status 1003, and "Y" gives 2000;
                // fastjson's getIntValue returns 0 when info is missing.
                int statusCode = "Y".equals(answer.getString("status")) ? 2000 : answer.getIntValue("info");
                handler.onSuccess(statusCode, null, body.getBytes());
            }

            @Override
            public void onStart(String body) {
            }

            @Override
            public void onError(String body) {
                // Errors reach the handler with status 0, no headers and the body wrapped in an
                // IOException.
                handler.onFailure(0, null, body == null ? null : body.getBytes(), new IOException(body));
            }
        });
    }

    // 调用处在请求答复之后才取消（修改密码成功时），没有排队的请求可取消
    @Override
    public void cancelRequests(Context context, boolean mayInterrupt) {
    }

    // Base64-encodes every value except "userhead" and adds an MD5 "sign" over the sorted key/value pairs.
    private RequestParams signParams(RequestParams params) {
        // The digest covers this fixed prefix, then each key and its sent value in sorted key
        // order, then a fixed suffix.
        StringBuilder signature = new StringBuilder("SIGN_PREFIX");

        if (params != null) {
            // Keys are copied and sorted so the loop can remove and re-put entries without
            // iterating the live map.
            List<String> keys = new ArrayList<>(params.paramMap.keySet());
            Collections.sort(keys);

            for (String key : keys) {
                Object value = params.paramMap.get(key);
                // Keys with null values stay in params unchanged and are left out of the
                // signature.
                if (value != null) {
                    try {
                        if (!TextUtils.equals(key, "userhead")) {
                            // Base64.DEFAULT appends a trailing newline, so "1" encodes to
                            // "MQ==\n" and that exact string is signed and sent.
                            byte[] encoded = Base64.encode(String.valueOf(value).getBytes(), Base64.DEFAULT);
                            String encodedValue = new String(encoded, "UTF-8");
                            signature.append(key).append(encodedValue);
                            params.paramMap.remove(key);
                            params.put(key, encodedValue);
                        } else {
                            signature.append(key).append((String) value);
                            params.paramMap.remove(key);
                            params.put(key, (String) value);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With no params, the digest covers only the prefix and suffix, and the result holds
            // just "sign".
            params = new RequestParams();
        }

        signature.append("SIGN_SUFFIX");
        String md5Sign = Md5Util.md5(signature.toString());
        params.put("sign", md5Sign);
        return params;
    }
}
