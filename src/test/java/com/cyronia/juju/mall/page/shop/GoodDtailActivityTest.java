/*
 * Exercises GoodDtailActivity, the goods detail page opened with an id extra, against the test
 * server. open() builds the activity for one id and returns only after the name text is filled, so
 * each test reads a loaded detail. text() reads any TextView by id. Actions on the cart, orders,
 * favourites or sharing call MallTest.signUp() first. Several tests open the same id again to see
 * what the server kept between activities.
 */
package com.cyronia.juju.mall.page.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.page.bill.BillDetailActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodDtailActivityTest {

    private static GoodDtailActivity open(int id) throws Exception {
        final GoodDtailActivity a = Robolectric.buildActivity(GoodDtailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // A non-empty goods name is taken as the sign that the detail has been loaded.
        MallTest.until(() -> text(a, R.id.tv_goods_detail_name).length() > 0);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for any toast, for actions whose toast follows a server answer.
     */
    private static void waitToast() throws Exception {
        MallTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void showsTheGoodsItsShopAndItsDescription() throws Exception {
        GoodDtailActivity a = open(1);
        assertEquals("每日坚果礼盒750g", text(a, R.id.tv_goods_detail_name));
        assertEquals("￥89.0", text(a, R.id.tv_lv_goods_detail_price));
        // The bargain line shows the price minus the bargain amount, here 89.0 - 20.0.
        assertEquals("￥89.0 - 20.0", text(a, R.id.tv_bargain_money));
        // Remaining stock is checked only as digits, not as a fixed count.
        assertTrue(text(a, R.id.tv_shengyu).matches("剩余：\\d+"));
        assertEquals("优选旗舰店", text(a, R.id.tv_shop_name));
        assertEquals("未收藏", text(a, R.id.tv_bottom_shoucang));
        // The shop is not followed yet, so the followed marker is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.yiguanzhu).getVisibility());
        // The description is loaded into the WebView as HTML data, and the assertion looks for its
        // paragraphs in that data.
        String html = shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>每日坚果礼盒750g</p><p>30袋独立小包装，每天一袋</p>"));
    }

    @Test
    public void carouselPictureOpensFullScreenPager() throws Exception {
        GoodDtailActivity a = open(1);
        ViewPager pager = (ViewPager) ((Banner) a.findViewById(R.id.banner)).getChildAt(0);
        // Tapping the first carousel picture passes every picture URL, in order, as the imgs
        // extra.
        pager.getChildAt(0).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(Arrays.asList("https://store.example/WebApi/Public/picture/101",
                "https://store.example/WebApi/Public/picture/201"), big.getStringArrayListExtra("imgs"));

        // The started intent is replayed into BannerBigPicActivity. Its label counts pages from 1
        // over the total, and tapping the label finishes it.
        BannerBigPicActivity pics = Robolectric.buildActivity(BannerBigPicActivity.class, big).setup().get();
        assertEquals("1/2", text(pics, R.id.tv_page));
        ((ViewPager) pics.findViewById(R.id.vp)).setCurrentItem(1);
        assertEquals("2/2", text(pics, R.id.tv_page));
        pics.findViewById(R.id.tv_page).performClick();
        assertTrue(pics.isFinishing());
    }

    @Test
    public void buyNowCreatesAnOrderForOneOrSaysNoStock() throws Exception {
        MallTest.signUp();
        final GoodDtailActivity a = open(1);
        a.findViewById(R.id.ll_buy_now).performClick();
        MallTest.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bill = shadowOf(a).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        // Buy now creates an order on the server. The status of the order id passed to
        // BillDetailActivity is 1.
        assertEquals(1, TestApp.server.orderStatus(bill.getIntExtra("id", -1)));

        // Goods 16 has no stock, so buy now stops at a toast and no order is created.
        GoodDtailActivity none = open(16);
        none.findViewById(R.id.ll_buy_now).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartPopupAddsOneAndOpensTheCartTab() throws Exception {
        MallTest.signUp();
        GoodDtailActivity a = open(3);
        // The cart button opens a popup. tv_add adds one piece; tv_look stores vp_num 3 and opens
        // MallHomeActivity on that tab.
        a.findViewById(R.id.tv_bottom_gouwuche).performClick();
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_add).performClick();
        waitToast();
        assertEquals("成功添加到购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), TestApp.server.cart(SpUtil.getString("shortToken")).get(3));

        popup.getContentView().findViewById(R.id.tv_look).performClick();
        assertEquals(MallHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, SpUtil.getInt("vp_num"));
    }

    @Test
    public void favouriteAndFollowFlipAsTheServerAnswers() throws Exception {
        MallTest.signUp();
        final GoodDtailActivity a = open(2);
        // Favourite and follow change only once the server answers, so the test waits on the views
        // rather than asserting right after the clicks.
        a.findViewById(R.id.tv_bottom_shoucang).performClick();
        MallTest.until(() -> text(a, R.id.tv_bottom_shoucang).equals("已收藏"));
        a.findViewById(R.id.weiguanzhu).performClick();
        MallTest.until(() -> a.findViewById(R.id.yiguanzhu).getVisibility() == View.VISIBLE);

        // A second activity for the same goods shows the saved state. Both are then undone, and a
        // third open confirms the favourite was cleared on the server.
        final GoodDtailActivity again = open(2);
        assertEquals("已收藏", text(again, R.id.tv_bottom_shoucang));
        assertEquals(View.GONE, again.findViewById(R.id.weiguanzhu).getVisibility());
        again.findViewById(R.id.tv_bottom_shoucang).performClick();
        MallTest.until(() -> text(again, R.id.tv_bottom_shoucang).equals("未收藏"));
        again.findViewById(R.id.yiguanzhu).performClick();
        MallTest.until(() -> again.findViewById(R.id.weiguanzhu).getVisibility() == View.VISIBLE);
        assertEquals("未收藏", text(open(2), R.id.tv_bottom_shoucang));
    }

    @Test
    public void bargainOpensTheShareDialogWithTheBargainLink() throws Exception {
        MallTest.signUp();
        GoodDtailActivity plain = open(2);
        // Goods 2 has no bargain, so only a toast appears and no dialog.
        plain.findViewById(R.id.ll_share_bargain).performClick();
        assertEquals("该商品不支持砍价", ShadowToast.getTextOfLatestToast());

        GoodDtailActivity a = open(1);
        a.findViewById(R.id.ll_share_bargain).performClick();
        MallTest.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前价格：89.0元", ((TextView) dialog.findViewById(R.id.tv_share_money_now)).getText().toString());
        // Toasts are reset so the next toast read comes from the share, not from an earlier step.
        ShadowToast.reset();
        dialog.findViewById(R.id.iv_share_QQ).performClick();
        // ShareAction.last records the latest share. It carries QQ and a bargain link ending in a
        // numeric id, and the share is expected to end with a failure toast.
        assertEquals(SHARE_MEDIA.QQ, ShareAction.last.getPlatform());
        assertTrue(ShareAction.last.getMedia().toUrl().matches("https://store.example/#/sharebargaining/\\d+"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    @Test
    public void shareBoardHandsOverThePlatformAndTheGoodsLink() throws Exception {
        // signUp returns the phone number, which the shared goods link ends with.
        String phone = MallTest.signUp();
        GoodDtailActivity a = open(1);
        // Cleared so the assertions see only the share started below.
        ShareAction.last = null;
        a.findViewById(R.id.textView3).performClick();
        // Item 1 of the share list picks WEIXIN.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        assertEquals("https://store.example/#/goodsdetail/1/" + phone, ShareAction.last.getMedia().toUrl());
    }

    @Test
    public void hotlineOpensTheDialer() throws Exception {
        GoodDtailActivity a = open(1);
        // The hotline button opens the dialer with the number filled in rather than placing a
        // call.
        a.findViewById(R.id.tv_bottom_kefu).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void rewardIsShownToTheCent() throws Exception {
        // Goods 5 shows its reward with both decimal places kept.
        assertEquals("奖励￥17.94", text(open(5), R.id.tv_lv_goods_detail_back));
    }

    @Test
    public void buyBargainAndCartWaitForTheDetail() throws Exception {
        // With requests failing, the detail never arrives, so the activity is built directly;
        // open() would wait for a name that never fills.
        TestApp.server.down("");
        GoodDtailActivity a = Robolectric.buildActivity(GoodDtailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        // Buy, bargain and cart are each clicked without a loaded detail, and none of them may
        // show a popup or dialog.
        for (int id : new int[]{R.id.ll_buy_now, R.id.ll_share_bargain, R.id.tv_bottom_gouwuche}) {
            a.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce reset
        }
        assertNull(shadowOf(a.getApplication()).getLatestPopupWindow());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
