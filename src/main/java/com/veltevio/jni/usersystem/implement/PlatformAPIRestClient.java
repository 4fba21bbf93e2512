/*
 * Static helper that sends GET and POST requests through one shared asynchronous HTTP client. It
 * prefixes each relative path with a fixed base URL and passes results to the caller's response
 * handler.
 */
package com.veltevio.jni.usersystem.implement;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

class PlatformAPIRestClient {
    private static final String BASE_URL = "http://192.168.1.59:3000";
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static final String TAG = "JUNHAI_POST_TEST";
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.d(TAG,"sending request");
        Log.d(TAG, getAbsoluteUrl(url));

        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * The base and path are joined by plain concatenation, so relativeUrl needs its own leading
     * "/"; for example "/login" is appended directly to the base.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }
}
