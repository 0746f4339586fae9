/*
 * A test Application subclass that prepares the app before App.onCreate runs and waits for
 * background work before teardown. onCreate re-enables the ButterKnife debounce flag, puts
 * SoLoader in test mode, starts MallServer once and keeps it in a static field for later
 * instances, clears any failure a test set with down, and publishes the server's base URL through
 * the BaseApi system property. onTerminate reaches private OkHttp and Glide internals by
 * reflection and polls them until they are idle or 10 s have passed.
 */
package com.cyronia.juju.app;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.cyronia.juju.mall.api.BaseApi;
import com.cyronia.juju.mall.util.HttpRequestHelper;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import butterknife.internal.DebouncingOnClickListener;

import mallserver.MallServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The app as the tests and the start command run it: Fresco's native loader in test mode, ButterKnife's clicks enabled and the
 * MallApi pointed at the mall server stand-in on this machine (one server for the whole JVM). A test ends only when no
 * server reply or image load of it is still on its way.
 */
public class TestApp extends App {
    /**
     * Static, so the server outlives each test's application instance; the tests use it to read
     * SMS codes, carts and orders, and to make calls fail.
     */
    public static MallServer server;

    @Override
    public void onCreate() {
        try {
            // ButterKnife's click debouncer is re-enabled by a post that Robolectric drops between tests
            field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        if (server == null) {
            // Started only on the first onCreate, with 0 as its port argument; later instances
            // reuse it.
            server = MallServer.start(0);
        }
        // down(null) undoes a failure that an earlier test set with down(name), so every test
        // starts with all calls answered.
        server.down(null);
        // Set before super.onCreate, so the URL is already in place for anything App.onCreate
        // reads.
        System.setProperty(BaseApi.BASE_URL_SETTING, server.baseUrl());
        super.onCreate();
    }

    /**
     * Robolectric ends each test here; setting up the next one, it runs what was posted to the main looper before that
     * test's app exists, so a late server reply or image load would fail there. Waits until OkHttp and Glide (a
     * singleton once any screen has used it) have none left.
     */
    @Override
    public void onTerminate() {
        try {
            Dispatcher dispatcher = ((OkHttpClient) field(HttpRequestHelper.class, "client").get(null)).dispatcher();
            // Stays empty when Glide was never initialized, and then only OkHttp is watched.
            List<ThreadPoolExecutor> glideServices = new ArrayList<>();
            Object glide = field(Glide.class, "glide").get(null);
            if (glide != null) {
                // The Engine's job factory holds the executors that Glide decodes and loads on;
                // both are collected for the busy check.
                Object jobFactory = field(Engine.class, "engineJobFactory").get(field(Glide.class, "engine").get(glide));
                for (String service : new String[]{"diskCacheService", "sourceService"}) {
                    glideServices.add((ThreadPoolExecutor) field(jobFactory.getClass(), service).get(jobFactory));
                }
            }
            // Times out silently after 10 s, and the app is then torn down even if work remains.
            long end = System.currentTimeMillis() + 10000;
            while (busy(dispatcher, glideServices) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }

    private static boolean busy(Dispatcher dispatcher, List<ThreadPoolExecutor> services) {
        // Busy while any call is running or queued, or while any Glide executor has an active
        // thread or a waiting task.
        boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
        for (ThreadPoolExecutor service : services) {
            busy |= service.getActiveCount() > 0 || !service.getQueue().isEmpty();
        }
        return busy;
    }

    /**
     * setAccessible lets private fields be read; static fields are then read with get(null).
     */
    private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
