/*
 * Checks the selected-goods page inside MallHomeActivity: the recommendation list, the featured
 * goods in its header and the banner carousel. reopen() stores vp_num 1 before building the
 * activity, so the home opens on the page holding lv_selected, and it points home and list at the
 * newest activity. open() signs up first, so cart additions have a token, and waits for the first
 * page of rows. Failure tests switch off the MainRecommend request with TestApp.server.down and
 * restore it with down(null).
 */
package com.cyronia.juju.mall.page.selected;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.WebActivity;
import com.cyronia.juju.mall.bean.GoodsDetail;
import com.cyronia.juju.mall.page.home.HomeFragementTest;
import com.cyronia.juju.mall.util.HttpRequestHelper;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import zrc.widget.ZrcListView;

import static com.cyronia.juju.MallTest.row;
import static com.cyronia.juju.MallTest.tap;
import static com.cyronia.juju.MallTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectedFragmentTest {
    /**
     * Replaced on every reopen(), so after a reopen these fields refer only to the newest
     * activity.
     */
    private MallHomeActivity home;
    private ZrcListView list;

    @Before
    public void open() throws Exception {
        MallTest.signUp();
        reopen();
        // The adapter is null until the list is first filled, so it is checked before rows() casts
        // it.
        until(() -> list.getAdapter() != null && rows().getCount() > 0);
    }

    private ActivityController<MallHomeActivity> reopen() throws Exception {
        // Read when the home activity is built, so it must be stored before buildActivity.
        SpUtil.putInt("vp_num", 1);
        ActivityController<MallHomeActivity> controller = Robolectric.buildActivity(MallHomeActivity.class).setup();
        home = controller.get();
        // The list view is not assumed to exist right after setup; the lookup waits until it
        // appears.
        until(() -> home.findViewById(R.id.lv_selected) != null);
        list = home.findViewById(R.id.lv_selected);
        return controller;
    }

    private ListAdapter rows() {
        // This has no null check, so callers first make sure the adapter has been set.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void listShowsTheRecommendedGoodsAndOpensThem() throws Exception {
        // The first page holds 7 recommended goods.
        assertEquals(7, rows().getCount());
        // 第 2 页为空：底部收起，不再加载
        View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Scrolling near the end asks for page 2. Its empty answer folds the footer and leaves the
        // count at 7.
        list.setSelection(list.getCount() - 2);
        until(() -> footer.getVisibility() == View.GONE);
        assertEquals(7, rows().getCount());
        // The header count is added so row() reaches data row 1, whose good id is 3.
        View row = row(list, list.getHeaderViewsCount() + 1);
        tap(list, row);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(((GoodsDetail.DataBean) rows().getItem(1)).getId(), intent.getIntExtra("id", 0));
        assertEquals(3, intent.getIntExtra("id", 0));

        tap(list, row.findViewById(R.id.btn_buy));
        until(() -> "成功添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), TestApp.server.cart(SpUtil.getString("shortToken")).get(3));
    }

    @Test
    public void firstPageFailureStillShowsTheListAndAPullLoadsIt() throws Exception {
        // Even after the first page fails, an adapter is set and the load-failed toast shows, so a
        // pull can fill the list later.
        TestApp.server.down("MainRecommend");
        reopen();
        until(() -> list.getAdapter() != null);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        TestApp.server.down(null);
        MallTest.pull(list);
        until(() -> rows().getCount() == 7);
    }

    @Test
    public void aFailedRefreshEnds() throws Exception {
        // The refresh header is taken from adapter position 0 before the pull. It stays visible
        // while the failing refresh runs and folds once it ends.
        View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        TestApp.server.down("MainRecommend");
        MallTest.pull(list);
        assertEquals(View.VISIBLE, header.getVisibility());
        until(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadMoreIsTriedAgain() throws Exception {
        View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        TestApp.server.down("MainRecommend");
        list.setSelection(list.getCount() - 2);
        // Waiting for the logged HTTP 503 under tag mall ensures the failed load is over before
        // the toast is read and the server restored.
        until(() -> ShadowLog.getLogsForTag("mall").stream().anyMatch(log -> "HTTP 503".equals(log.msg)));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        TestApp.server.down(null);
        // Scrolling near the end again retries page 2. Its empty answer folds the footer.
        list.setSelection(list.getCount() - 2);
        until(() -> footer.getVisibility() == View.GONE);
    }

    @Test
    public void leavingWhileARefreshIsOnItsWayIsSafe() throws Exception {
        // A fresh activity is built here for its controller, so it can be destroyed while the
        // pull's request is still running.
        ActivityController<MallHomeActivity> controller = reopen();
        TextView title = home.findViewById(R.id.tv_lv_baokuan_title);
        until(() -> list.getAdapter() != null && title.getText().length() > 0);
        MallTest.pull(list);
        controller.pause().stop().destroy();
        // Reads HttpRequestHelper's static client by reflection and waits until its dispatcher has
        // no running call. The main looper is then idled so any callback posted after destroy
        // runs; the test passes when nothing throws.
        Field client = HttpRequestHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        until(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void featuredGoodsCanBeOpenedAndBought() throws Exception {
        TextView title = home.findViewById(R.id.tv_lv_baokuan_title);
        until(() -> title.getText().length() > 0);
        assertEquals("每日坚果礼盒750g", title.getText().toString());
        // The featured header opens goods 1, the same goods whose title is shown.
        home.findViewById(R.id.ll_baokuan).performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));

        // The buy button inside the selected header adds one of goods 1 to the cart.
        home.findViewById(R.id.ll_selected_head).findViewById(R.id.btn_buy).performClick();
        until(() -> "成功添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), TestApp.server.cart(SpUtil.getString("shortToken")).get(1));
    }

    @Test
    public void carouselOpensGoodsOrWebPageWithoutToken() throws Exception {
        Banner banner = home.findViewById(R.id.banner);
        // The Banner's first child is its ViewPager of slides.
        ViewPager slides = (ViewPager) banner.getChildAt(0);
        // More than one child means at least the first two slides are laid out and clickable.
        until(() -> slides.getAdapter() != null && slides.getChildCount() > 1);
        HomeFragementTest.slideAt(slides, 0).performClick();
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(11, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));

        // Slide 1 links to a web page. It opens WebActivity with the bare URL in data, with no
        // token appended.
        HomeFragementTest.slideAt(slides, 1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://mall.example/activity/spring-sale", intent.getStringExtra("data"));
    }

    @Test
    public void aBannerWithoutLinkDoesNothing() throws Exception {
        // A slide is put at the front of the seeded banner list before reopen, and finally removes
        // it so later tests see the list as before.
        List<Object> banners = HomeFragementTest.seed("banners");
        // Gson builds the slide with the class of an existing element, giving a goods slide whose
        // url is empty.
        banners.add(0, new Gson().fromJson("{place:'goods',url:''}", banners.get(0).getClass()));
        try {
            reopen();
            ViewPager slides = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
            until(() -> slides.getAdapter() != null && HomeFragementTest.slideAt(slides, 0) != null);
            HomeFragementTest.slideAt(slides, 0).performClick();
            // An empty link must start no activity at all.
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            banners.remove(0);
        }
    }
}
