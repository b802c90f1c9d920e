/*
 * Binds the password-recovery screen's title, phone field, code field and SMS button into a
 * ForgetPwdActivity. It sends clicks on the back, get-SMS and action buttons to its onViewClick,
 * and reset drops the four field references.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ForgetPwdActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.ForgetPwdActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a missing ID fails during inject instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_get_sms, "field 'btnGetSms' and method 'onViewClick'");
    target.btnGetSms = (Button) finder.castView(view, R.id.btn_get_sms, "field 'btnGetSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etCaptcha = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha'"), R.id.et_captcha, "field 'etCaptcha'");
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // The action button, like back, only gets a listener and has no field in the activity.
    view = (View) finder.findRequiredView(source, R.id.btn_action, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Listeners set in inject stay on their views; only the fields are cleared.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.btnGetSms = null;
    target.etPhone = null;
    target.etCaptcha = null;
  }
}
