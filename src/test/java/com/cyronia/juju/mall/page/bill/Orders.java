/*
 * Static helpers that run account set-up steps against the test server through MallTest.ask. Each
 * one reads the short token fresh from SpUtil, so it acts for whichever user signed up last. Only
 * order parses its reply; the others ignore theirs.
 */
package com.cyronia.juju.mall.page.bill;

import com.cyronia.juju.mall.bean.BackStatusEntity;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;

import static com.cyronia.juju.MallTest.ask;

/**
 * Test steps on the signed-up user's account, sent through the app's MallApi.
 */
public class Orders {

    public static String token() {
        return SpUtil.getString("shortToken");
    }

    /** Quick-buys count of the goods; returns the new order's id. */
    public static int order(int goodsId, int count) throws Exception {
        String reply = ask((api, cb) -> api.createOrderFromGoods(goodsId, count, token(), cb));
        // Gson reads untyped JSON numbers as Double, so the first element of "data" is cast to
        // Double and then truncated to an int id.
        return ((Double) new Gson().fromJson(reply, BackStatusEntity.class).getData().get(0)).intValue();
    }

    public static void address(String name) throws Exception {
        // The street is built from the name, so addresses made by different names can be told
        // apart; phone and area code are fixed.
        ask((api, cb) -> api.addReceiveInfo(name, name + "路1号", "13800000000", "110105", token(), "", cb));
    }

    public static void addToCart(int goodsId, int count) throws Exception {
        ask((api, cb) -> api.addGoodsToCart(goodsId, count, token(), cb));
    }
}
