/*
 * Feeds a ViewPager from a fixed list of fragments, one page per entry in list order; a null list
 * yields zero pages, and getItem expects a position within the list.
 */
package com.talmetro.communitybiz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单管理页的 ViewPager 适配器：每页一个订单列表 Fragment。
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public OrderFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
