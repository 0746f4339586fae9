/*
 * Hosts the user's coupon screens as three tabbed pages: share red packets, usable coupons and
 * expired coupons. initViews builds the page list and the title list in matching order, hands both
 * to TabPagerAdapter and links the TabLayout to the ViewPager. The launching intent's num extra
 * chooses the starting tab, and the toolbar's right text opens InstructionActivity.
 */
package com.cyronia.juju.mall.page.mine.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.adapter.TabPagerAdapter;
import com.cyronia.juju.mall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends BaseActivity {

    @BindView(R.id.tablayout_seller_detail)
    TabLayout mTabLayout;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.tool_bar_right_text)
    TextView toolBarRightText;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_coupons;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("我的优惠");
        toolBarRightText.setText("使用说明");
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("分享红包");
        mTitleList.add("优惠券");
        mTitleList.add("失效的优惠券");
        // Fragment order must match the order of mTitleList, since index i in each list forms one
        // tab.
        fragments.add(new RedPacketListFragment());
        fragments.add(new CouponsListFragment());
        fragments.add(new OutDateCouponsListFragment());
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, mTitleList));
        mTabLayout.setupWithViewPager(mViewPager);

        Intent intent = getIntent();
        // Defaults to 0, the first tab; the meaningful values are the indexes 0 to 2 into
        // fragments.
        int num = intent.getIntExtra("num", 0);
        mViewPager.setCurrentItem(num);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tool_bar_right_text)
    public void onClick() {
        startActivity(new Intent(CouponsActivity.this, InstructionActivity.class));
    }
}
