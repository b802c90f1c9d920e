/*
 * Binds a BusinessFragment's web view and swipe-refresh layout to its fields by id. Binding runs
 * against an already inflated view, and reset nulls both fields so the fragment stops holding the
 * views.
 */
package com.gallero.allchat.page.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.gallero.allchat.R;
import com.tencent.smtt.sdk.WebView;

public class BusinessFragment$$ViewInjector<T extends com.gallero.allchat.page.fragment.BusinessFragment> implements ButterKnife.Injector<T> {

    /**
     * Both lookups are required, so a layout without web_view or refresh_layout fails here instead
     * of leaving a null field.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mWebview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'mWebview'"), R.id.web_view, "field 'mWebview'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.mWebview = null;
        target.refreshLayout = null;
    }
}
