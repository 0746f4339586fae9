/*
 * Tests for the mine tab inside MallHomeActivity. Setup signs up, stores vp_num in preferences
 * before building the home screen, and finds the MineFragment among the support fragments. It also
 * clears activities started during setup, so each test sees only its own. Helpers read a fragment
 * view, read a badge's number by drawing its QBadgeView on a shadow canvas, and click an entry and
 * return the intent it started.
 */
package com.cyronia.juju.mall.page.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.page.bill.Orders;
import com.cyronia.juju.mall.page.mine.bargain.BargainListActivity;
import com.cyronia.juju.mall.page.mine.collect.CollectActivity;
import com.cyronia.juju.mall.page.mine.coupons.CouponsActivity;
import com.cyronia.juju.mall.page.mine.order.MyOrderActivity;
import com.cyronia.juju.mall.page.mine.wallet.MyWalletActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.cyronia.juju.simplepicker.ImagePicker;
import com.cyronia.juju.simplepicker.ui.PickActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;

import q.rorbin.badgeview.QBadgeView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private String phone;
    /**
     * Kept so a test can drive the lifecycle through pause, stop and destroy.
     */
    private ActivityController<MallHomeActivity> screen;
    private MallHomeActivity home;
    private MineFragment mine;

    @Before
    public void openMineTab() throws Exception {
        phone = MallTest.signUp();
        // Written before the activity is built so setup reads it; if no MineFragment is found,
        // mine stays null and every helper fails.
        SpUtil.putInt("vp_num", 5);
        screen = Robolectric.buildActivity(MallHomeActivity.class).setup();
        home = screen.get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        // Without this, getNextStartedActivity in clicked could return an intent from setup rather
        // than from the click.
        shadowOf(home).clearNextStartedActivities();
    }

    private View view(int id) {
        return mine.getView().findViewById(id);
    }

    /**
     * The badge is a child of the anchor's parent view. The first visible QBadgeView's first drawn
     * text is its number. "" is returned when none is visible, which is how a zero count shows.
     */
    private String badge(int anchor) {
        ViewGroup parent = (ViewGroup) view(anchor);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View badge = parent.getChildAt(i);
            if (badge instanceof QBadgeView && badge.getVisibility() == View.VISIBLE) {
                // A shadow canvas records draw calls instead of pixels, so text event 0 holds the
                // badge's text.
                Canvas canvas = new Canvas();
                badge.draw(canvas);
                return shadowOf(canvas).getDrawnTextEvent(0).text;
            }
        }
        return "";
    }

    /**
     * Returns null if the click started nothing.
     */
    private Intent clicked(int id) {
        MineTest.click(view(id));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheUserNameAndOrderCountsAsBadgesGoneAtZero() throws Exception {
        MallTest.until(() -> phone.equals(((TextView) view(R.id.tv_mine_name)).getText().toString()));
        // onResume reloads the counts after the order is created, so the first badge must reach 1
        // while the second has none.
        int order = Orders.order(2, 1);
        mine.onResume();
        MallTest.until(() -> badge(R.id.iv1).equals("1"));
        assertEquals("", badge(R.id.iv2));

        // After cancelling, the count is zero, and the badge must disappear rather than read 0.
        MallTest.ask((api, cb) -> api.cancelOrder(order, SpUtil.getString("shortToken"), cb));
        mine.onResume();
        MallTest.until(() -> badge(R.id.iv1).equals(""));
    }

    @Test
    public void repliesArrivingAfterTheScreenIsLeftAreDropped() throws Exception {
        MallTest.until(() -> phone.equals(((TextView) view(R.id.tv_mine_name)).getText().toString()));
        mine.onResume();
        Thread.sleep(500); // the replies wait on the main looper while the user leaves
        // The test asserts nothing: it passes as long as nothing throws after destroy while
        // another request is made.
        screen.pause().stop().destroy();
        MallTest.ask((api, cb) -> api.getOrderStatusCount(SpUtil.getString("shortToken"), cb));
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Flattened pairs of view id and expected "num" extra, stepped by 2; e.g. myOrder_3
        // expects 1 and tv_all_order expects 0.
        int[] orderTabs = {R.id.myOrder_1, 0, R.id.myOrder_3, 1, R.id.myOrder_4, 2, R.id.myOrder_5, 3, R.id.tv_all_order, 0};
        for (int i = 0; i < orderTabs.length; i += 2) {
            Intent orders = clicked(orderTabs[i]);
            assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(orderTabs[i + 1], orders.getIntExtra("num", -1));
        }
        // Same pairing with target classes; the Integer cast unboxes the view id.
        Object[] screens = {R.id.mine_shoucang, CollectActivity.class, R.id.mine_record, BankCardListActivity.class,
                R.id.mine_address, AddressListActivity.class, R.id.mine_coupons, CouponsActivity.class,
                R.id.mine_wallet, MyWalletActivity.class, R.id.mine_bargain, BargainListActivity.class,
                R.id.tool_bar_right, SettingActivity.class};
        for (int i = 0; i < screens.length; i += 2) {
            assertEquals(((Class<?>) screens[i + 1]).getName(), clicked((Integer) screens[i]).getComponent().getClassName());
        }
        // Customer service opens the dialer with a tel: URI instead of a screen of the app.
        Intent dial = clicked(R.id.mine_kefu);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void pickedHeadPictureIsUploaded() throws Exception {
        // The head tap starts PickActivity for a result, and the server's current head_pic is kept
        // to detect the change.
        view(R.id.sdv_mine_head).performClick();
        assertEquals(PickActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        String before = headPic();

        // 选图、裁剪、压缩完成时选图器记下的结果，然后回调 MineFragment
        File picture = new File(home.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImagePicker.getInstance().setTakePhotoPath(home, picture.getPath());
        ImagePicker.getInstance().onResultOk();
        // The server value must change first; then the drawee's controller must reference the new
        // picture path, so the view also loads it.
        MallTest.until(() -> !headPic().equals(before));
        String after = headPic();
        MallTest.until(() -> String.valueOf(((SimpleDraweeView) view(R.id.sdv_mine_head)).getController()).contains("picture/" + after));
    }

    /**
     * Reads head_pic from the first entry of the user info reply's data array.
     */
    private String headPic() throws Exception {
        return new Gson().fromJson(MallTest.ask((api, cb) -> api.getUserInfo(SpUtil.getString("shortToken"), cb)),
                JsonObject.class)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("head_pic").getAsString();
    }

    @Test
    public void recommendShowsTheSignUpLinkAsQrCode() throws Exception {
        view(R.id.mine_recommend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog image's ARGB pixels are binarized and decoded with ZXing, so the real QR
        // content is compared, including the user's phone at its end.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://shop.example/#/regist/" + phone, link);
    }
}
