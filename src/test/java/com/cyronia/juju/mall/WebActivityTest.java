/*
 * Robolectric tests of WebActivity. One checks that it loads the URL and title passed in its
 * intent extras; the other checks that the key extra 1 makes it load inline page data instead.
 * open makes the intent explicit and runs the activity through setup.
 */
package com.cyronia.juju.mall;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyronia.juju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.cyronia.juju.MallTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity open(Intent intent) {
        // setClass turns the bare intent into an explicit one for WebActivity before the
        // controller builds the activity from it.
        return Robolectric.buildActivity(WebActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), WebActivity.class)).setup().get();
    }

    @Test
    public void showsThePageAndTitleItIsGiven() {
        WebActivity web = open(new Intent().putExtra("data", "https://mall.example/activity/spring-sale").putExtra("title", "活动"));
        assertEquals("活动", ((TextView) web.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals("https://mall.example/activity/spring-sale", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aboutUsShowsTheAppSummary() throws Exception {
        WebActivity web = open(new Intent().putExtra("key", 1));
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webView));
        // until polls because the inline data may be loaded only after setup returns.
        until(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.startsWith("本商城是一个线上购物平台"));
    }
}
