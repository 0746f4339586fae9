/*
 * Checks GoodsListByTypeActivity, which lists the goods of the type id given in the intent and
 * shows the name extra as its title. listOf() builds the activity for a type without a name, for
 * the failure tests. Those tests switch requests off with TestApp.server.down("") and on again
 * with down(null), then expect the list to recover through a pull or by scrolling.
 */
package com.cyronia.juju.mall.page.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import static com.cyronia.juju.MallTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListByTypeActivityTest {

    @Test
    public void listsATypeUnderItsNameWithBuyAndOpen() throws Exception {
        MallTest.signUp();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GoodsListByTypeActivity.class)
                .putExtra("type", 2).putExtra("name", "酒水饮料");
        GoodsListByTypeActivity activity = Robolectric.buildActivity(GoodsListByTypeActivity.class, start).setup().get();
        assertEquals("酒水饮料", ((TextView) activity.findViewById(R.id.tool_bar_title)).getText().toString());
        ZrcListView list = activity.findViewById(R.id.ZrcListView);
        until(() -> list.getAdapter() != null);
        // The wrapped adapter counts goods only, leaving out header and footer rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // 茗茶、咖啡：商品 3、4、22
        assertEquals(3, rows.getCount());

        // performItemClick positions include headers, so getHeaderViewsCount() is the first good,
        // id 3.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));

        // Row 2 of the wrapped adapter is goods 22. Its buy button adds one to the signed-in
        // user's cart.
        rows.getView(2, null, list).findViewById(R.id.btn_buy).performClick();
        until(() -> "成功添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), TestApp.server.cart(SpUtil.getString("shortToken")).get(22));
    }

    private static ZrcListView listOf(int type) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GoodsListByTypeActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(GoodsListByTypeActivity.class, start).setup().get().findViewById(R.id.ZrcListView);
    }

    @Test
    public void aFailedFirstPageCanBePulledAgain() throws Exception {
        TestApp.server.down("");
        ZrcListView list = listOf(2);
        until(() -> list.getAdapter() != null);
        // The first page failed, yet the adapter is set and the load-failed toast shows, so a pull
        // can retry.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        TestApp.server.down(null);
        MallTest.pull(list);
        // The outer adapter count adds header and footer to the 3 goods, 3 + 2 = 5.
        until(() -> list.getAdapter().getCount() == 3 + 2);
    }

    @Test
    public void aFailedRefreshFoldsItsHeader() throws Exception {
        ZrcListView list = listOf(2);
        until(() -> list.getAdapter() != null);
        TestApp.server.down("");
        MallTest.pull(list);
        // The refresh header is the first child of the list's first child view. It shows during
        // the failing pull and folds once the pull ends.
        View header = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        until(() -> header.getVisibility() == View.GONE);
    }

    @Test
    public void aFailedNextPageIsAskedAgain() throws Exception {
        ZrcListView list = listOf(2);
        until(() -> list.getAdapter() != null);
        TestApp.server.down("");
        list.setSelection(list.getCount() - 2);
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The footer is the first child of the last child view. It stays visible after the failed
        // page, so loading can be tried again.
        View footer = ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        TestApp.server.down(null);
        // Jumping to the top and then back near the end asks for page 2 again.
        list.setSelection(0);
        list.setSelection(list.getCount() - 2);
        // 第 2 页是空的：不再加载，底部收起
        until(() -> footer.getVisibility() == View.GONE);
    }
}
