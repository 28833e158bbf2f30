/*
 * Screen on BaseActivity that inflates the activity_web layout and sets up no views of its own in
 * initUI.
 */
package com.belralio.customer.activities.menu;

import android.view.View;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;

/**
 * 消息中心，标题由BaseActivity设置，暂无内容
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initUI(View view) {

    }
}
