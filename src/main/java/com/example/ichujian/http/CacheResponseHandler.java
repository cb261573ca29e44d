/*
 * Forwards HTTP client events to a ResponseCallback and stores successful response bodies under
 * their request URL when caching is on. onStart and onError pass straight through to the callback
 * and then to the superclass. Success reaches the superclass first, then the cache, then the
 * callback. A failure that carries a body goes to the callback's onError, with a connect timeout
 * turned into a fixed message.
 */
package com.example.ichujian.http;

import android.content.Context;

import com.example.ichujian.db.CacheJsonDao;
import com.example.ichujian.net.ApiResponseHandler;

import org.apache.http.Header;

public class CacheResponseHandler extends ApiResponseHandler {
    private String url;
    private Context context;
    /**
     * When false, onSuccess forwards bodies without writing them to the cache table.
     */
    private boolean cacheEnabled;
    ResponseCallback callback;

    public CacheResponseHandler(String url, Context context, boolean cacheEnabled, ResponseCallback callback) {
        this.url = url;
        this.context = context;
        this.cacheEnabled = cacheEnabled;
        this.callback = callback;
    }

    @Override
    public void onError(String content) {
        callback.onError(content);
        super.onError(content);
    }

    @Override
    public void onStart(String content) {
        callback.onStart(content);
        super.onStart(content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // A null body is never cached but is still handed to callback.onSuccess below.
        if (content != null && cacheEnabled) {
            // A new DAO is built on every success; the cache key is the request URL as passed in,
            // without its parameters.
            CacheJsonDao cacheDao = new CacheJsonDao(context);
            cacheDao.insertCacheData(url, content);
        }
        callback.onSuccess(content);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content) {
        super.onFailure(statusCode, headers, content);
    }

    @Override
    public void onFailure(int statusCode, String content) {
        super.onFailure(statusCode, content);
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The timeout test matches the class name in the cause's toString, so only a
        // ConnectTimeoutException wrapped as the cause is caught; one thrown directly as the error
        // falls through to the else branch and reports the raw content.
        if (error != null && error.getCause() != null && error.getCause().toString().contains("ConnectTimeoutException")) {
            callback.onError("请求超时");
        } else {
            callback.onError(content);
        }
        super.onFailure(error, content);
    }
}
