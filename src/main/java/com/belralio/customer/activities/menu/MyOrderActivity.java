/*
 * Hosts the order lists as scrollable tabs over a ViewPager. Selecting a page records it in
 * mPosition and calls go() on that page's fragment, which the adapter's map provides. When any
 * launched activity returns, the current page's fragment is refreshed the same way, except page 0.
 */
package com.belralio.customer.activities.menu;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.adapter.OrderFragmentPagerAdapter;
import com.belralio.customer.fragment.BaseFragment;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.response.ResultData;

/**
 * description：我的订单
 */
public class MyOrderActivity extends BaseActivity implements INetBackData {
    private OrderFragmentPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayout() {
        return R.layout.fragment_myorder;
    }

    @Override
    protected void initUI(View view) {
        pagerAdapter = new OrderFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Set before any page is selected, so page 0 counts as current from the start.
        mPosition = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // go() is called directly on the lookup result. Unlike in onActivityResult, there
                // is no null check.
                BaseFragment pageFragment = pagerAdapter.getFragmentMap().get(position);
               pageFragment.go();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setMinimumHeight(40);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void NetBackDataSuccess(ResultData resultData) {

    }

    /**
     * -1 means initUI has not run yet. onActivityResult then skips the refresh.
     */
    int mPosition = -1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mPosition!=-1){
            BaseFragment pageFragment = pagerAdapter.getFragmentMap().get(mPosition);
            if(pageFragment!=null){
                // Page 0 is skipped on return. Pages at other positions are reloaded through go().
                if(mPosition!=0){
                    pageFragment.go();
                }
            }
        }
    }

}
