/*
 * Binds the template screen's back button. inject sets a debounced listener that forwards clicks
 * to onViewClick. No view fields are injected, so reset has nothing to clear.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class TemplateActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.TemplateActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    finder.<View>findRequiredView(source, R.id.btn_back, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  public void reset(T target) {
  }
}
