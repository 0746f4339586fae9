/*
 * Robolectric tests of the cart tab on the home screen, run against MallServer. They cover ticking
 * rows and the totals they add up to, count changes with their limit and failures, select-all,
 * reload and delete, committing an order, and a reply that arrives after the screen is gone. Each
 * test signs up a fresh user and fills the server's cart with addToCart; openCart then starts the
 * home screen on pager page 3 and waits for the expected row count. row, text and total read the
 * list and footer, and serverCart reads the server's own cart for this user's token.
 */
package com.cyronia.juju.mall.page.ShoppingCar.adapter;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.yydcdut.sdlv.SlideAndDragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static com.cyronia.juju.mall.page.bill.Orders.addToCart;
import static com.cyronia.juju.mall.page.bill.Orders.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarFragmentTest {
    /**
     * Set by openCart; the helpers below read them, so openCart must run first.
     */
    private MallHomeActivity home;
    private SlideAndDragListView list;

    private void openCart(final int rows) throws Exception {
        // Makes the home screen open on pager page 3, the cart.
        SpUtil.putInt("vp_num", 3);
        home = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        list = home.findViewById(R.id.lv_cart);
        // Waits on the adapter count, because the rows come from the server's reply.
        MallTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    private View row(int i) {
        // Runs pending layout first, so the list's children match the adapter after a change;
        // child i is the i-th visible row.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String total() {
        // The footer sum and the ticked count joined by a space, which is the form the assertions
        // compare.
        return text(home.getWindow().getDecorView(), R.id.tv_crat_hejiMoney) + " " + text(home.getWindow().getDecorView(), R.id.tv_goods_count);
    }

    private Map<Integer, Integer> serverCart() {
        // A map from goods id to the count the server holds for this user.
        return TestApp.server.cart(token());
    }

    @Test
    public void cartRowsTickSumChangeCountAndOrder() throws Exception {
        MallTest.signUp();
        // Goods 1 ×2, 3 ×2 and 4 ×1 give three rows, in that order.
        addToCart(1, 2);
        addToCart(3, 2);
        addToCart(4, 1);
        openCart(3);
        assertEquals("每日坚果礼盒750g", text(row(0), R.id.tv_lv_cart_name));
        assertEquals("￥89.0", text(row(0), R.id.tv_lv_cart_price));
        assertEquals(Arrays.asList("2", "2", "1"), Arrays.asList(text(row(0), R.id.text_count),
                text(row(1), R.id.text_count), text(row(2), R.id.text_count)));

        row(0).findViewById(R.id.checkbox_is).performClick();
        row(2).findViewById(R.id.checkbox_is).performClick();
        // Rows 0 and 2 are ticked: 2 × 89.0 = 178.00, so the 247.00 leaves 69.00 for goods 4,
        // which matches the 158.00 later once row 0 drops to 1.
        assertEquals("￥247.00 已选(2)", total());

        // Row 1 already holds 2, the limit the toast names, so adding is refused.
        row(1).findViewById(R.id.button_add).performClick();
        assertEquals("超过最大购买数:2", ShadowToast.getTextOfLatestToast());
        row(0).findViewById(R.id.button_sub).performClick();
        // the server's new cart comes without ticks, so none stays counted
        MallTest.until(() -> total().equals("￥0.00 已选(0)"));
        // The server itself now holds 1 of goods 1, not only the screen.
        assertEquals(1, (int) serverCart().get(1));
        assertEquals("1", text(row(0), R.id.text_count));

        row(0).findViewById(R.id.checkbox_is).performClick();
        row(2).findViewById(R.id.checkbox_is).performClick();
        // 89.0 + 69.00 = 158.00, with row 0 now at count 1.
        assertEquals("￥158.00 已选(2)", total());
        home.findViewById(R.id.btn_commit_cart).performClick();
        MallTest.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent bill = shadowOf(home).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        // The new order's id arrives in the started intent's id extra, and the server reports the
        // order's status as 1.
        assertEquals(1, TestApp.server.orderStatus(bill.getIntExtra("id", -1)));
        // Only goods 3, which was left unticked, stays in the server's cart after ordering.
        assertEquals(Arrays.asList(3), Arrays.asList(serverCart().keySet().toArray()));
    }

    @Test
    public void tappedCountBoxTakesFocusForTyping() throws Exception {
        MallTest.signUp();
        addToCart(1, 1);
        openCart(1);
        View count = row(0).findViewById(R.id.text_count);
        // The tap goes through the list, as a finger's would, so the list routes the touch to the
        // row's child.
        MallTest.tap(list, count);
        assertTrue(count.isFocused());
    }

    private int tick(int i) {
        // The checkbox is an ImageView; the resource its drawable was created from tells a ticked
        // row from an unticked one.
        return shadowOf(((ImageView) row(i).findViewById(R.id.checkbox_is)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void selectAllTicksEveryRowAndUntickingClearsThem() throws Exception {
        MallTest.signUp();
        addToCart(1, 1);
        addToCart(4, 1);
        openCart(2);
        // The tap goes through the decor view, so the touch follows the full dispatch path.
        MallTest.tap(home.getWindow().getDecorView(), home.findViewById(R.id.checkbox_all));
        assertEquals("￥158.00 已选(2)", total());
        // 158.00 = 89.0 + 69.00, with both rows ticked.
        assertEquals(Arrays.asList(R.mipmap.icon_gouxuan, R.mipmap.icon_gouxuan), Arrays.asList(tick(0), tick(1)));
        MallTest.tap(home.getWindow().getDecorView(), home.findViewById(R.id.checkbox_all));
        assertEquals("￥0.00 已选(0)", total());
        assertEquals(Arrays.asList(R.mipmap.icon_bugouxuan, R.mipmap.icon_bugouxuan), Arrays.asList(tick(0), tick(1)));
    }

    @Test
    public void reloadAndDeleteDropTheTicksAndAnEmptyCartSaysSo() throws Exception {
        MallTest.signUp();
        addToCart(2, 1);
        addToCart(4, 1);
        openCart(2);
        row(0).findViewById(R.id.checkbox_is).performClick();
        // Row 0 is goods 2, at 39.90.
        assertEquals("￥39.90 已选(1)", total());
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCarFragment) {
                // Marking the cart fragment visible again makes it reload, and the wait below
                // shows that the reload drops the tick.
                f.setUserVisibleHint(true);
            }
        }
        MallTest.until(() -> total().equals("￥0.00 已选(0)"));

        row(0).findViewById(R.id.checkbox_is).performClick();
        ((ViewGroup) ((ViewGroup) row(0)).getChildAt(0)).getChildAt(0).performClick();
        // The view two getChildAt(0) steps below row 0 acts as the delete control: afterwards
        // goods 2 is gone from the server, one row remains, and the tick set just before is
        // dropped.
        MallTest.until(() -> !serverCart().containsKey(2) && list.getAdapter().getCount() == 1);
        assertEquals("￥0.00 已选(0)", total());
        ((ViewGroup) ((ViewGroup) row(0)).getChildAt(0)).getChildAt(0).performClick();
        // Deleting the last row shows the empty-cart view and leaves the server's cart empty.
        MallTest.until(() -> home.findViewById(R.id.rl_cart_null).getVisibility() == View.VISIBLE);
        assertEquals(0, serverCart().size());
    }

    @Test
    public void aFailedCountChangeShowsTheServerCountAndTheButtonsWorkAgain() throws Exception {
        MallTest.signUp();
        addToCart(1, 2);
        openCart(1);
        // Makes the server fail AddGoodsToCart, which is the call behind the minus button, as this
        // test shows.
        TestApp.server.down("AddGoodsToCart");
        MallTest.tap(home.getWindow().getDecorView(), row(0).findViewById(R.id.button_sub));
        // After the failure, the row goes back to the server's count of 2.
        MallTest.until(() -> text(row(0), R.id.text_count).equals("2"));
        TestApp.server.down(null);
        MallTest.tap(home.getWindow().getDecorView(), row(0).findViewById(R.id.button_sub));
        // With the server answering again, the same button works, so the failure did not leave it
        // disabled.
        MallTest.until(() -> serverCart().get(1) == 1);
    }

    @Test
    public void aCartReplyAfterTheScreenIsGoneIsDropped() throws Exception {
        MallTest.signUp();
        addToCart(1, 1);
        SpUtil.putInt("vp_num", 3);
        ActivityController<MallHomeActivity> screen = Robolectric.buildActivity(MallHomeActivity.class).setup();
        // leaving the cart tab reloads it; the screen closes before the reply comes
        ((ViewPager) screen.get().findViewById(R.id.vp_home)).setCurrentItem(0);
        // The screen is paused, stopped and destroyed while the reload request is still in flight.
        screen.pause().stop().destroy();
        // There is no assertion: the test passes if the reply landing on a destroyed screen throws
        // nothing. ask keeps running the looper until a later cart request has been answered.
        MallTest.ask((api, cb) -> api.getCartList(token(), cb));
    }

    @Test
    public void addingGoodsOutOfStockSaysSo() throws Exception {
        MallTest.signUp();
        // The adapter is built on its own with the application context, outside any screen.
        GoodsGridAdapter goods = new GoodsGridAdapter(RuntimeEnvironment.getApplication());
        // A single goods entry with only id 16 set; every other field keeps its default.
        goods.setItems(Arrays.asList(new Gson().fromJson("{\"id\":16}", GoodsDetail.DataBean.class)));
        // getView with no convert view and no parent builds a fresh row to click.
        goods.getView(0, null, null).findViewById(R.id.btn_buy).performClick();
        MallTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }
}
