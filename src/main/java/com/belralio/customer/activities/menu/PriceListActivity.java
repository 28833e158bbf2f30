/*
 * Web page screen that loads the address in Constant.PriceList; the layout and WebView setup come
 * from WebPageActivity.
 */
package com.belralio.customer.activities.menu;

import com.belralio.customer.activities.WebPageActivity;
import com.belralio.customer.util.Constant;

/**
 * 价格表页面
 */
public class PriceListActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return Constant.PriceList;
    }
}
