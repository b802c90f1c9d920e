/*
 * Binds BootPageActivity's background image and countdown button, and routes button taps to
 * onViewClick through a debounced listener.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class BootPageActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.BootPageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    // This view gets both a field binding and a click listener. If BootPageActivity.initListener
    // runs after injection, its own setOnClickListener replaces this listener, since a View holds
    // one click listener.
    view = finder.findRequiredView(source, R.id.btn_time_count, "field 'btnTimeCount' and method 'onViewClick'");
    target.btnTimeCount = finder.castView(view, R.id.btn_time_count, "field 'btnTimeCount'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Clears both fields; the listener stays on the button.
   */
  @Override public void reset(T target) {
    target.ivBg = null;
    target.btnTimeCount = null;
  }
}
