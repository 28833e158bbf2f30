/*
 * Web page screen that loads the address in Constant.Invoice; the layout and WebView setup come
 * from WebPageActivity.
 */
package com.belralio.customer.activities.menu;

import com.belralio.customer.activities.WebPageActivity;
import com.belralio.customer.util.Constant;

/**
 * 开票说明页面
 */
public class InvoiceExplainActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return Constant.Invoice;
    }
}
