/*
 * Drives SearchActivity in Robolectric by typing a key and pressing Enter, then checks what the
 * search list shows. Each test starts from a fresh activity built in open(). submit() is the only
 * way a search starts. rows() reads the goods adapter beneath the list's header and footer rows.
 * Tests that make requests fail through TestApp.server.down call down(null) before expecting the
 * list to recover.
 */
package com.cyronia.juju.mall.page.other;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.page.shop.GoodDtailActivity;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import zrc.widget.ZrcListView;

import static com.cyronia.juju.MallTest.row;
import static com.cyronia.juju.MallTest.tap;
import static com.cyronia.juju.MallTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Rebuilt before every test, so no key, page or rows carry over from one test to the next.
     */
    private SearchActivity search;
    private ZrcListView list;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so the field and list exist
        // before any submit.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = search.findViewById(R.id.lv_search);
    }

    /**
     * Sets the key, focuses the field on both the view and the activity shadow, and sends a
     * complete Enter press, down then up, the way a keyboard would.
     */
    private void submit(String key) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(key);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * The list has no adapter before the first result arrives. An empty HeaderViewListAdapter is
     * then returned so getCount() reads 0 instead of failing on null. Afterwards only the wrapped
     * goods adapter is counted, leaving out header and footer rows.
     */
    private ListAdapter rows() {
        return list.getAdapter() == null ? new HeaderViewListAdapter(null, null, null)
                : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void emptyOrUnknownKeysAreToldApartAndAMissClearsTheList() throws Exception {
        // A key of spaces alone is treated as empty, as the expected toast asking for input shows.
        submit("  ");
        assertEquals("输入框为空，请输入", ShadowToast.getTextOfLatestToast());
        // On the test server this key matches exactly 2 goods.
        submit("耳机");
        until(() -> rows().getCount() == 2);
        // the whole key is asked for, & and all
        submit("耳机&");
        // With the & sent as part of the key nothing matches. The not-found toast appears and the
        // 2 earlier rows are dropped rather than left on screen.
        until(() -> "未查询到相关商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows().getCount());
    }

    /** All 25 goods have "，" in their propaganda. One Enter asks for page 1 once, so no page is skipped. */
    @Test
    public void oneEnterFindsAKeysGoodsPageByPageEachOnce() throws Exception {
        // Pages hold 10 goods, so the 25 matches arrive as 10, then 20, then 25 rows.
        submit("，");
        until(() -> rows().getCount() == 10);
        // Selecting the second-to-last position brings the list's end into view, which asks for
        // the next page.
        list.setSelection(list.getCount() - 2);
        until(() -> rows().getCount() == 20);
        list.setSelection(list.getCount() - 2);
        until(() -> rows().getCount() == 25);
        // A set of ids proves no good appears twice; a page fetched twice would leave fewer than
        // 25 distinct ids.
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            ids.add(((GoodsDetail.DataBean) rows().getItem(i)).getId());
        }
        assertEquals(25, ids.size());
    }

    @Test
    public void rowsOpenTheirGoodsAndAddToTheCart() throws Exception {
        // The cart is kept per short token, so a user must be signed up before buy can add
        // anything.
        MallTest.signUp();
        submit("耳机");
        until(() -> rows().getCount() == 2);
        int id = ((GoodsDetail.DataBean) rows().getItem(1)).getId();
        assertEquals(23, id);
        // row() takes a list position, so the header count is added to reach data row 1, good 23.
        View row = row(list, list.getHeaderViewsCount() + 1);
        tap(list, row);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodDtailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(23, intent.getIntExtra("id", 0));

        // The buy button inside the same row adds one of good 23 to the signed-in user's cart.
        tap(list, row.findViewById(R.id.btn_buy));
        until(() -> "成功添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), TestApp.server.cart(SpUtil.getString("shortToken")).get(23));
    }

    @Test
    public void rewardIsShownToTheCent() throws Exception {
        submit("电饭煲");
        until(() -> rows().getCount() == 1);
        TextView reward = row(list, list.getHeaderViewsCount()).findViewById(R.id.tv_back_money);
        // The one good matching this key shows its reward with both decimal places kept.
        assertEquals("奖励￥17.94", reward.getText().toString());
    }

    @Test
    public void aFailedSearchSaysSoAndTheNextPageIsTheNewKeysFirst() throws Exception {
        submit("耳机");
        until(() -> rows().getCount() == 2);
        // From here the test expects searches to fail: the next key gets the failure toast and an
        // emptied list.
        TestApp.server.down("");
        submit("电饭煲");
        until(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows().getCount());
        TestApp.server.down(null);
        // Scrolling to the end after the failed search must ask for the new key's first page,
        // which holds only good 5, and not page 2 of the old key.
        list.setSelection(list.getCount() - 1);
        until(() -> rows().getCount() == 1);
        assertEquals(5, ((GoodsDetail.DataBean) rows().getItem(0)).getId());
    }

    @Test
    public void aFailedRefreshFoldsItsHeader() throws Exception {
        submit("耳机");
        until(() -> rows().getCount() == 2);
        TestApp.server.down("");
        MallTest.pull(list);
        // The refresh header is the first child of the list's first child view. It shows while the
        // failing pull is pending, folds to GONE once it ends, and the 2 earlier rows are kept.
        View header = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        until(() -> header.getVisibility() == View.GONE);
        assertEquals(2, rows().getCount());
    }

    @Test
    public void aFailedNextPageIsAskedAgain() throws Exception {
        submit("，");
        until(() -> rows().getCount() == 10);
        TestApp.server.down("");
        list.setSelection(list.getCount() - 2);
        until(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.server.down(null);
        // Going back to the top and then near the end again triggers a new load, so the failed
        // page 2 is asked for again and the list reaches 20 rows.
        list.setSelection(0);
        list.setSelection(list.getCount() - 2);
        until(() -> rows().getCount() == 20);
    }
}
