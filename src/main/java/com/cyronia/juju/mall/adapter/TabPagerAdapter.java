/*
 * Supplies a view pager with fragments taken from a caller-supplied list, letting the state-saving
 * base class create and drop pages by position, and can give each tab a title from a parallel
 * list.
 */
package com.cyronia.juju.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * @Description: TabPager Adapter
 */

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles list the tab has no title; positions wrap by modulo, so 3 titles and
        // position 4 give the title at index 1.
        return titles == null ? null : titles.get(position % titles.size());
    }
}
