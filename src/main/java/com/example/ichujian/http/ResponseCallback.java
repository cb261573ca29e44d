/*
 * Receives the start, success and error events of a request as plain string bodies.
 */
package com.example.ichujian.http;

public interface ResponseCallback {
    void onSuccess(String body);

    void onStart(String body);

    void onError(String body);
}
