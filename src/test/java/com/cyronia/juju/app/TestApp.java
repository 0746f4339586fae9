package com.cyronia.juju.app;

import com.cyronia.juju.mall.api.BaseApi;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import mallserver.MallServer;

/**
 * The app as the tests and the start command run it: Fresco's native loader in test mode, ButterKnife's clicks enabled and the
 * MallApi pointed at the mall server stand-in on this machine (one server for the whole JVM).
 */
public class TestApp extends App {
    public static MallServer server;

    @Override
    public void onCreate() {
        try {
            // ButterKnife's click debouncer is re-enabled by a post that Robolectric drops between tests
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        if (server == null) {
            server = MallServer.start(0);
        }
        System.setProperty(BaseApi.BASE_URL_SETTING, server.baseUrl());
        super.onCreate();
    }
}
