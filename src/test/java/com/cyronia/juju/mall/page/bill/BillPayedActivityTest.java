/*
 * Tests the paid-order detail screen and the tracking screen it opens, using Robolectric and the
 * in-process test server reached through MallTest. Before each test a new user signs up and the
 * short token is kept for every API call. Each test builds an order through the API and moves it
 * to a status on the server. It then fetches the order back by status, as the order tabs do, and
 * hands it to BillPayedActivity as the "data" extra. Assertions read TextViews by id, follow the
 * intent a click queues into the next activity, and finally check the order's status on the
 * server.
 */
package com.cyronia.juju.mall.page.bill;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.bean.WaitPayListEntity;
import com.cyronia.juju.mall.page.bill.view.TrackView;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cyronia.juju.mall.page.mine.order.MyOrderActivityTest.paidOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillPayedActivityTest {
    private String token;

    @Before
    public void signUp() throws Exception {
        MallTest.signUp();
        // Must run after MallTest.signUp, because the token it reads is the one sign-up stored;
        // every request in the class reuses it.
        token = SpUtil.getString("shortToken");
    }

    /** The first order in a state, as the order tabs read it from the server. */
    private WaitPayListEntity.DataBean order(int status) throws Exception {
        String s = MallTest.ask((api, cb) -> api.getOrderListByStatus(status, 1, 20, token, cb));
        // Always takes item 0 of a first page of 20, so the call throws when no order has that
        // status; each test creates one beforehand.
        return new Gson().fromJson(s, WaitPayListEntity.class).getData().get(0);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setClass aims the given intent at the type, even one taken from getNextStartedActivity,
        // and setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void showsThePaidOrderItsTrackAndConfirmsReceipt() throws Exception {
        String s = MallTest.ask((api, cb) -> api.addReceiveInfo("张三", "杭州市西湖区文三路1号", "13900001111", "330106", token, "", cb));
        // The add-address reply carries the new address id as a string in "data", so it is parsed
        // to an int for fillReceiveInfo.
        int address = Integer.parseInt(new Gson().fromJson(s, JsonObject.class).get("data").getAsString());
        int id = Orders.order(3, 1);
        MallTest.ask((api, cb) -> api.fillReceiveInfo(id + "", address, token, cb));
        // Marks the order paid straight on the test server, skipping the pay flow; after this the
        // order is listed under status 2, which the next line fetches.
        TestApp.server.markPaid(id);
        WaitPayListEntity.DataBean order = order(2);

        BillPayedActivity bill = start(BillPayedActivity.class, new Intent().putExtra("data", order));
        assertEquals("张三", text(bill, R.id.tv_address_name));
        assertEquals("13900001111", text(bill, R.id.tv_address_phoneNum));
        assertEquals("杭州市西湖区文三路1号", text(bill, R.id.tv_address_dizhi));
        // The goods total is shown with one decimal and the amount paid with two; the test fixes
        // both formats.
        assertEquals("￥168.0", text(bill, R.id.tv_good_allPrice));
        assertEquals("包邮", text(bill, R.id.tv_yunfei));
        assertEquals("实付款：￥168.00", text(bill, R.id.tv_pay_money));
        assertEquals("订单编号：" + order.getOrder_code(), text(bill, R.id.tv_order_num));
        assertEquals("校验码：" + order.getCheck_code(), text(bill, R.id.tv_check_num));
        assertEquals("卖家已发货", text(bill, R.id.tv_isfahuo));
        // The order holds a single goods line, so the container gets exactly one row.
        assertEquals(1, ((LinearLayout) bill.findViewById(R.id.ll_contain)).getChildCount());
        // Logistics details load asynchronously after the screen opens, so the test waits for text
        // before it reads the courier name.
        MallTest.until(() -> text(bill, R.id.tv_wuliu_info).length() > 0);
        assertTrue(text(bill, R.id.tv_wuliu_name).startsWith("快递公司："));
        // substring(5) removes the five-character label prefix checked on the line above, leaving
        // only the courier name.
        String courier = text(bill, R.id.tv_wuliu_name).substring(5);

        bill.findViewById(R.id.rl_wuliu).performClick();
        // Starts the tracking activity from the intent that the click on the logistics row queued
        // on the bill screen.
        TrackInfoActivity track = start(TrackInfoActivity.class, shadowOf(bill).getNextStartedActivity());
        LinearLayout records = track.findViewById(R.id.ll);
        // The track records also arrive asynchronously; the server's route for this order yields
        // two rows.
        MallTest.until(() -> records.getChildCount() == 2);
        assertEquals("物流：" + courier, text(track, R.id.tv_trackname));
        assertEquals("单号：" + order.getTrack_num(), text(track, R.id.tv_tracknum));
        // The first track row must repeat the latest-status line shown on the bill screen.
        assertEquals(text(bill, R.id.tv_wuliu_info), ((TextView) records.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        TrackView first = (TrackView) records.getChildAt(0), last = (TrackView) records.getChildAt(1);
        // Only the first row carries the orange dot and a line width of 4; the last row's line
        // width must differ.
        assertEquals(R.mipmap.icon_dian_orange, shadowOf(((android.widget.ImageView) first.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        assertEquals(4, first.findViewById(R.id.line).getLayoutParams().width);
        assertNotEquals(4, last.findViewById(R.id.line).getLayoutParams().width);

        bill.findViewById(R.id.btn_pay).performClick();
        // Confirming receipt finishes the screen only once the server replies, so the toast and
        // the status are checked after that.
        MallTest.until(bill::isFinishing);
        assertEquals("确认收货", ShadowToast.getTextOfLatestToast());
        // Status 3 is the received state, the same status the next test lists its settled order
        // under.
        assertEquals(3, TestApp.server.orderStatus(id));
    }

    @Test
    public void receivedOrderShowsConfirmed() throws Exception {
        // paidOrder comes from MyOrderActivityTest; settling the order then moves it to status 3.
        int id = paidOrder(1);
        MallTest.ask((api, cb) -> api.settleOrder(id, token, cb));
        // With "key" set to true the screen shows the confirmed text and hides both the confirm
        // button and the check code.
        BillPayedActivity bill = start(BillPayedActivity.class, new Intent().putExtra("data", order(3)).putExtra("key", true));
        assertEquals("已确认收货", text(bill, R.id.tv_isfahuo));
        assertEquals(View.GONE, bill.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.tv_check_num).getVisibility());
    }
}
