/*
 * Binds LocalWebViewActivity's title TextView and WebView by id, and routes back-button clicks
 * through a debouncing listener to onViewClick. reset nulls just those two fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class LocalWebViewActivity$$ViewInjector<T extends LocalWebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.mWebview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'mWebview'"), R.id.web_view, "field 'mWebview'");
    ((View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here. Tearing down the WebView itself is done by the
   * activity's onDestroy.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.mWebview = null;
  }
}
