/*
 * Holds one Volley RequestQueue for the whole app and lets any caller add requests to it.
 */
package com.pelbenex.insave.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.toolbox.Volley;

public class MySingleton {
    @SuppressLint("StaticFieldLeak")
    private static MySingleton mInstance;
    private RequestQueue mRequestQueue;
    /**
     * Context from the first getInstance() call; contexts passed in later calls are ignored. Only
     * its application context is used, to build the queue.
     */
    private Context mCtx;

    private MySingleton(Context context) {
        mCtx = context;
        // Builds the queue at construction, so it exists before the first request is added.
        mRequestQueue = getRequestQueue();
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
