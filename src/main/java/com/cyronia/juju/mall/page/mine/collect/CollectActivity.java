/*
 * Shows the user's saved items on two swipeable tabs, one listing goods and one listing shops,
 * each backed by its own fragment. getLayoutId names the screen layout, and initViews fills the
 * already bound views: it sets the toolbar title, hides the toolbar's right-hand text and connects
 * the pager to the tab strip.
 */
package com.cyronia.juju.mall.page.mine.collect;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.adapter.TabPagerAdapter;
import com.cyronia.juju.mall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity{


    @BindView(R.id.tablayout_seller_detail)
    TabLayout mTabLayout;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.tool_bar_right_text)
    TextView toolBarRightText;
    /**
     * Kept as a field so the pager adapter holds this same list; each fragment is added once, in
     * initViews.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_collect;
    }

    @Override
    protected void initViews() {

        toolBarTitle.setText("我的收藏");
        toolBarRightText.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("店铺");
        // Titles and fragments are matched by index, so tab 0 is goods and tab 1 is shops;
        // reordering one list without the other mislabels the tabs.
        fragments.add(new GoodsCollectFragment());
        fragments.add(new ShopCollectFragment());
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments,titles));
        // setupWithViewPager builds its tabs from the adapter's page titles, so it must run after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void initData() {

    }
}
