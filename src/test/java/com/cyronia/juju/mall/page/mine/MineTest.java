package com.cyronia.juju.mall.page.mine;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BiConsumer;

/**
 * Test step for the mine screens: one request through the app's MallApi, waited for, its reply as JSON.
 */
public class MineTest {
    public static JsonObject call(BiConsumer<MallApi, HttpCallback> request) throws Exception {
        return new JsonParser().parse(MallTest.ask(request)).getAsJsonObject();
    }

    /** A paid and received order at shop 4 (reward rate 0.03): its reward goes to the user's 消费奖励 account. */
    public static void earn(double money) throws Exception {
        int order = call((api, cb) -> api.createOrderFromShop(4, money, com.cyronia.juju.mall.util.SpUtil.getString("shortToken"), cb))
                .getAsJsonArray("data").get(0).getAsInt();
        com.cyronia.juju.app.TestApp.server.markPaid(order);
        call((api, cb) -> api.settleOrder(order, com.cyronia.juju.mall.util.SpUtil.getString("shortToken"), cb));
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that, and replies land). */
    public static void click(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view under root showing exactly this text (a button the code builds without an id), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
