package com.velnovik.weather.web;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Every web request of the app goes through this one shared client. The handler's callbacks run on
 * the looper of the thread that made the request.
 */
public class WebReq {

    /**
     * Static, so every caller shares one client and its thread pool. The tests reach it by
     * reflection under this field name, so a rename breaks them.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void Get(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.get(context, url, params, responseHandler);
    }
}
