/*
 * Provides the two pages of an order detail ViewPager. Both pages are OrderInfoFragment instances
 * built from the same OrderResponse and told apart by page number 1 or 2. Created fragments are
 * kept by position in a map exposed to callers.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belralio.customer.fragment.BaseFragment;
import com.belralio.customer.fragment.OrderInfoFragment;
import com.belralio.customer.pojo.response.OrderResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情适配器
 */

public class OrderInfoAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"订单详情", "订单进度"};
    private Context context;
    private Map<Integer, BaseFragment> fragmentMap = new HashMap<Integer, BaseFragment>();
    private OrderResponse order;

    public OrderInfoAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public Map<Integer, BaseFragment> getFragmentMap() {
        return fragmentMap;
    }

    public void setOrder(OrderResponse order) {
        this.order = order;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // The order is read when the fragment is created, so setOrder has to be called before the
        // pager asks for pages; later calls do not reach fragments already built.
        OrderInfoFragment fragment = OrderInfoFragment.newInstance(position + 1, order);
        fragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }


}
