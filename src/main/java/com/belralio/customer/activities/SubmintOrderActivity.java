/*
 * Shows the submit-order layout and does no setup of its own.
 */
package com.belralio.customer.activities;

import android.view.View;

import com.belralio.customer.R;

/**
 * 提交订单
 *
 */

public class SubmintOrderActivity extends BaseActivity {

    @Override
    protected void initUI(View rootView) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_submit_order;
    }

}
