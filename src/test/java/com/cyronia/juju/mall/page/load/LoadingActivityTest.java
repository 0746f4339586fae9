/*
 * Tests the routing of the splash LoadingActivity. With no saved token it opens login after a
 * delay. With a saved token it trades it for a new one on the server and opens home. When the
 * server refuses the token or the request fails, it shows a toast and opens login. next advances
 * the paused main looper by two seconds of virtual time so the delayed start runs, then returns
 * the intent it queued.
 */
package com.cyronia.juju.mall.page.load;

import android.content.Intent;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.page.login.LoginActivity;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private Intent next(LoadingActivity loading) {
        // Advances virtual time only, so delayed posts on the main looper run without the test
        // actually waiting.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void withoutTokenOpensLoginAfterTwoSeconds() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Nothing has started after one second; next then adds two more seconds, so the start
        // falls within the first three seconds.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(loading).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next(loading).getComponent().getClassName());
    }

    @Test
    public void savedTokenIsSwappedForANewOneThenHome() throws Exception {
        MallTest.signUp();
        String oldToken = SpUtil.getString("shortToken");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // A changed short token shows the server swap finished before the test checks where the
        // screen goes.
        MallTest.until(() -> !oldToken.equals(SpUtil.getString("shortToken")));
        assertEquals(MallHomeActivity.class.getName(), next(loading).getComponent().getClassName());
    }

    @Test
    public void refusedTokenShowsServerMessageThenLogin() throws Exception {
        SpUtil.put("shortToken", "old");
        // The test server refuses this long token and replies with the message shown in the toast.
        SpUtil.put("longToken", "refused");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        MallTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录信息无效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(loading).getComponent().getClassName());
    }

    @Test
    public void failedTokenRequestShowsToastThenLogin() throws Exception {
        SpUtil.put("shortToken", "old");
        SpUtil.put("longToken", "long");
        // The token request fails, and the screen still toasts and falls back to login.
        TestApp.server.down("ApplyToken");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        MallTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LoginActivity.class.getName(), next(loading).getComponent().getClassName());
    }
}
