/*
 * Builds the mall's six-tab home screen. Six fragments go into a ViewPager through
 * TabPagerAdapter, and a TabLayout mirrors the pager. The starting page comes from the vp_num
 * value in SpUtil, which is then overwritten with null.
 */
package com.cyronia.juju.mall;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.adapter.TabPagerAdapter;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.page.ShoppingCar.adapter.ShoppingCarFragment;
import com.cyronia.juju.mall.page.home.HomeFragement;
import com.cyronia.juju.mall.page.mine.MineFragment;
import com.cyronia.juju.mall.page.selected.SelectedFragment;
import com.cyronia.juju.mall.page.shop.ShopListFragment;
import com.cyronia.juju.mall.page.type.ClassifyFragment;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商城主页：各个标签页，打开 vp_num 指定的那一页
 */
public class MallHomeActivity extends BaseActivity {
    /**
     * Tab labels (Home, Selected, Classify, Cart, Shop, Mine): six of them, matching the six
     * fragments added in initViews and in the same order.
     */
    private final List<String> titles = Arrays.asList("首页", "精选", "分类", "购物车", "店铺", "我的");

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_home;
    }

    @Override
    protected void initViews() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragement());
        fragments.add(new SelectedFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new ShoppingCarFragment());
        fragments.add(new ShopListFragment());
        fragments.add(new MineFragment());
        ViewPager viewPager = findViewById(R.id.vp_home);
        // With the limit equal to the page count, all six fragments stay alive once created
        // instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tab_home)).setupWithViewPager(viewPager);
        // false jumps straight to the stored page without the scroll animation.
        viewPager.setCurrentItem(SpUtil.getInt("vp_num"), false);
        // Runs only after the page has been chosen, so the stored index is read once for this
        // launch before it is replaced.
        SpUtil.put("vp_num", null);
    }
}
