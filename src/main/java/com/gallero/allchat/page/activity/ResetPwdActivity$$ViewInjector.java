/*
 * Binds the views of a ResetPwdActivity layout to the activity's fields. It also routes clicks on
 * the action and back buttons to the activity's onViewClick, and reset later drops the view
 * references. inject must run before the activity touches any bound field, because
 * findRequiredView fails when an id is absent from the layout.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ResetPwdActivity$$ViewInjector<T extends ResetPwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    View view;
    // One lookup serves two purposes, because the action button is needed both as a field and as a
    // click source.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    // DebouncingOnClickListener ignores a click that follows right after another, so a fast double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    target.etConfirmPwd = finder.castView(finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'"), R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    // The back button has no field, so it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Nulls the four view fields so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.btnAction = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
  }
}
