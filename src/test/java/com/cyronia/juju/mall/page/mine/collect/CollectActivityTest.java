/*
 * Checks the favourites screen, whose pager holds a goods tab and a shop tab, each a fragment with
 * a SlideAndDragListView. Setup signs up, favourites goods 2 and shop 3 through MallApi, builds
 * the activity and idles the main looper so posted work runs. The list helpers find the tab's
 * attached fragment and poll its adapter for an exact count; unlike the ZrcListView screens, these
 * counts have no header or footer. The removal tests click a row's remove button, then check both
 * the adapter and the server's own favourite lists.
 */
package com.cyronia.juju.mall.page.mine.collect;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.page.mine.MineTest;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yydcdut.sdlv.SlideAndDragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    /**
     * Kept so that a test can take the setup screen through pause, stop and destroy.
     */
    private ActivityController<CollectActivity> controller;
    private CollectActivity screen;

    @Before
    public void signUpWithFavourites() throws Exception {
        MallTest.signUp();
        String token = SpUtil.getString("shortToken");
        MallTest.ask((api, cb) -> api.addFavouriteGoods(2, token, cb));
        MallTest.ask((api, cb) -> api.addFavouriteShop(3, token, cb));
        controller = Robolectric.buildActivity(CollectActivity.class).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SlideAndDragListView list(Class<? extends Fragment> tab) throws Exception {
        return list(tab, 1);
    }

    /**
     * Only attached fragments of the given class are searched. If none matches, the tab was never
     * shown and the test fails with the class name.
     */
    private SlideAndDragListView list(Class<? extends Fragment> tab, int rows) throws Exception {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                SlideAndDragListView list = f.getView().findViewById(R.id.lv_cart);
                // Polls for exactly rows entries. The default of 1 matches the single goods or
                // shop added in setup.
                MallTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
                return list;
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_lv_cart_name)).getText().toString();
    }

    private static int favourites(String kind) throws Exception {
        String token = SpUtil.getString("shortToken");
        // Any kind other than "goods" queries the shop list. Only page 1, with up to 10 entries,
        // is counted.
        return new Gson().fromJson(kind.equals("goods") ? MallTest.ask((api, cb) -> api.getFavouriteGoodsList(1, 10, token, cb))
                : MallTest.ask((api, cb) -> api.getFavouriteShopList(1, 10, token, cb)), JsonObject.class).getAsJsonArray("data").size();
    }

    @Test
    public void favouriteGoodsOpenTheirDetailAndCanBeRemoved() throws Exception {
        // The toolbar's right-hand text must stay hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.tool_bar_right_text).getVisibility());
        SlideAndDragListView goods = list(GoodsCollectFragment.class);
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("手工曲奇饼干", ((TextView) row.findViewById(R.id.tv_lv_cart_name)).getText().toString());
        assertEquals("￥39.9", ((TextView) row.findViewById(R.id.tv_lv_cart_price)).getText().toString());

        goods.performItemClick(row, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodDtailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));

        // MineTest.withText finds the row's button by its label. After the click, the adapter must
        // reach 0 rows and the server must report no favourite goods.
        MineTest.withText(row, "取消收藏").performClick();
        MallTest.until(() -> goods.getAdapter().getCount() == 0);
        assertEquals(0, favourites("goods"));
    }

    @Test
    public void favouriteShopsCanBeRemoved() throws Exception {
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        // The pager was moved to item 1 just before, which brings up the shop tab holding the shop
        // from setup.
        SlideAndDragListView shops = list(ShopCollectFragment.class);
        View row = shops.getAdapter().getView(0, null, shops);
        assertEquals("数码电器城", ((TextView) row.findViewById(R.id.tv_collect_shop_name)).getText().toString());
        MineTest.withText(row, "取消收藏").performClick();
        MallTest.until(() -> shops.getAdapter().getCount() == 0);
        assertEquals(0, favourites("shop"));
    }

    @Test
    public void aTabGoneBeforeItsListArrivesIsSafe() throws Exception {
        // The fragment is added to the content view and removed at once, before its list request
        // can answer.
        GoodsCollectFragment tab = new GoodsCollectFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        screen.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // The pause lets the reply arrive, and idle runs whatever it posted to the main thread.
        // The test passes as long as nothing throws.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoQuickRemovalsDropTheirOwnRows() throws Exception {
        String token = SpUtil.getString("shortToken");
        MallTest.ask((api, cb) -> api.addFavouriteGoods(5, token, cb));
        MallTest.ask((api, cb) -> api.addFavouriteGoods(7, token, cb));
        // A new screen is built so that its list loads all three favourites; the setup screen is
        // left open.
        screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        SlideAndDragListView goods = list(GoodsCollectFragment.class, 3);
        // The row at index 2 is never clicked, so its name must be the one left at the end.
        String kept = name(goods.getAdapter().getView(2, null, goods));
        MineTest.withText(goods.getAdapter().getView(0, null, goods), "取消收藏").performClick();
        Thread.sleep(300);
        // Each removal must drop the row it was clicked on, leaving only the row read as kept.
        MineTest.withText(goods.getAdapter().getView(1, null, goods), "取消收藏").performClick();
        MallTest.until(() -> goods.getAdapter().getCount() == 1);
        assertEquals(kept, name(goods.getAdapter().getView(0, null, goods)));
    }

    @Test
    public void leavingBeforeARemovalAnswersIsSafe() throws Exception {
        SlideAndDragListView goods = list(GoodsCollectFragment.class);
        MineTest.withText(goods.getAdapter().getView(0, null, goods), "取消收藏").performClick();
        // The activity is destroyed before the removal answers, and the goods adapter must still
        // reach 0 without an error.
        controller.pause().stop().destroy();
        MallTest.until(() -> goods.getAdapter().getCount() == 0);
    }
}
