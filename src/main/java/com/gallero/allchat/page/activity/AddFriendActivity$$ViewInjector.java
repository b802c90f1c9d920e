/*
 * Looks up each view the add-friend screen needs by id, failing if one is missing, and stores the
 * send button, title and both input fields in the activity's fields. Clicks on the send and back
 * buttons are routed to the activity's onViewClick. reset clears those same fields, so the
 * activity must not touch them after it.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class AddFriendActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.AddFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // Wrapping the listener in DebouncingOnClickListener drops a second tap that arrives within
    // the same debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    // The back button has no matching field, so only its click is wired.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.btnNextStep = null;
    target.tvTitle = null;
    target.etMessage = null;
    target.etRemark = null;
  }
}
