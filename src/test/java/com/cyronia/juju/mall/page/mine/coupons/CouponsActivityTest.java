/*
 * Covers the coupon screen, whose pager page is chosen by the "num" extra, against the test
 * server. open builds the activity with that extra and idles the main looper. list finds the
 * wanted tab's ZrcListView and waits only until its adapter is set, so each test then polls for
 * the count it expects. Rows are read through getView, and their texts, stamp image, the share
 * board's link and the started activities are checked.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.page.bill.Orders;
import com.cyronia.juju.mall.page.mine.MineTest;
import com.cyronia.juju.mall.page.mine.order.MyOrderActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import zrc.widget.ZrcListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {
    private CouponsActivity screen;

    @Before
    public void signUp() throws Exception {
        MallTest.signUp();
    }

    private void open(int tab) {
        // num picks the pager page shown first; the first test checks that 1 selects item 1.
        screen = Robolectric.buildActivity(CouponsActivity.class, new Intent().putExtra("num", tab)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ZrcListView list(Class<? extends Fragment> tab) throws Exception {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                ZrcListView list = f.getView().findViewById(R.id.ZrcListView);
                // Only the adapter's presence is awaited here; each caller polls for its own row
                // count.
                MallTest.until(() -> list.getAdapter() != null);
                return list;
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void usableCouponsAreTheServersAndInstructionsOpen() throws Exception {
        open(1);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp)).getCurrentItem());
        ZrcListView list = list(CouponsListFragment.class);
        // A count of 4 is two coupons plus the list's header and footer. Row 1 is the first
        // coupon: 10.0 off, from 199.0, unused.
        MallTest.until(() -> list.getAdapter().getCount() == 4);
        View best = list.getAdapter().getView(1, null, list);
        assertEquals("10.0", text(best, R.id.tv_coupons_money));
        assertEquals("满199.0元可用", text(best, R.id.tv_coupons_need_money));
        assertEquals("未使用", text(best, R.id.tv_coupons_is));

        // Clicking the toolbar's right text must start InstructionActivity.
        MineTest.click(screen.findViewById(R.id.tool_bar_right_text));
        assertEquals(InstructionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSharePacketRowHandsItsLinkToTheShareBoard() throws Exception {
        // createCoupon198 gives the new user a share packet, which must appear on tab 0.
        MallTest.ask((api, cb) -> api.createCoupon198("198优惠券包", SpUtil.getString("uid"), cb));
        open(0);
        ZrcListView list = list(RedPacketListFragment.class);
        // A count above 2 means at least one row besides the header and footer.
        MallTest.until(() -> list.getAdapter().getCount() > 2);
        // The server's share list is fetched to learn the id that the share link must end in.
        JsonArray shares = new Gson().fromJson(MallTest.ask((api, cb) -> api.getShareCoupons(SpUtil.getString("shortToken"), 1, 50, cb)),
                JsonObject.class).getAsJsonArray("data");
        assertEquals("未分享", text(list.getAdapter().getView(1, null, list), R.id.tv_coupons_is));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the share board is picked. The link handed to ShareAction.last must end in the
        // first share's id, and MyOrderActivity must be started afterwards.
        shadowOf(board).clickOnItem(1);
        assertEquals("https://shop.example/#/get_redbag/" + shares.get(0).getAsJsonObject().get("id").getAsInt(),
                ShareAction.last.getMedia().toUrl());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredTabStampsOnlyUsedCoupons() throws Exception {
        // 一张停用的券（失效、未使用），一张付款时用掉的券
        MallTest.ask((api, cb) -> api.createCoupon("停用券", 5, 0, 0, SpUtil.getString("uid"), 0, 0, cb));
        String token = SpUtil.getString("shortToken");
        // The first coupon usable on an amount of 150 is taken. An address is then added, and its
        // id comes back as text in data.
        int coupon = new Gson().fromJson(MallTest.ask((api, cb) -> api.getAvailableCoupons(token, 150, cb)),
                JsonObject.class).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsInt();
        int address = Integer.parseInt(new Gson().fromJson(MallTest.ask((api, cb) -> api.addReceiveInfo("张三", "长安街1号", "13900000000", "110102", token, "100000", cb)),
                JsonObject.class)
                .get("data").getAsString());
        // One of goods 3 is ordered, given the address, paid with that coupon and marked paid, so
        // the coupon ends up used.
        int order = Orders.order(3, 1);
        MallTest.ask((api, cb) -> api.fillReceiveInfo(order + "", address, token, cb));
        MallTest.ask((api, cb) -> api.applyPay(order + "", 0, 1, token, "127.0.0.1", coupon + "", cb));
        TestApp.server.markPaid(order);

        open(2);
        ZrcListView list = list(OutDateCouponsListFragment.class);
        // A count of 4 is the used coupon and the disabled one, plus the header and footer.
        MallTest.until(() -> list.getAdapter().getCount() == 4);
        ListAdapter rows = list.getAdapter();
        // Which of rows 1 and 2 holds the used coupon is not fixed, so it is found by its status
        // text. 3 - used then names the other row: 1 gives 2, and 2 gives 1.
        int used = "已使用".equals(text(rows.getView(1, null, list), R.id.tv_coupons_is)) ? 1 : 2;
        View stamped = rows.getView(used, null, list);
        // Only the used coupon carries a stamp drawable in iv.
        assertNotNull(((ImageView) stamped.findViewById(R.id.iv)).getDrawable());
        // The stamped view is passed back as convertView for the other coupon, which must clear
        // the stamp and show its own status and hint rather than the recycled ones.
        View recycled = rows.getView(3 - used, stamped, list);
        assertEquals("未使用", text(recycled, R.id.tv_coupons_is));
        assertNull(((ImageView) recycled.findViewById(R.id.iv)).getDrawable());
        assertTrue(text(recycled, R.id.tv_coupons_hint).equals("停用券"));
    }
}
