/*
 * Shows one order's details in tabs. initUI hands the "order" extra to the adapter and clears the
 * app-wide order id each time it opens with an intent. sure() lets other code cancel through the
 * first fragment.
 */
package com.belralio.customer.activities.menu;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.adapter.OrderInfoAdapter;
import com.belralio.customer.fragment.OrderInfoFragment;
import com.belralio.customer.pojo.response.OrderResponse;

/**
 * description：订单详情
 */
public class MyOrderInfoActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private OrderInfoAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initUI(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.orderinfo_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.orderinfo_tabs);
        adapter = new OrderInfoAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        if (getIntent() != null) {
            // The extra must be an OrderResponse, because it is cast without a check.
            if (getIntent().getSerializableExtra("order") != null) {
                adapter.setOrder((OrderResponse) getIntent().getSerializableExtra("order"));
            }
            if (getIntent().getIntExtra("info2page", 1) == 2) {

            }
            // Reset to "" even when no order extra was supplied.
            App.getApp().setOrderId("");
        }
    }

    /**
     * Acts only once the adapter's map holds more than one fragment. The entry at key 0 is cast to
     * OrderInfoFragment, and cancle() runs on it if it exists.
     */
    public void sure() {
        if (adapter.getFragmentMap() != null && adapter.getFragmentMap().size() > 1) {
            OrderInfoFragment orderInfoFragment = (OrderInfoFragment) adapter.getFragmentMap().get(0);
            if (orderInfoFragment != null) {
                orderInfoFragment.cancle();
            }
        }
    }
}
