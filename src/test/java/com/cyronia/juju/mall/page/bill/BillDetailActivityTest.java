/*
 * Robolectric tests of the order confirmation screen, run against MallServer. They cover its
 * prices and address, changing the address, the reward switch and coupons as discounts, and the
 * values it passes to PayActivity. open starts the screen for an order id and waits for its loaded
 * totals; commit clicks the submit button and returns whatever intent was started, or null. Orders
 * helpers set up addresses and orders on the server, and ask reads them back through the app's
 * MallApi.
 */
package com.cyronia.juju.mall.page.bill;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.bean.AddressListEntity;
import com.cyronia.juju.mall.page.mine.coupons.ChooseCouponsActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import static com.cyronia.juju.mall.page.bill.Orders.address;
import static com.cyronia.juju.MallTest.ask;
import static com.cyronia.juju.mall.page.bill.Orders.order;
import static com.cyronia.juju.mall.page.bill.Orders.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillDetailActivityTest {

    private static BillDetailActivity open(int orderId, boolean withAddress) throws Exception {
        final BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("id", orderId)).setup().get();
        // The bottom total is filled only once the order has loaded. addressId stays -1 until an
        // address is set, so tests without an address skip that part of the wait.
        MallTest.until(() -> text(bill, R.id.tv_money_real_bottom).length() > 0 && (!withAddress || bill.addressId != -1));
        return bill;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent commit(BillDetailActivity bill) {
        bill.findViewById(R.id.btn_commit_bill).performClick();
        // Null when the click started nothing, for example when it only showed a toast.
        return shadowOf(bill).getNextStartedActivity();
    }

    @Test
    public void showsTheOrderTakesAnotherAddressAndGoesToPay() throws Exception {
        MallTest.signUp();
        address("张三");
        // Goods 5 ×1 costs 299.0; with 10.0 freight the total is 309.0.
        int id = order(5, 1);
        BillDetailActivity bill = open(id, true);
        assertEquals(1, ((LinearLayout) bill.findViewById(R.id.ll_goodslist)).getChildCount());
        assertEquals("￥299.0 ￥10.0 总价：￥309.0", text(bill, R.id.tv_good_allPrice) + " "
                + text(bill, R.id.tv_yunfei) + " " + text(bill, R.id.tv_pay_money));
        assertEquals("张三", text(bill, R.id.tv_address_name));
        assertEquals("实付款：￥309.00", text(bill, R.id.tv_money_real_bottom));

        address("李四");
        String list = ask((api, cb) -> api.getReceiveList(token(), cb));
        // Index 1 is the second address, the one just added, as the name check below confirms.
        AddressListEntity.DataBean other = new Gson().fromJson(list, AddressListEntity.class).getData().get(1);
        bill.findViewById(R.id.rl_address).performClick();
        Intent pick = shadowOf(bill).getNextStartedActivity();
        // receiveResult delivers the pick as if the address screen had returned it.
        shadowOf(bill).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", other));
        assertEquals("李四", text(bill, R.id.tv_address_name));
        // The change reaches the server: the order detail now names the new receiver.
        MallTest.until(() -> ask((api, cb) -> api.getOrderDetail(id, token(), cb)).contains("\"receive_name\":\"李四\""));

        Intent pay = commit(bill);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getIntExtra("order_id", -1));
        // With no reward and no coupon, discount is 0.0, coupon id is 0, and money is the full
        // 309.00 as a two-decimal string.
        assertEquals(0.0, pay.getDoubleExtra("discount", -1), 0);
        assertEquals(0, pay.getIntExtra("coupons_id", -1));
        assertEquals("309.00", pay.getStringExtra("money"));
    }

    @Test
    public void withoutAnAddressItAsksForOne() throws Exception {
        MallTest.signUp();
        // No address was added, so open must not wait for one.
        BillDetailActivity bill = open(order(2, 1), false);
        commit(bill);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardSwitchAndACouponComeOffThePriceOneAtATime() throws Exception {
        MallTest.signUp();
        address("王五");
        // A paid and settled order of goods 1 earns the reward that the next order can spend.
        int earned = order(1, 1);
        TestApp.server.markPaid(earned);
        ask((api, cb) -> api.settleOrder(earned, token(), cb));
        BillDetailActivity bill = open(order(5, 1), true);
        assertEquals("使用奖励金抵扣￥：4.45", text(bill, R.id.tv_bottom_discount));
        assertEquals("-￥4.45", text(bill, R.id.tv_zhekou));
        // 309.00 − 4.45 = 304.55.
        assertEquals("实付款：￥304.55", text(bill, R.id.tv_money_real_bottom));
        Switch reward = bill.findViewById(R.id.switch_btn);
        reward.setChecked(false);
        assertEquals("实付款：￥309.00", text(bill, R.id.tv_money_real_bottom));
        reward.setChecked(true);
        assertEquals("实付款：￥304.55", text(bill, R.id.tv_money_real_bottom));

        bill.findViewById(R.id.ll_coupons).performClick();
        Intent choose = shadowOf(bill).getNextStartedActivity();
        // The coupon screen is given the price before the reward, 309.0.
        assertEquals(309.0, choose.getDoubleExtra("money", 0), 0);
        ChooseCouponsActivity coupons = Robolectric.buildActivity(ChooseCouponsActivity.class, choose).setup().get();
        final ZrcListView list = coupons.findViewById(R.id.ZrcListView);
        MallTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 2);
        // The entry at position 1 is picked; the coupon screen finishes with result code 100 and
        // returns the choice, which the test then hands back to the bill.
        list.performItemClick(null, 1, 0);
        assertTrue(coupons.isFinishing());
        assertEquals(100, shadowOf(coupons).getResultCode());
        Intent picked = shadowOf(coupons).getResultIntent();
        shadowOf(bill).receiveResult(choose, 100, picked);
        assertEquals("-￥10.0 (已选择)", text(bill, R.id.tv_coupons_text) + " " + text(bill, R.id.tv_coupons_count));
        // Choosing a coupon turns the reward off: 309.00 − 10.0 = 299.00, not 294.55.
        assertEquals("实付款：￥299.00", text(bill, R.id.tv_money_real_bottom));

        Intent pay = commit(bill);
        assertEquals(0.0, pay.getDoubleExtra("discount", -1), 0);
        // The pay screen gets the picked coupon's id and no reward discount.
        assertEquals(picked.getIntExtra("id", 0), pay.getIntExtra("coupons_id", -1));
        assertEquals("299.00", pay.getStringExtra("money"));
    }

    @Test
    public void anAddressTheServerRejectsIsSaidAndNotCommitted() throws Exception {
        MallTest.signUp();
        address("赵六");
        address("钱七");
        int id = order(5, 1);
        BillDetailActivity bill = open(id, true);
        // The order is marked paid after the screen opened, so the server rejects the address
        // change below.
        TestApp.server.markPaid(id);
        String list = ask((api, cb) -> api.getReceiveList(token(), cb));
        AddressListEntity.DataBean other = new Gson().fromJson(list, AddressListEntity.class).getData().get(1);
        bill.findViewById(R.id.rl_address).performClick();
        shadowOf(bill).receiveResult(shadowOf(bill).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", other));
        MallTest.until(() -> "订单已付款，不能修改收货地址".equals(ShadowToast.getTextOfLatestToast()));
        // Commit starts nothing and asks for an address again, so the rejected address is not
        // kept.
        assertEquals(null, commit(bill));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }
}
