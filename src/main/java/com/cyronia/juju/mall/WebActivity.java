/*
 * Prepares the toolbar and a JavaScript-enabled WebView in initViews. initData then fills the view
 * either with HTML fetched asynchronously through mallApi or with a URL passed in the Intent.
 * initData relies on webView already being assigned.
 */
package com.cyronia.juju.mall;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;

/**
 * 网页：显示 extra "data" 的网址，标题取 extra "title"；extra "key" 为 1 时显示关于软件的简介
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_web;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tool_bar_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // An absent key extra reads as 0, so the URL branch is the default.
        if (getIntent().getIntExtra("key", 0) == 1) {
            mallApi.getAppSummary(new HttpCallback() {
                @Override
                public void onResponse(String response, int id) {
                    LoginBackEntity entity = new Gson().fromJson(response, LoginBackEntity.class);
                    // getData() carries the HTML text; with a null base URL, relative links in it
                    // have no page to resolve against.
                    webView.loadDataWithBaseURL(null, entity.getData(), "text/html", "utf-8", null);
                }
            });
        } else {
            webView.loadUrl(getIntent().getStringExtra("data"));
        }
    }
}
