/*
 * Exercises the order screen's pager of order tabs against the test server, opening it at the page
 * given by the "num" extra. Orders are made through Orders.order and moved on by the server's
 * markPaid or by MallApi settle and refund calls. open then builds the screen and returns the
 * tab's fragment, so its mZrcListView and llNo can be reached directly. rows polls the list count,
 * row reads one order past the header, and confirm clicks a row button and accepts its dialog. The
 * assertions cover row texts, started intents with their extras, toasts and the server's status
 * for each order.
 */
package com.cyronia.juju.mall.page.mine.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.bean.WaitPayListEntity;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.page.bill.BillPayedActivity;
import com.cyronia.juju.mall.page.bill.Orders;
import com.cyronia.juju.mall.page.mine.view.GoodsView;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private MyOrderActivity activity;

    /** An order the server has been paid for and has shipped (待收货). */
    public static int paidOrder(int goodsId) throws Exception {
        int id = Orders.order(goodsId, 1);
        TestApp.server.markPaid(id);
        return id;
    }

    @Before
    public void signUp() throws Exception {
        MallTest.signUp();
    }

    private <T extends Fragment> T open(int num, Class<T> type) {
        // The intent names the activity and carries num, which must be the pager item showing
        // after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("num", num);
        activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        assertEquals(num, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        // The first attached fragment of the requested type is returned, and any other tabs are
        // skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the list shows n orders (the list has one header and one footer of its own). */
    private static void rows(ZrcListView list, int n) throws Exception {
        MallTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == n);
    }

    private static View row(ZrcListView list, int i) {
        // Index i is shifted one place past the header, so row(list, 0) is adapter position 1.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void payTabListsUnpaidOrdersWithGoodsAndGoesToPay() throws Exception {
        // One unpaid and one paid order are made; only the unpaid one may be listed on tab 0.
        int order = Orders.order(1, 1);
        paidOrder(2);
        WaitPayFragment tab = open(0, WaitPayFragment.class);
        rows(tab.mZrcListView, 1);
        View row = row(tab.mZrcListView, 0);
        assertEquals("共1件商品", text(row, R.id.tv_lv_wait_pay_num));
        assertEquals("￥89.0", text(row, R.id.tv_lv_wait_pay_money));
        // Each goods of the order is a GoodsView inside ll_contain. Child 0 is the only goods
        // here.
        GoodsView goods = (GoodsView) ((LinearLayout) row.findViewById(R.id.ll_contain)).getChildAt(0);
        assertEquals("每日坚果礼盒750g", text(goods, R.id.tv_lv_bill_title));
        assertEquals("x1", text(goods, R.id.tv_goods_count));

        row.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button must start BillDetailActivity with this order's own id.
        assertEquals(order, pay.getIntExtra("id", -1));
    }

    @Test
    public void cancelRemovesTheOrderAtTheServer() throws Exception {
        int order = Orders.order(1, 1);
        WaitPayFragment tab = open(0, WaitPayFragment.class);
        rows(tab.mZrcListView, 1);
        row(tab.mZrcListView, 0).findViewById(R.id.btn_cancel).performClick();
        rows(tab.mZrcListView, 0);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // After the cancel, the row is gone, a toast confirms it, and the server's status for the
        // order must be 0.
        assertEquals(0, TestApp.server.orderStatus(order));
    }

    @Test
    public void emptyViewGoesWhenOrdersCome() throws Exception {
        WaitPayFragment tab = open(0, WaitPayFragment.class);
        // The empty view shows first because the new user has no orders yet.
        MallTest.until(() -> tab.llNo.getVisibility() == View.VISIBLE);
        Orders.order(1, 1);
        // After the order exists, setUserVisibleHint(true) is called, and the tab must then hide
        // its empty view and show one row.
        tab.setUserVisibleHint(true);
        MallTest.until(() -> tab.llNo.getVisibility() == View.GONE);
        rows(tab.mZrcListView, 1);
    }

    @Test
    public void reviewTabEmptyViewGoesWhenOrdersCome() throws Exception {
        CommitGetGoodsListFragment tab = open(2, CommitGetGoodsListFragment.class);
        MallTest.until(() -> tab.llNo.getVisibility() == View.VISIBLE);
        // Settling a paid order is what brings it onto tab 2 in this test.
        int order = paidOrder(1);
        MallTest.ask((api, cb) -> api.settleOrder(order, SpUtil.getString("shortToken"), cb));
        tab.setUserVisibleHint(true);
        MallTest.until(() -> tab.llNo.getVisibility() == View.GONE);
    }

    @Test
    public void afterSaleTabEmptyViewGoesWhenOrdersCome() throws Exception {
        BackGoodsListFragment tab = open(3, BackGoodsListFragment.class);
        MallTest.until(() -> tab.llNo.getVisibility() == View.VISIBLE);
        int order = paidOrder(1);
        // Refunding a paid order is what brings it onto tab 3 in this test.
        MallTest.ask((api, cb) -> api.refundOrder(order, SpUtil.getString("shortToken"), cb));
        tab.setUserVisibleHint(true);
        MallTest.until(() -> tab.llNo.getVisibility() == View.GONE);
    }

    private void confirm(View row, int button, String title) {
        row.findViewById(button).performClick();
        // The latest dialog is taken, and its title shows which confirmation appeared before
        // positiveButton accepts it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void receiveTabConfirmsReceiptAndReturns() throws Exception {
        int first = paidOrder(1);
        int second = paidOrder(3);
        WaitConmitGetGoodsFragment tab = open(1, WaitConmitGetGoodsFragment.class);
        // Two paid orders are listed. Which one is row 0 is not fixed, so its id is read from the
        // detail intent.
        rows(tab.mZrcListView, 2);

        View row = row(tab.mZrcListView, 0);
        // Position 1 is the first order, because position 0 is the header. The serialized data
        // extra holds that order, and key is false on this tab, while the review tab passes true.
        tab.mZrcListView.performItemClick(row, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillPayedActivity.class.getName(), detail.getComponent().getClassName());
        int rowOrder = ((WaitPayListEntity.DataBean) detail.getSerializableExtra("data")).getId();
        assertFalse(detail.getBooleanExtra("key", false));

        assertEquals("确认收货", text(row, R.id.btn_pay));
        // Accepting the receipt dialog must drop the row and give that order status 3 at the
        // server.
        confirm(row, R.id.btn_pay, "是否确认收货");
        rows(tab.mZrcListView, 1);
        assertEquals(3, TestApp.server.orderStatus(rowOrder));
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());

        // The remaining row is the other order. Accepting the return dialog must give it status 4
        // and show the return toast, with the dialog closed.
        confirm(row(tab.mZrcListView, 0), R.id.btn_cancel, "是否确认申请退货");
        rows(tab.mZrcListView, 0);
        assertEquals(4, TestApp.server.orderStatus(rowOrder == first ? second : first));
        assertEquals("申请退货成功，详细请联系客服", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewTabBuysAgainOnTheHomeTab() throws Exception {
        int order = paidOrder(1);
        MallTest.ask((api, cb) -> api.settleOrder(order, SpUtil.getString("shortToken"), cb));
        CommitGetGoodsListFragment tab = open(2, CommitGetGoodsListFragment.class);
        rows(tab.mZrcListView, 1);
        View row = row(tab.mZrcListView, 0);
        // Rows on the review tab hide the cancel button, and their item click passes key as true.
        assertEquals(View.GONE, row.findViewById(R.id.btn_cancel).getVisibility());

        tab.mZrcListView.performItemClick(row, 1, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("key", false));

        assertEquals("再来一单", text(row, R.id.btn_pay));
        // Buy again must start MallHomeActivity and store vp_num as 1 in SpUtil.
        row.findViewById(R.id.btn_pay).performClick();
        assertEquals(MallHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SpUtil.getInt("vp_num"));
    }

    @Test
    public void afterSaleTabListsReturnedOrdersOnly() throws Exception {
        int order = paidOrder(1);
        MallTest.ask((api, cb) -> api.refundOrder(order, SpUtil.getString("shortToken"), cb));
        BackGoodsListFragment tab = open(3, BackGoodsListFragment.class);
        rows(tab.mZrcListView, 1);
        View row = row(tab.mZrcListView, 0);
        // Rows on the after-sale tab show neither action button.
        assertEquals(View.GONE, row.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_cancel).getVisibility());
    }
}
