/*
 * Tests PayActivity's Alipay, WeChat and validation paths. open signs up, adds an address, orders
 * goods 2, attaches the listed address to the order and builds the pay screen. payWith ticks one
 * payment box, taps buy and returns the first toast that appears. The Alipay outcome is preset
 * through PayTask.setNextResultStatus before the tap. WeChat answers are fed straight into
 * WXPayEntryActivity.onResp. Dialogs and started intents are read back through Robolectric
 * shadows, and the order's status is read from the test server.
 */
package com.cyronia.juju.mall.page.bill;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.custom.dialog.RedPacketsDialog;
import com.cyronia.juju.mall.page.mine.coupons.CouponsActivity;
import com.cyronia.juju.mall.page.mine.order.MyOrderActivity;
import com.cyronia.juju.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.cyronia.juju.mall.page.bill.Orders.address;
import static com.cyronia.juju.MallTest.ask;
import static com.cyronia.juju.mall.page.bill.Orders.order;
import static com.cyronia.juju.mall.page.bill.Orders.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Set by open; tests use it to read the order's status on the server afterwards.
     */
    private int orderId;

    /** A signed-up user's order of one 手工曲奇饼干 (39.90) with an address, on the pay screen. */
    private static PayActivity payScreen(int id) {
        // The money extra is displayed as given with a currency suffix; the zero discount and
        // coupon id 0 mean no coupon is applied.
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("order_id", id)
                .putExtra("discount", 0.0).putExtra("coupons_id", 0).putExtra("money", "39.90")).setup().get();
    }

    private PayActivity open() throws Exception {
        MallTest.signUp();
        address("赵六");
        orderId = order(2, 1);
        String list = ask((api, cb) -> api.getReceiveList(token(), cb));
        // The greedy leading .* makes the regex capture the digits after the last "id": in the
        // reply; the user has one address, so that is its id. Without a match replaceAll returns
        // the whole reply and parseInt throws.
        int receiveId = Integer.parseInt(list.replaceAll(".*\"id\":(\\d+).*", "$1"));
        ask((api, cb) -> api.fillReceiveInfo(orderId + "", receiveId, token(), cb));
        PayActivity pay = payScreen(orderId);
        return pay;
    }

    private static String payWith(PayActivity pay, int box) throws Exception {
        // Cleared first so that a toast from an earlier step cannot end the wait below.
        ShadowToast.reset();
        ((CheckBox) pay.findViewById(box)).setChecked(true);
        pay.findViewById(R.id.btn_buy).performClick();
        // The payment result comes back asynchronously, so the test polls until some toast
        // appears.
        MallTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aWayMustBeTicked() throws Exception {
        PayActivity pay = open();
        assertEquals("39.90元", ((android.widget.TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        // With no payment box ticked, buy is refused at once with a toast.
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        CheckBox wechat = pay.findViewById(R.id.checkbox_wechat);
        // Ticking and then unticking must leave no method chosen, so the second tap is refused the
        // same way.
        wechat.setChecked(true);
        wechat.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce reset
        ShadowToast.reset();
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // Order 4 never had an address attached, so paying it is refused and the pay screen
        // finishes.
        PayActivity noAddress = payScreen(order(4, 1));
        assertEquals("请先填写收货地址", payWith(noAddress, R.id.checkbox_zhifubao));
        assertTrue(noAddress.isFinishing());
    }

    @Test
    public void alipayPaidShowsTheRedPacketWhichBringsTheCouponPack() throws Exception {
        PayActivity pay = open();
        // The preset status applies to the next Alipay call; here it leads to the success toast
        // and the red-packet dialog.
        PayTask.setNextResultStatus("9000");
        assertEquals("支付成功", payWith(pay, R.id.checkbox_zhifubao));
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet instanceof RedPacketsDialog && packet.isShowing());
        // The share coupon is issued on the server after payment, so the test polls the
        // share-coupon list until it holds an entry.
        MallTest.until(() -> ask((api, cb) -> api.getShareCoupons(token(), 1, 50, cb)).contains("\"id\""));

        // The share icon opens CouponsActivity.
        packet.findViewById(R.id.iv_share).performClick();
        assertEquals(CouponsActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // A second dialog is built directly on the pay screen so that its exit icon can be tested.
        new RedPacketsDialog(pay, R.style.dialog).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_exit).performClick();
        MallTest.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // Exiting opens the order list with num 2, the tab the test expects.
        assertEquals(2, orders.getIntExtra("num", 0));
        // The order's server status still reads 1 after this flow, the same value the WeChat test
        // sees while the order is unpaid.
        assertEquals(1, TestApp.server.orderStatus(orderId));
    }

    @Test
    public void alipayPendingOrUnpaidSaySo() throws Exception {
        PayActivity pay = open();
        PayTask.setNextResultStatus("8000");
        assertEquals("支付结果确认中", payWith(pay, R.id.checkbox_zhifubao));
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce reset
        // With no status preset for this call, the same tap ends in the failure toast.
        assertEquals("支付失败", payWith(pay, R.id.checkbox_zhifubao));
        // Neither the pending result nor the failed one shows the red packet.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wechatRequestGoesToTheSdkAndOnlyItsPaidAnswerShowsTheRedPacket() throws Exception {
        PayActivity pay = open();
        ((CheckBox) pay.findViewById(R.id.checkbox_wechat)).setChecked(true);
        pay.findViewById(R.id.btn_buy).performClick();
        // no WeChat here: the SDK refuses the request and the order stays unpaid
        MallTest.until(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // The SDK refused the request, so the order's server status is unchanged.
        assertEquals(1, TestApp.server.orderStatus(orderId));

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp answer = new PayResp();
        // A non-zero errCode shows no dialog; errCode 0 then shows the red packet and finishes the
        // entry activity.
        answer.errCode = -2;
        entry.onResp(answer);
        assertNull(ShadowDialog.getLatestDialog());
        answer.errCode = 0;
        entry.onResp(answer);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedPacketsDialog);
        assertTrue(entry.isFinishing());
    }
}
