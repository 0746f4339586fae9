/*
 * Tests of BargainDetailActivity, opened with an "id" extra for a bargain made by
 * BargainListActivityTest.newBargain. Cuts are added straight on the test server. open builds the
 * screen and waits until the title is filled, which marks the detail reply as handled. Tests cover
 * prices, the countdown, the ranking, sharing, a single purchase, the countdown stopping on
 * destroy, a fully cut bargain, missing stock and a missing id.
 */
package com.cyronia.juju.mall.page.mine.bargain;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zrc.widget.ZrcListView;

import static com.cyronia.juju.mall.page.mine.bargain.BargainListActivityTest.newBargain;
import static com.cyronia.juju.mall.page.mine.bargain.BargainListActivityTest.drain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BargainDetailActivityTest {
    private BargainDetailActivity activity;

    @Before
    public void signUp() throws Exception {
        MallTest.signUp();
    }

    /**
     * The wait on the title means later asserts read loaded values, not layout defaults.
     */
    private void open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainDetailActivity.class).putExtra("id", id);
        activity = Robolectric.buildActivity(BargainDetailActivity.class, intent).setup().get();
        MallTest.until(() -> text(R.id.tv_bargain_detail_title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPricesCountdownAndRankingThenBuysOnce() throws Exception {
        // The two cuts of 6 and 12 sum to 18, so the current price is 168 - 18 = 150, still above
        // the 138 floor; the count shows 2 people.
        int bargain = newBargain(3);
        TestApp.server.addBargainCut(bargain, "好友乙", 6);
        TestApp.server.addBargainCut(bargain, "好友甲", 12);
        open(bargain);
        assertEquals("￥168.0", text(R.id.tv_bargin_detail_price));
        assertEquals("￥138.00", text(R.id.tv_bargin_detail_bargain_price));
        assertEquals("当前价：￥150.00", text(R.id.tv_bargin_detail_now_price));
        assertEquals("共2人", text(R.id.tv_bargain_detail_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bargain_detail_share).getVisibility());
        // A two-digit days field means the countdown has started filling its fields.
        MallTest.until(() -> text(R.id.tv_bargin_list_day).length() == 2);

        ZrcListView ranking = activity.findViewById(R.id.ZrcListView);
        // Four adapter rows for two cuts. Row 1 is the first-ranked cutter: the cut of 12 outranks
        // the cut of 6, although it was added later.
        MallTest.until(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() == 4);
        View top = ranking.getAdapter().getView(1, null, ranking);
        assertEquals("1", ((TextView) top.findViewById(R.id.tv_list_bargain_gank_count)).getText().toString());
        assertEquals("好友甲", ((TextView) top.findViewById(R.id.tv_list_bargain_gank_name)).getText().toString());
        assertEquals("已砍12.0元", ((TextView) top.findViewById(R.id.tv_list_bargain_gank_money)).getText().toString());

        activity.findViewById(R.id.btn_bargain_detail_share).performClick();
        // Tapping the share dialog's icon records ShareAction.last, whose URL must end with this
        // bargain's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_weixin).performClick();
        assertEquals("https://store.example/#/sharebargaining/" + bargain, ShareAction.last.getMedia().toUrl());

        // Buying creates an order with status 1 on the server and opens BillDetailActivity with
        // its id. A second buy of the same bargain is refused with a toast.
        activity.findViewById(R.id.btn_bargain_detail_buy).performClick();
        MallTest.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent bill = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(1, TestApp.server.orderStatus(bill.getIntExtra("id", -1)));
        activity.findViewById(R.id.btn_bargain_detail_buy).performClick();
        MallTest.until(() -> "该砍价商品不能二次购买".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingStopsTheCountdown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainDetailActivity.class).putExtra("id", newBargain(1));
        ActivityController<BargainDetailActivity> screen = Robolectric.buildActivity(BargainDetailActivity.class, intent).setup();
        activity = screen.get();
        // Two-digit seconds show the countdown is ticking. After destroy, advancing the looper 3
        // seconds must leave the seconds text unchanged.
        MallTest.until(() -> text(R.id.tv_bargin_list_miao).length() == 2);
        screen.pause().stop().destroy();
        String seconds = text(R.id.tv_bargin_list_miao);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(seconds, text(R.id.tv_bargin_list_miao));
    }

    @Test
    public void fullyCutBargainShowsEndedWithoutSharing() throws Exception {
        int bargain = newBargain(1);
        // A cut of 20 leaves nothing to cut, so the screen shows ended, zero seconds and no share
        // button.
        TestApp.server.addBargainCut(bargain, "好友甲", 20);
        open(bargain);
        assertEquals("已结束", text(R.id.tv_bargain_detail_isover));
        assertEquals("00", text(R.id.tv_bargin_list_miao));
        assertEquals("当前价：￥69.00", text(R.id.tv_bargin_detail_now_price));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_bargain_detail_share).getVisibility());
    }

    @Test
    public void buyWithoutStockSaysSo() throws Exception {
        int bargain = newBargain(17);
        // drain returns an order id, cancelled in finally even when the test fails, so the change
        // doesn't carry into other tests.
        int drain = drain(17);
        try {
            open(bargain);
            activity.findViewById(R.id.btn_bargain_detail_buy).performClick();
            MallTest.until(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            MallTest.ask((api, cb) -> api.cancelOrder(drain, SpUtil.getString("shortToken"), cb));
        }
    }

    @Test
    public void missingIdClosesWithoutRequesting() throws Exception {
        // With no id, the screen toasts and finishes during setup. The loop then runs the looper
        // for 500 ms of real time so any stray reply could land; tv_no_man_bargin must stay GONE,
        // showing no ranking result was applied.
        activity = Robolectric.buildActivity(BargainDetailActivity.class).setup().get();
        assertEquals("获取商品详情失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_man_bargin).getVisibility());
    }
}
