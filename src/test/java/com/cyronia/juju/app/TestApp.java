package com.cyronia.juju.app;

import com.cyronia.juju.mall.api.BaseApi;
import com.cyronia.juju.mall.util.HttpRequestHelper;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import mallserver.MallServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The app as the tests and the start command run it: Fresco's native loader in test mode, ButterKnife's clicks enabled and the
 * MallApi pointed at the mall server stand-in on this machine (one server for the whole JVM). A test ends only when no
 * server reply of it is still on its way.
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

    /**
     * Robolectric ends each test here; setting up the next one, it runs what was posted to the main looper before that
     * test's app exists, so a late reply's callback would fail there.
     */
    @Override
    public void onTerminate() {
        try {
            Field client = HttpRequestHelper.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            long end = System.currentTimeMillis() + 10000;
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
