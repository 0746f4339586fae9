/*
 * Robolectric tests of the home screen's pager. One checks that the stored vp_num picks the
 * opening tab and is then reset. The other checks that each tab page keeps its loaded rows after
 * every tab has been visited. page reads a tab's fragment view through the pager adapter, and rows
 * counts a header-wrapped list's own data rows.
 */
package com.cyronia.juju.mall;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.page.bill.Orders;
import com.cyronia.juju.mall.page.home.HomeFragementTest;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cyronia.juju.MallTest.tap;
import static com.cyronia.juju.MallTest.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MallHomeActivityTest {

    @Test
    public void opensOnTheTabVpNumNamesAndClearsIt() throws Exception {
        MallTest.signUp();
        // Stored before buildActivity, because the home screen reads vp_num when it is created.
        SpUtil.putInt("vp_num", 3);
        MallHomeActivity home = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());
        // Reading back 0 shows the screen cleared the value, so it applies to one opening only.
        assertEquals(0, SpUtil.getInt("vp_num"));
    }

    @Test
    public void tabsKeepTheirPagesAfterEveryTabIsVisited() throws Exception {
        MallTest.signUp();
        // Data is placed on the server before the screen opens, so the pages have content to load.
        Orders.addToCart(1, 1);
        Orders.order(2, 1);
        MallHomeActivity home = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_home);
        // The TabLayout's first child is the strip holding one view per tab; tapping these views
        // is how a user switches tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_home)).getChildAt(0);
        // Waits for the first loads of the first two pages (10 and 7 rows), so the tab walk starts
        // from filled pages.
        until(() -> rows(page(pager, 0), R.id.lv_home) == 10 && rows(page(pager, 1), R.id.lv_selected) == 7);
        // 精选 → 分类 → 购物车 → 店铺 → 我的 → 首页，不等服务器回复
        for (int tab : new int[]{1, 2, 3, 4, 5, 0}) {
            tap(tabs, tabs.getChildAt(tab));
        }
        // The last tap of the walk was on tab 0.
        assertEquals(0, pager.getCurrentItem());
        // A revisited page may load again. Waiting for any rows and then asserting exactly 10
        // checks that nothing was lost or doubled.
        until(() -> rows(page(pager, 0), R.id.lv_home) > 0);
        assertEquals(10, rows(page(pager, 0), R.id.lv_home));
        assertEquals(10, ((GridView) page(pager, 0).findViewById(R.id.category_table)).getCount());

        tap(tabs, tabs.getChildAt(1));
        assertEquals(7, rows(page(pager, 1), R.id.lv_selected));
        tap(tabs, tabs.getChildAt(2));
        ViewPager types = page(pager, 2).findViewById(R.id.viewpager);
        // Ten category tabs are expected, matching the ten pages of the types pager checked below.
        assertEquals(10, ((ViewGroup) ((ViewGroup) page(pager, 2).findViewById(R.id.tablayout)).getChildAt(0)).getChildCount());
        until(() -> HomeFragementTest.slideAt(types, 0) != null);
        assertEquals(10, types.getAdapter().getCount());
        until(() -> ((GridView) HomeFragementTest.slideAt(types, 0).findViewById(R.id.gridView)).getCount() > 0);
    }

    private static View page(ViewPager pager, int tab) {
        // Relies on getItem returning the fragment already attached to the pager; a freshly made
        // fragment would have a null view.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static int rows(View page, int list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((ListView) page.findViewById(list)).getAdapter();
        // getWrappedAdapter leaves out header and footer views, so only data rows are counted; a
        // list with no adapter yet counts as 0.
        return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
    }
}
