/*
 * Drives the shop tab end to end: a signed-up user opens the home activity, a row of the loaded
 * shop list is clicked, and the intent it starts is replayed as ShopDetailActivity. There the
 * amount field and commit button are tried with bad input, then a valid amount starts
 * BillDetailActivity for a new order. The main looper is idled between clicks so that each click
 * on the commit button is handled again.
 */
package com.cyronia.juju.mall.page.shop;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopListFragmentTest {

    @Test
    public void shopTabOpensAShopWhereAnAmountMakesABill() throws Exception {
        MallTest.signUp();
        SpUtil.putInt("vp_num", 4);
        MallHomeActivity home = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        final ZrcListView list = home.findViewById(R.id.lv_selected);
        // The list fills asynchronously, so the click waits until the adapter holds 6 entries (4 +
        // 2); clicking earlier would find no row at position 1.
        MallTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4 + 2);
        list.performItemClick(null, 1, 0);
        // Only the intent is taken from the home shadow, and the detail activity is built from it
        // so that its extras reach the screen.
        Intent shopIntent = shadowOf(home).getNextStartedActivity();

        final ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, shopIntent).setup().get();
        assertEquals("优选旗舰店", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("地址：北京市朝阳区建国路88号", ((TextView) shop.findViewById(R.id.tv_shop_address)).getText().toString());
        EditText amount = shop.findViewById(R.id.et_get_cash);
        shop.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce reset
        shop.findViewById(R.id.btn_commit).performClick();
        assertEquals("输入金额大于0", ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        shadowOf(Looper.getMainLooper()).idle();
        // The expected toast has the same text as the previous one, so clearing the record makes
        // the assertion show that a new toast appeared.
        ShadowToast.reset();
        shop.findViewById(R.id.btn_commit).performClick();
        assertEquals("输入金额大于0", ShadowToast.getTextOfLatestToast());

        amount.setText("");
        // Typing one character at a time runs the field's input handling on each keystroke:
        // '25.505' ends as '25.50' because the last digit is refused.
        for (char c : "25.505".toCharArray()) {
            amount.append(String.valueOf(c));
        }
        assertEquals("25.50", amount.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce reset
        shop.findViewById(R.id.btn_commit).performClick();
        // The bill screen starts only after the commit's work completes, so the test polls for the
        // started activity instead of reading it at once.
        MallTest.until(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent bill = shadowOf(shop).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(99, bill.getIntExtra("shop", -1));
        // The id extra names an order on the test server, which must now report status 1 for it.
        assertEquals(1, TestApp.server.orderStatus(bill.getIntExtra("id", -1)));
    }
}
