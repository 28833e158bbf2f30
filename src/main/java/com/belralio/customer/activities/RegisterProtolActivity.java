/*
 * Web page screen that loads the address held in Constant.Protol, relying on WebPageActivity for
 * everything else.
 */
package com.belralio.customer.activities;

import com.belralio.customer.util.Constant;

/**
 * 注册条款页面
 */
public class RegisterProtolActivity extends WebPageActivity {

    @Override
    protected String getUrl() {
        return Constant.Protol;
    }
}
