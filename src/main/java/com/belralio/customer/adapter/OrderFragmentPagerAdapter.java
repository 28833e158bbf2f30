/*
 * Supplies the five order tabs of a ViewPager, creating a different fragment class for each tab.
 * Each created fragment is recorded in a map keyed by tab position, so callers can reach it
 * through getFragmentMap.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belralio.customer.fragment.BaseFragment;
import com.belralio.customer.fragment.OrderFragment.FiveFragment;
import com.belralio.customer.fragment.OrderFragment.FourFragment;
import com.belralio.customer.fragment.OrderFragment.OneFragment;
import com.belralio.customer.fragment.OrderFragment.ThreeFragment;
import com.belralio.customer.fragment.OrderFragment.TwoFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单适配器
 */
public class OrderFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles; their count sets the number of pages.
     */
    private String tabTitles[] = new String[] { "全部", "待支付", "待取件", "送件中", "已完成" };
    private Map<Integer, BaseFragment> fragmentMap = new HashMap<Integer, BaseFragment>();

    public OrderFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public Map<Integer, BaseFragment> getFragmentMap() {
        return fragmentMap;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
        // rebinds all pages instead of keeping them in place.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        if (position == 0) {
            // Each fragment receives its tab number, which is position plus one, so tabs are
            // numbered 1 to 5, while the map keys stay zero-based.
            fragment = OneFragment.newInstance(position + 1);
            fragmentMap.put(position, fragment);
        } else if (position == 1) {
            fragment = TwoFragment.newInstance(position + 1);
            fragmentMap.put(position, fragment);
        } else if (position == 2) {
            fragment = ThreeFragment.newInstance(position + 1);
            fragmentMap.put(position, fragment);
        } else if (position == 3) {
            fragment = FourFragment.newInstance(position + 1);
            fragmentMap.put(position, fragment);
        } else {
            fragment = FiveFragment.newInstance(position + 1);
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }
}
