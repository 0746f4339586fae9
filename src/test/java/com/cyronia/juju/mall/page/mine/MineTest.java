/*
 * Shared steps for the mine-screen tests: earning a reward through an order's lifecycle, clicking
 * and then running the main looper, and finding a view by its exact text.
 */
package com.cyronia.juju.mall.page.mine;

import com.cyronia.juju.MallTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Test steps for the mine screens.
 */
public class MineTest {
    /** A paid and received order at shop 4 (reward rate 0.03): its reward goes to the user's 消费奖励 account. */
    public static void earn(double money) throws Exception {
        // The new order's id is the first element of the reply's data array.
        String reply = MallTest.ask((api, cb) -> api.createOrderFromShop(4, money, com.cyronia.juju.mall.util.SpUtil.getString("shortToken"), cb));
        int order = new Gson().fromJson(reply, JsonObject.class).getAsJsonArray("data").get(0).getAsInt();
        // Payment is recorded straight on the test server, with no payment screen, before the
        // order is settled through the API.
        com.cyronia.juju.app.TestApp.server.markPaid(order);
        MallTest.ask((api, cb) -> api.settleOrder(order, com.cyronia.juju.mall.util.SpUtil.getString("shortToken"), cb));
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that, and replies land). */
    public static void click(View view) {
        view.performClick();
        // idle runs every task already due on the paused main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view under root showing exactly this text (a button the code builds without an id), or null. */
    public static View withText(View root, String text) {
        // Depth-first, parent before children; the first match wins. Only TextView and its
        // subclasses, buttons included, can match.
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
