package com.example.ichujian.http;

import com.example.ichujian.net.ApiHttpClient;

/**
 * Extends the API HTTP client and sets a 10-second timeout on every instance it builds.
 */
public class TimeoutHttpClient extends ApiHttpClient {
    private static final int TIMEOUT_MILLIS = 10000;

    public TimeoutHttpClient() {
        super.setTimeout(TIMEOUT_MILLIS);
    }
}
