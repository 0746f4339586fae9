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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    private CollectActivity screen;

    @Before
    public void signUpWithFavourites() throws Exception {
        MallTest.signUp();
        String token = SpUtil.getString("shortToken");
        MallTest.ask((api, cb) -> api.addFavouriteGoods(2, token, cb));
        MallTest.ask((api, cb) -> api.addFavouriteShop(3, token, cb));
        screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SlideAndDragListView list(Class<? extends Fragment> tab) throws Exception {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                SlideAndDragListView list = f.getView().findViewById(R.id.lv_cart);
                MallTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
                return list;
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    private static int favourites(String kind) throws Exception {
        String token = SpUtil.getString("shortToken");
        return new Gson().fromJson(kind.equals("goods") ? MallTest.ask((api, cb) -> api.getFavouriteGoodsList(1, 10, token, cb))
                : MallTest.ask((api, cb) -> api.getFavouriteShopList(1, 10, token, cb)), JsonObject.class).getAsJsonArray("data").size();
    }

    @Test
    public void favouriteGoodsOpenTheirDetailAndCanBeRemoved() throws Exception {
        assertEquals(View.GONE, screen.findViewById(R.id.tool_bar_right_text).getVisibility());
        SlideAndDragListView goods = list(GoodsCollectFragment.class);
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("手工曲奇饼干", ((TextView) row.findViewById(R.id.tv_lv_cart_name)).getText().toString());
        assertEquals("￥39.9", ((TextView) row.findViewById(R.id.tv_lv_cart_price)).getText().toString());

        goods.performItemClick(row, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodDtailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));

        MineTest.withText(row, "取消收藏").performClick();
        MallTest.until(() -> goods.getAdapter().getCount() == 0);
        assertEquals(0, favourites("goods"));
    }

    @Test
    public void favouriteShopsCanBeRemoved() throws Exception {
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        SlideAndDragListView shops = list(ShopCollectFragment.class);
        View row = shops.getAdapter().getView(0, null, shops);
        assertEquals("数码电器城", ((TextView) row.findViewById(R.id.tv_collect_shop_name)).getText().toString());
        MineTest.withText(row, "取消收藏").performClick();
        MallTest.until(() -> shops.getAdapter().getCount() == 0);
        assertEquals(0, favourites("shop"));
    }
}
