/*
 * Builds GET or POST requests on one shared OkHttp client and runs them asynchronously. get or
 * post starts a RequestBuilder, url and params fill it, build turns it into a RequestCall, and
 * execute enqueues that call. The outcome reaches the HttpCallback through a main-looper Handler.
 */
package com.cyronia.juju.mall.util;

import android.os.Handler;
import android.os.Looper;

import com.cyronia.juju.mall.http.callback.HttpCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET/POST requests on OkHttp; the callback runs on the main thread.
 */
public class HttpRequestHelper {
    /**
     * Shared by every call, so all requests use the same connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        /**
         * Read only for POST; a GET request is sent with the url alone.
         */
        private Map<String, String> params;

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder();
            if (post) {
                FormBody.Builder body = new FormBody.Builder();
                // With null params the request is still a POST, with an empty form body.
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        body.add(param.getKey(), param.getValue());
                    }
                }
                request.url(url).post(body.build());
            } else {
                request.url(url);
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final HttpCallback callback) {
            // Bound to the main looper, so the callback runs on the UI thread whatever thread
            // called execute.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    // The body is read here on OkHttp's thread, because it can be consumed only
                    // once and network reads must stay off the main thread; only the string passes
                    // to the Handler.
                    final String body = response.body().string();
                    final boolean ok = response.isSuccessful();
                    final int code = response.code();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                // The id passed on is always 0, so callbacks cannot tell calls
                                // apart by it.
                                callback.onResponse(body, 0);
                            } else {
                                // A non-2xx reply becomes onError with an IOException such as
                                // "HTTP 404", and its body is dropped.
                                callback.onError(call, new IOException("HTTP " + code), 0);
                            }
                        }
                    });
                }
            });
        }
    }
}
