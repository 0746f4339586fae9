/*
 * Tests the mall home screen: the paged goods list, the buy button on a row, the header strips and
 * category pager, the banner carousel, and recovery after a failed load. open signs up and builds
 * MallHomeActivity, then waits until the list has rows. reopen rebuilds the activity after a test
 * changes the server's seed data. seed reaches the test server's seed lists by reflection, so a
 * test can add or remove categories or banners and restore them in a finally block. rows unwraps
 * the header adapter so that indexes count goods only. slideAt finds pager pages by their
 * position.
 */
package com.cyronia.juju.mall.page.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.WebActivity;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;
import com.cyronia.juju.mall.page.type.GoodsListByTypesActivity;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zrc.widget.ZrcListView;

import static com.cyronia.juju.MallTest.row;
import static com.cyronia.juju.MallTest.tap;
import static com.cyronia.juju.MallTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragementTest {
    /**
     * Both fields are replaced on every reopen; wait lambdas read the fields, so they always see
     * the latest screen.
     */
    private MallHomeActivity home;
    private ZrcListView list;

    @Before
    public void open() throws Exception {
        MallTest.signUp();
        reopen();
        until(() -> rows().getCount() > 0);
    }

    private void reopen() throws Exception {
        home = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        // The list view is added some time after setup returns, so the test waits for it before
        // keeping a reference.
        until(() -> home.findViewById(R.id.lv_home) != null);
        list = home.findViewById(R.id.lv_home);
    }

    /** 商城服务的种子列表（goods_types、banners），测试改动后放回 */
    @SuppressWarnings("unchecked")
    public static List<Object> seed(String name) throws Exception {
        Object owner = TestApp.server;
        // Walks server, then store, then seed, then the named list. getDeclaredField sees only
        // fields declared on each runtime class, so renaming any of them breaks every test that
        // edits seed data.
        for (String field : new String[]{"store", "seed", name}) {
            Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            owner = f.get(owner);
        }
        // Field.get returns the field's own list object, so edits a test makes change what the
        // server returns until they are undone.
        return (List<Object>) owner;
    }

    private ListAdapter rows() {
        // Until the list has an adapter this returns an empty adapter with count 0, so waits can
        // poll getCount without a null check.
        return list.getAdapter() == null ? new HeaderViewListAdapter(null, null, null)
                : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private int id(int row) {
        // The index counts goods rows only; header views are excluded by the unwrapped adapter.
        return ((GoodsDetail.DataBean) rows().getItem(row)).getId();
    }

    @Test
    public void listPagesOnWithoutRepeatsAndRowsOpenGoods() throws Exception {
        // 第 1 页在头部的特价栏里，列表从第 2 页开始
        assertEquals(10, rows().getCount());
        assertEquals(11, id(0));
        // row at the header count is the first goods row as a view; its reward label has a fixed
        // format.
        assertEquals("奖励￥7.90", ((TextView) row(list, list.getHeaderViewsCount()).findViewById(R.id.tv_back_money)).getText().toString());
        // Scrolling near the end triggers the next page; the wait expects 10 rows to grow to 15.
        list.setSelection(list.getCount() - 2);
        until(() -> rows().getCount() == 15);
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 15; i++) {
            ids.add(id(i));
        }
        // Fifteen distinct ids among 15 rows shows no goods repeated across pages.
        assertEquals(15, ids.size());

        // 回到顶部下拉刷新
        list.setSelection(0);
        until(() -> list.getFirstVisiblePosition() <= 1);
        MallTest.pull(list);
        until(() -> rows().getCount() == 10);
        // The refresh resets the list to its first page of 10, again starting at goods 11.
        assertEquals(11, id(0));

        tap(list, row(list, list.getHeaderViewsCount()));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodDtailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, intent.getIntExtra("id", 0));
    }

    @Test
    public void buyOnARowAddsOneToTheCart() throws Exception {
        // The second goods row; its id, read with id(1), is then the cart key holding count 1.
        tap(list, row(list, list.getHeaderViewsCount() + 1).findViewById(R.id.btn_buy));
        until(() -> "成功添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), TestApp.server.cart(SpUtil.getString("shortToken")).get(id(1)));
    }

    @Test
    public void headerShowsStripsAndCategoryPages() throws Exception {
        LinearLayout special = home.findViewById(R.id.LinearLayout_home);
        LinearLayout hot = home.findViewById(R.id.ll_hot);
        ViewPager pager = home.findViewById(R.id.home_vp_container);
        // Header strips and the category pager fill asynchronously; the test waits for all three
        // at their seeded sizes.
        until(() -> special.getChildCount() == 10 && hot.getChildCount() == 8 && pager.getAdapter() != null);
        // 10 个分类 + 二手交易 = 两页
        assertEquals(2, pager.getAdapter().getCount());
        until(() -> home.findViewById(R.id.category_table) != null);
        GridView grid = home.findViewById(R.id.category_table);
        assertEquals(10, grid.getAdapter().getCount());

        // Category position 0 opens the goods list for type 1; position 9 opens the web page with
        // the user's token.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsListByTypesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));

        grid.performItemClick(null, 9, 9);
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://mall.example/xianzhuan/product/index?token=" + SpUtil.getString("shortToken"),
                intent.getStringExtra("data"));

        hot.getChildAt(0).findViewById(R.id.ll_all).performClick();
        // The first hot item opens goods 1.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void carouselOpensGoodsOrWebPage() throws Exception {
        Banner banner = home.findViewById(R.id.banner);
        // The Banner's first child is its ViewPager.
        ViewPager slides = (ViewPager) banner.getChildAt(0);
        until(() -> slides.getAdapter() != null && slides.getChildCount() > 0);
        // 第一张是商品 1，第三张是带令牌的闲转网页
        slideAt(slides, 0).performClick();
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));

        // Jumping without animation lets page 2 be laid out at its final offset, so slideAt can
        // find it.
        slides.setCurrentItem(2, false);
        until(() -> slideAt(slides, 2) != null);
        slideAt(slides, 2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("data").endsWith("token=" + SpUtil.getString("shortToken")));
    }

    @Test
    public void firstPageFailureStillShowsTheListAndAPullLoadsIt() throws Exception {
        // down makes requests named "GoodsList" fail until down(null); the list must still get its
        // adapter and show the failure toast.
        TestApp.server.down("GoodsList");
        reopen();
        until(() -> list.getAdapter() != null);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        TestApp.server.down(null);
        MallTest.pull(list);
        until(() -> rows().getCount() == 10);
    }

    @Test
    public void nineTypesFillOnePage() throws Exception {
        List<Object> types = seed("goods_types");
        // Removing the tenth category must leave a single pager page; the item goes back at index
        // 9 in finally so later tests see the original seed.
        Object tenth = types.remove(9);
        try {
            reopen();
            ViewPager pager = home.findViewById(R.id.home_vp_container);
            until(() -> pager.getAdapter() != null && slideAt(pager, 0) != null
                    && ((GridView) slideAt(pager, 0).findViewById(R.id.category_table)).getChildCount() == 9);
            assertEquals(1, pager.getAdapter().getCount());
        } finally {
            types.add(9, tenth);
        }
    }

    @Test
    public void aSecondPageOfFourTypesShowsThemAll() throws Exception {
        List<Object> types = seed("goods_types");
        // 13 个分类 + 二手交易：第二页 4 个
        types.addAll(types.subList(0, 3));
        try {
            reopen();
            ViewPager pager = home.findViewById(R.id.home_vp_container);
            until(() -> pager.getAdapter() != null);
            pager.setCurrentItem(1, false);
            until(() -> slideAt(pager, 1) != null
                    && ((GridView) slideAt(pager, 1).findViewById(R.id.category_table)).getChildCount() == 4);
        } finally {
            types.subList(10, 13).clear();
        }
    }

    @Test
    public void aBannerWithAShortWordOpensItAsAWebPage() throws Exception {
        List<Object> banners = seed("banners");
        // Gson builds the new entry with the same runtime class as the existing banners; inserted
        // at 0, it becomes the first slide.
        banners.add(0, new Gson().fromJson("{place:'main',url:'abc'}", banners.get(0).getClass()));
        try {
            reopen();
            ViewPager slides = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
            until(() -> slides.getAdapter() != null && slideAt(slides, 0) != null);
            slideAt(slides, 0).performClick();
            assertEquals("abc", shadowOf(home).getNextStartedActivity().getStringExtra("data"));
        } finally {
            banners.remove(0);
        }
    }

    /** ViewPager 的子视图顺序不一定是页序：按位置找 */
    public static View slideAt(ViewPager slides, int position) {
        for (int i = 0; i < slides.getChildCount(); i++) {
            View child = slides.getChildAt(i);
            // A page's left edge equals its position times the pager width, for example 2 × 480 =
            // 960. Returns null while that page is not laid out, and callers poll on that.
            if (child.getLeft() == position * slides.getWidth()) {
                return child;
            }
        }
        return null;
    }
}
