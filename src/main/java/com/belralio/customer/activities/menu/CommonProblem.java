/*
 * Web page screen that loads the address in Constant.FAQ; the layout and WebView setup come from
 * WebPageActivity.
 */
package com.belralio.customer.activities.menu;

import com.belralio.customer.activities.WebPageActivity;
import com.belralio.customer.util.Constant;

/**
 * 常见问题页面
 */
public class CommonProblem extends WebPageActivity {

    @Override
    protected String getUrl() {
        return Constant.FAQ;
    }
}
