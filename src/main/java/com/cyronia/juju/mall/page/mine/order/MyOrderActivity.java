/*
 * Hosts the order screens as four tabs over a ViewPager. TabPagerAdapter pairs each title in list
 * with the fragment at the same index in fragments. initViews sets the title, builds both lists,
 * connects the TabLayout to the pager and then jumps to the tab given by the "num" extra, or 0
 * when it is absent. Views are bound in onCreate after the base class's onCreate returns.
 */
package com.cyronia.juju.mall.page.mine.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.adapter.TabPagerAdapter;
import com.cyronia.juju.mall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tablayout_seller_detail)
    TabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    private List<Fragment> fragments=new ArrayList<>();
    private int initialTab=0;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_collect;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("我的订单");
        // e.g. num=2 opens the third tab, the one backed by CommitGetGoodsListFragment.
        initialTab = getIntent().getIntExtra("num", 0);
        List<String> list=new ArrayList<>();
        list.add("待付款");
        list.add("待收货");
        list.add("待评价");
        list.add("售后/退款");
        // The order here must match the titles above, because the two lists are paired by index.
        fragments.add(new WaitPayFragment());
        fragments.add(new WaitConmitGetGoodsFragment());
        fragments.add(new CommitGetGoodsListFragment());
        fragments.add(new BackGoodsListFragment());
        TabPagerAdapter pagerAdapter=new TabPagerAdapter(getSupportFragmentManager(),fragments,list);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager, so the tab strip follows the selected page.
        mViewPager.setCurrentItem(initialTab);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
