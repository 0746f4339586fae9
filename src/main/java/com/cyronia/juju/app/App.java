/*
 * Runs once per process: publishes this object in instance, initializes SpUtil and Fresco, then
 * builds the shared MallApi held in mallApi.
 */
package com.cyronia.juju.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.util.SpUtil;

public class App extends Application {
    public static App instance;
    public MallApi mallApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtil.init(this);
        Fresco.initialize(this);
        mallApi = new MallApi(this);
    }
}
