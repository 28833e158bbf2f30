/*
 * Base for screens that show one web page: a subclass supplies only getUrl, and initUI loads that
 * address into the WebView in activity_web.
 */
package com.belralio.customer.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belralio.customer.R;

/**
 * 显示一个网页的页面，标题由BaseActivity设置
 */
public abstract class WebPageActivity extends BaseActivity {

    protected abstract String getUrl();

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initUI(View view) {
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }
}
