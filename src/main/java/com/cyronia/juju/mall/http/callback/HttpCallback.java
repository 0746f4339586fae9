/*
 * By default onResponse and onError forward to onSuccess and onFailure; overriding the first pair
 * without calling super skips the second, and every method does nothing unless overridden.
 */
package com.cyronia.juju.mall.http.callback;

import okhttp3.Call;

/**
 * Called back on the main thread. Override onResponse/onError or onSuccess/onFailure.
 */
public abstract class HttpCallback {
    public void onResponse(String response, int id) {
        onSuccess(response, id);
    }

    public void onError(Call call, Exception e, int id) {
        onFailure(call, e, id);
    }

    public void onSuccess(String response, int id) {
    }

    public void onFailure(Call call, Exception e, int id) {
    }
}
