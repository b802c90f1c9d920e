package com.gallero.allchat.page.activity;

import android.webkit.WebSettings;

import com.gallero.allchat.bean.other.JumpItem;
import com.gallero.allchat.configuration.AppConstant;

/**
 * Web page of a JumpItem (Bundle key INTENT_JUMP_ITEM_BEAN_KEY): its url in the WebView, its name
 * as the title. Back, history and teardown come from LocalWebViewActivity.
 */
public class WebViewActivity extends LocalWebViewActivity {

    @Override
    protected void initComponent() {
        super.initComponent();
        WebSettings settings = mWebview.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebview.setWebViewClient(new MineWebViewClient());
        JumpItem item = (JumpItem) getIntent().getSerializableExtra(AppConstant.INTENT_JUMP_ITEM_BEAN_KEY);
        if (item != null) {
            tvTitle.setText(item.getName());
            mWebview.loadUrl(item.getUrl());
        }
    }
}
