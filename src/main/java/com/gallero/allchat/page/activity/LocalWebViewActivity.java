/*
 * Renders an HTML string passed as the intent extra "INTENT_HTML_CONTENT_KEY" in a WebView, with
 * an optional header title from "INTENT_TITLE". initData reads both extras. initComponent
 * configures the WebView settings before loading, so they apply to the first page. The hardware
 * back key walks back through the WebView's history before leaving the screen. onDestroy detaches
 * and destroys the WebView before the activity finishes its own teardown.
 */
package com.gallero.allchat.page.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.LoadingUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;

/**
 * web界面
 */

public class LocalWebViewActivity extends BaseActivity {

    @OnClick(R.id.btn_back)
    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @InjectView(R.id.web_view)
    WebView mWebview;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    private final static String HTML_HEAD = "<html><head>";
    private final static String HTML_TAIL = "</head></html>";

    /**
     * Either value is null when its extra is absent. Both null cases are handled where the values
     * are used.
     */
    private String htmlStr;
    private String title;

    @Override
    protected int layoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter());
        if (getIntent() != null) {
            htmlStr = getIntent().getStringExtra("INTENT_HTML_CONTENT_KEY");
            title = getIntent().getStringExtra("INTENT_TITLE");
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Settings are applied before loadWebView, so the first render already uses the zoom and
        // viewport options.
        initWebView();
        loadWebView(htmlStr);
        // Without a title extra, the header keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    // 初始化 WebView
    private void initWebView() {
        WebSettings webSettings = mWebview.getSettings();
        // Text renders at 220 percent of its normal size.
        webSettings.setTextZoom(220);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 设置节点结构
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存，只从网络获取数据.
        webSettings.setDomStorageEnabled(true);// 开启本地DOM存储
        webSettings.setDatabaseEnabled(true); // 开启数据库存储

        // Pinch zoom is allowed, but the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }


    // webView 加载 html
    private void loadWebView(String html) {
        // A null or empty string leaves the WebView blank instead of loading empty markup.
        if (TextUtils.isEmpty(html))
            return;

        // The markup is passed as-is and decoded as utf-8. With a null base URL, relative links
        // and images resolve against about:blank rather than any site.
        mWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Shows a loading tip when a page starts and hides it when the page finishes or a load error
     * is reported.
     */
    class MineWebViewClient extends WebViewClient {
        // 证书错误时由默认实现取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadingUtil.showTipText("加载数据中");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingUtil.hidden();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The tip is hidden on errors as well, since onPageFinished alone would leave it
            // showing after a failed load.
            LoadingUtil.hidden();
        }

    }

    class OnMineWebChromeClient extends WebChromeClient {
        // 网页加载进度回调
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back first steps through pages visited inside the WebView. Once there is no history
        // left, the default activity handling takes over.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();// 返回上一页面
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // Android requires the WebView to be removed from its parent before destroy() is
            // called. The cast assumes the parent is a ViewGroup.
            ViewParent parent = mWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebview);
            }
            mWebview.stopLoading();
            mWebview.getSettings().setJavaScriptEnabled(false);
            mWebview.clearHistory();
            mWebview.clearView();
            mWebview.removeAllViews();
            mWebview.destroy();
            // Nulling the field lets the null check above skip the teardown if onDestroy runs
            // again.
            mWebview = null;
        }

        // The superclass teardown runs last, after the WebView has already been released.
        super.onDestroy();
    }
}
