/*
 * Binds HelpDetailActivity's title and text views by id, and routes back-button clicks through a
 * debouncing listener to onViewClick. reset nulls only the two view fields and leaves the listener
 * attached.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class HelpDetailActivity$$ViewInjector<T extends HelpDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'tvText'"), R.id.tv_text, "field 'tvText'");
    ((View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // Repeat clicks arriving in quick succession are dropped by the debouncing base class
        // before doClick runs.
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvText = null;
  }
}
