/*
 * Attaches the Alipay binding screen's views to the activity's fields and sends taps on the
 * next-step and back buttons to its onViewClick. reset clears the fields that inject filled.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

public class BindAlipayAccountActivity$$ViewInjector<T extends BindAlipayAccountActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each lookup. findRequiredView uses the description string to
    // say which field or method needed the id when that id is not found in the source.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_alipay_account, "field 'etAlipayAccount'");
    target.etAlipayAccount = finder.castView(view, R.id.et_alipay_account, "field 'etAlipayAccount'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // The next-step button is both stored in a field and given a debouncing listener, so a fast
    // second tap is dropped before it reaches onViewClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The back button is never stored in a field and only gets a listener, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the four field references are nulled here. The listeners set in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.etName = null;
    target.etAlipayAccount = null;
    target.btnNextStep = null;
  }
}
