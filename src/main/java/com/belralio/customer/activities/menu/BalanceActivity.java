/*
 * Balance screen that only inflates its layout; initUI binds no views and sends no request.
 */
package com.belralio.customer.activities.menu;

import android.view.View;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;

/**
 * 我的余额
 * 
 */
public class BalanceActivity extends BaseActivity {
	@Override
	protected int getLayout() {
		return R.layout.fragment_balance;
	}

	@Override
	protected void initUI(View view) {

	}
}
