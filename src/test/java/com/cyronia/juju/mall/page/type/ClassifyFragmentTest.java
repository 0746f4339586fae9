/*
 * Checks the type tab of the home activity with vp_num stored as 2. A ViewPager of 10 type pages
 * sits behind a tab strip, a tab click moves the pager, and a leaf in a page's grid starts
 * GoodsListByTypesActivity with that leaf's type id. The search button opens SearchActivity.
 */
package com.cyronia.juju.mall.page.type;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.page.home.HomeFragementTest;
import com.cyronia.juju.mall.page.other.SearchActivity;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cyronia.juju.MallTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    @Test
    public void tabsShowTheTypeTreeAndLeavesOpenTheirGoods() throws Exception {
        MallTest.signUp();
        SpUtil.putInt("vp_num", 2);
        MallHomeActivity home = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        // The pager and then its adapter appear only after loading, so each is awaited before it
        // is used.
        until(() -> home.findViewById(R.id.viewpager) != null);
        ViewPager pager = home.findViewById(R.id.viewpager);
        until(() -> pager.getAdapter() != null);
        assertEquals(10, pager.getAdapter().getCount());
        // The tab strip's first child holds one view per page, so its 10 children must match the
        // pager's 10 pages, with tab 1 titled like page 1.
        LinearLayout tabs = (LinearLayout) ((android.view.ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0);
        assertEquals(10, tabs.getChildCount());
        assertEquals("酒水饮料", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // 第 2 页：茶饮冲调 → 茗茶(23)、咖啡(24)
        until(() -> HomeFragementTest.slideAt(pager, 1) != null && HomeFragementTest.slideAt(pager, 1).findViewById(R.id.gridView) != null);
        // The page view is fetched only after the wait, because a page and its grid exist only
        // once the pager has built it.
        View page = HomeFragementTest.slideAt(pager, 1);
        GridView leaves = page.findViewById(R.id.gridView);
        assertEquals("茶饮冲调", ((TextView) page.findViewById(R.id.tv_typeview)).getText().toString());
        // Position 1 is the second leaf of page 1, so the started intent must carry that leaf's
        // type id, 24.
        leaves.performItemClick(null, 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsListByTypesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(24, intent.getIntExtra("type", 0));

        home.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
