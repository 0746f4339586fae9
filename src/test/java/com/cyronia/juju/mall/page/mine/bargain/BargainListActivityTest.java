/*
 * Drives the bargain list screen under Robolectric against the test server held by TestApp, with a
 * fresh user signed up before each test. The static helpers create bargains and use up stock
 * through MallApi calls made by MallTest.ask, reading the JSON replies with Gson. open builds the
 * activity, and rows polls the list adapter until the wanted count appears. Tests then take row
 * views straight from the adapter, click them, and check the started intents, toasts, dialogs,
 * server state and the timers kept as view tags.
 */
package com.cyronia.juju.mall.page.mine.bargain;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.page.bill.Orders;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BargainListActivityTest {
    private BargainListActivity activity;
    private ZrcListView list;

    /** A bargain the signed-in user starts on a goods, as the goods page does through MallApi. */
    static int newBargain(int goodsId) throws Exception {
        String s = MallTest.ask((api, cb) -> api.createBargainGoods(SpUtil.getString("shortToken"), goodsId, cb));
        // The new bargain's id comes back in the reply's data field and is read as text, then
        // parsed.
        return Integer.parseInt(new Gson().fromJson(s, JsonObject.class).get("data").getAsString());
    }

    /** Orders all the stock left of a goods, so buying it meets none; returns that order, to cancel after. */
    static int drain(int goodsId) throws Exception {
        String s = MallTest.ask((api, cb) -> api.getGoodsDetail(goodsId, Orders.token(), cb));
        // Only the first element of the data array is read. Its inv_count is the whole stock left,
        // so ordering exactly that many leaves none for a later buy.
        int stock = new Gson().fromJson(s, JsonObject.class).getAsJsonArray("data").get(0).getAsJsonObject().get("inv_count").getAsInt();
        return Orders.order(goodsId, stock);
    }

    @Before
    public void signUp() throws Exception {
        MallTest.signUp();
    }

    private void open(int rows) throws Exception {
        // setup runs create, start and resume, so both page-1 requests are already under way when
        // rows starts polling.
        activity = Robolectric.buildActivity(BargainListActivity.class).setup().get();
        list = activity.findViewById(R.id.ZrcListView);
        rows(rows);
    }

    /** Waits until the list shows n bargains (besides its own header and footer). */
    private void rows(int n) throws Exception {
        // getCount includes the header and footer, so one bargain gives a count of 3, and 3 - 2 ==
        // 1. The adapter is checked for null first because it may not be set yet.
        MallTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == n);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsBargainsWithCutsAndCountdownAndOpensDetail() throws Exception {
        // With a single cut of 5, goods 1 must show an original price of 89.0 and a current price
        // of 84.00.
        int bargain = newBargain(1);
        TestApp.server.addBargainCut(bargain, "好友甲", 5);
        open(1);
        // page 1 is asked for on create and again on resume: it still shows once
        Thread.sleep(300);
        // Polling again after the pause fails the test if a second copy of the row was appended
        // late.
        rows(1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("每日坚果礼盒750g", text(row, R.id.tv_bargin_list_title));
        assertEquals("原价：￥89.0", text(row, R.id.tv_bargin_list_old_price));
        assertEquals("当前价：￥84.00", text(row, R.id.tv_bargin_list_now_price));
        assertEquals("(1/5)", text(row, R.id.tv_bargin_list_count));
        // Waiting for two digits in the day field means the countdown has written its first value
        // before day, hour and minute are read.
        MallTest.until(() -> text(row, R.id.tv_bargin_list_day).length() == 2);
        String time = text(row, R.id.tv_bargin_list_day) + text(row, R.id.tv_bargin_list_shi) + text(row, R.id.tv_bargin_list_fen);
        // A new bargain has one day left. Read at once it shows 01 00 00; if a minute boundary has
        // passed it shows 00 23 59, so both are accepted.
        assertTrue(time, time.equals("010000") || time.equals("002359"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_bargin_list_share).getVisibility());

        // Position 1 is the first bargain, because position 0 is the list header. The click must
        // open the detail page with that bargain's id.
        list.performItemClick(row, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BargainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bargain, detail.getIntExtra("id", 0));
    }

    @Test
    public void recycledRowGetsItsOwnCountdown() throws Exception {
        newBargain(1);
        newBargain(3);
        open(2);
        View row = list.getAdapter().getView(1, null, list);
        // The day field's tag holds the row's countdown object, a CountDownTimer, as the last test
        // casts it.
        Object first = row.findViewById(R.id.tv_bargin_list_day).getTag();
        // Passing row as convertView makes the adapter reuse it for the second bargain, and the
        // tag must then be a different timer.
        list.getAdapter().getView(2, row, list);
        assertNotSame(first, row.findViewById(R.id.tv_bargin_list_day).getTag());
    }

    @Test
    public void buyCreatesTheBargainOrderAndOpensTheBill() throws Exception {
        int bargain = newBargain(3);
        TestApp.server.addBargainCut(bargain, "好友甲", 10);
        open(1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_bargin_list_buy).performClick();
        // Once bought, the bargain leaves the list, so the count falls to the header and footer
        // alone.
        rows(0);
        Intent bill = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        // The bill page receives the new order's id, and the server must hold that order at status
        // 1.
        assertEquals(1, TestApp.server.orderStatus(bill.getIntExtra("id", -1)));
    }

    @Test
    public void buyWithoutStockOrASecondTimeSaysSo() throws Exception {
        int bargain = newBargain(17);
        String token = SpUtil.getString("shortToken");
        // drain runs after newBargain, so the bargain exists but its goods has no stock left when
        // buy is clicked.
        int drain = drain(17);
        open(1);
        View buy = list.getAdapter().getView(1, null, list).findViewById(R.id.btn_bargin_list_buy);
        buy.performClick();
        MallTest.until(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling the draining order returns its stock, so the next click can fail only because
        // the bargain was already bought.
        MallTest.ask((api, cb) -> api.cancelOrder(drain, token, cb));
        // bought meanwhile on the detail page: the list still shows it
        MallTest.ask((api, cb) -> api.createOrderFromBargain(token, bargain, 1, SpUtil.getString("uid"), cb));
        // The same buy view is clicked again without reopening the list, so the row still offers a
        // bargain the server has already turned into an order.
        buy.performClick();
        MallTest.until(() -> "该砍价商品不能二次购买".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareDialogHandsTheBargainToEachPlatform() throws Exception {
        int bargain = newBargain(3);
        TestApp.server.addBargainCut(bargain, "好友甲", 12);
        open(1);
        // The first row's share button opens a dialog taken from ShadowDialog; its texts are read
        // through the dialog's decor view.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_bargin_list_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a cut of 12 on goods 3, the current price must read 156.00.
        assertEquals("当前价格：156.00元", text(dialog.getWindow().getDecorView(), R.id.tv_share_money_now));
        assertEquals("邀请6位好友砍价，即可享受30.0元优惠", text(dialog.getWindow().getDecorView(), R.id.tv_share_bargin));
        int[] icons = {R.id.iv_share_weixin, R.id.iv_share_weixinPYQ, R.id.iv_share_weixinSC, R.id.iv_share_QQ, R.id.iv_share_QZONE};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        // icons and platforms are parallel arrays. Clicking icon i must leave ShareAction.last on
        // platform i, so the two orders must match.
        for (int i = 0; i < icons.length; i++) {
            dialog.findViewById(icons[i]).performClick();
            assertEquals(platforms[i], ShareAction.last.getPlatform());
        }
        // After the loop, last comes from the QZONE click, and the shared link must end in the
        // bargain id.
        assertEquals("https://mall.example/#/sharebargaining/" + bargain, ShareAction.last.getMedia().toUrl());
    }

    @Test
    public void loadsMoreAndRefreshes() throws Exception {
        // Eleven bargains are made, the last two both on goods 25. open(10) followed by rows(11)
        // shows that page 1 holds ten and scrolling adds the eleventh.
        int[] goods = {1, 3, 5, 7, 10, 13, 17, 20, 23, 25};
        int last = 0;
        for (int g : goods) last = newBargain(g);
        for (int i = 0; i < 3; i++) TestApp.server.addBargainCut(last, "好友" + i, 1);
        newBargain(25);
        open(10);
        // scrolled to the end: the list shows its footer and asks for the next page
        list.setSelection(10);
        // setSelection only moves the list on its next layout, so the list is measured and laid
        // out by hand at 480 by 800 to reach the end and trigger the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        rows(11);
        // back at the top, pulled down: page 1 again
        list.setSelection(0);
        // A second layout applies the move back to the top before the pull. The refresh then
        // replaces the 11 rows with page 1's 10.
        list.layout(0, 0, 480, 800);
        MallTest.pull(list);
        rows(10);
    }

    @Test
    public void aFailedRefreshFoldsItsHeader() throws Exception {
        newBargain(1);
        open(1);
        // both page-1 replies of the start are in, so only the pull's failure can fold the header
        Thread.sleep(300);
        rows(1);
        // From here on GetBargainGoodsList is down, so the pull gets an error reply.
        TestApp.server.down("GetBargainGoodsList");
        MallTest.pull(list);
        // Child 0 of adapter position 0 is the pull header. It is VISIBLE while the refresh runs
        // and must turn GONE on the failure, along with the failure toast.
        View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        MallTest.until(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFirstLoadStillLetsAPullShowThem() throws Exception {
        newBargain(1);
        // Both first loads hit the downed endpoint, yet open(0) still requires the adapter to be
        // set, holding only the header and footer.
        TestApp.server.down("GetBargainGoodsList");
        open(0);
        Thread.sleep(300);
        // down(null) brings the endpoint back, and the pull must then load the bargain that
        // existed all along.
        TestApp.server.down(null);
        MallTest.pull(list);
        rows(1);
    }

    @Test
    public void leavingStopsTheRowCountdowns() throws Exception {
        newBargain(1);
        // The controller is kept here, unlike in open, so the screen can be driven through pause,
        // stop and destroy.
        ActivityController<BargainListActivity> screen = Robolectric.buildActivity(BargainListActivity.class).setup();
        list = screen.get().findViewById(R.id.ZrcListView);
        rows(1);
        CountDownTimer countDown = (CountDownTimer) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_bargin_list_day).getTag();
        screen.pause().stop().destroy();
        // Once the activity is destroyed, the row's timer must report that it has not started.
        assertFalse(shadowOf(countDown).hasStarted());
    }
}
