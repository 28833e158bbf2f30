/*
 * Screen that shows the fragment_senior layout as it is, with no views bound and no behaviour
 * added.
 */
package com.belralio.customer.activities.menu;

import android.view.View;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;

public class SeniorActivity extends BaseActivity {

    @Override
    protected void initUI(View view) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_senior;
    }
}
