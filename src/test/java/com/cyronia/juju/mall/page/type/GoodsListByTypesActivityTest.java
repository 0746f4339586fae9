/*
 * Tests GoodsListByTypesActivity against the test server for top-level type 1. The first page of
 * goods fills a two-column grid, a cell opens GoodDtailActivity with the good's id,
 * pull-to-refresh reloads the list, and the search button opens SearchActivity. Two more tests
 * load the grid and then take the server down. They check that a failed refresh and a failed next
 * page each end with a failure toast and without the refresh circle.
 */
package com.cyronia.juju.mall.page.type;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.page.other.SearchActivity;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cyronia.juju.MallTest.pull;
import static com.cyronia.juju.MallTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListByTypesActivityTest {

    /**
     * Searches depth-first and returns the view itself if it is a RecyclerView, else the first one
     * among its descendants in child order. A view that is neither, or null, gives null.
     */
    static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheGoodsOfATopLevelTypeInTwoColumns() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GoodsListByTypesActivity.class).putExtra("type", 1);
        GoodsListByTypesActivity activity = Robolectric.buildActivity(GoodsListByTypesActivity.class, start).setup().get();
        RecyclerView grid = recyclerIn(activity.findViewById(R.id.recycler_view));
        // 食品生鲜下的坚果炒货、饼干糕点：商品 1、2、21
        until(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("每日坚果礼盒750g", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        // The expected label is the escaped prefix joined to the amount the test server gives for
        // this good.
        assertEquals("\u5956\u52b1\uffe5" + "4.45", ((TextView) cell.findViewById(R.id.tv_back_money)).getText().toString());

        cell.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDtailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", 0));

        // 下拉刷新：刷新圈出现，第 1 页重新载入后收起，商品不重复
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) grid.getParent();
        pull(swipe);
        // The circle shows as soon as the pull ends and must be hidden again once page 1 is
        // reloaded; a count of 3, not 6, shows that the reload replaced the list.
        assertTrue(swipe.isRefreshing());
        until(() -> !swipe.isRefreshing());
        assertEquals(3, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the activity for type 1 and waits for its 3 goods, then takes the test server down so
     * that the refresh or next-page request each test makes next fails.
     */
    private static RecyclerView loadedGrid() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GoodsListByTypesActivity.class).putExtra("type", 1);
        RecyclerView grid = recyclerIn(Robolectric.buildActivity(GoodsListByTypesActivity.class, start).setup().get()
                .findViewById(R.id.recycler_view));
        until(() -> grid.getAdapter().getItemCount() == 3);
        TestApp.server.down("");
        return grid;
    }

    @Test
    public void aFailedRefreshHidesTheCircle() throws Exception {
        RecyclerView grid = loadedGrid();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) grid.getParent();
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        until(() -> !swipe.isRefreshing());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedNextPageHidesTheCircle() throws Exception {
        RecyclerView grid = loadedGrid();
        // Scrolling far past the 3 items reaches the end of the list, which asks for the next
        // page; that request fails and must not leave the refresh circle showing.
        grid.scrollBy(0, 10000);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) grid.getParent()).isRefreshing());
    }
}
