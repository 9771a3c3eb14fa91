package com.talmetro.communitybiz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages order list fragments under tab titles; titles and fragments match by index. setData swaps
 * the titles (the caller then calls notifyDataSetChanged so a linked TabLayout relabels its tabs).
 */
public class OrderListFragmentAdapter extends FragmentPagerAdapter {

    private CharSequence[] titles;
    private List<Fragment> fragments;

    public OrderListFragmentAdapter(FragmentManager fm, CharSequence[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public void setData(CharSequence[] titles) {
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
        return titles[position];
    }
}
