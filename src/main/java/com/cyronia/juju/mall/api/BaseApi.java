/*
 * Names a system property key for the server address; the constructor ignores its Context.
 */
package com.cyronia.juju.mall.api;

import android.content.Context;

public class BaseApi {
    /**
     * System property that points the API at another server (e.g. one on this machine).
     */
    public static final String BASE_URL_SETTING = "mall.api.baseUrl";

    public BaseApi(Context context) {
    }
}
