/*
 * Binds the pay-password reset screen's views into an activity's fields and routes clicks on three
 * buttons to its onViewClick. inject finds each view in source by resource ID through the Finder,
 * casts it and stores it. reset clears the stored references.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ForgetPayPwdActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.ForgetPayPwdActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout lacking any of these IDs fails here instead of leaving a
   * field null. The quoted text names the field or method in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    target.etCaptcha = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha'"), R.id.et_captcha, "field 'etCaptcha'");
    view = (View) finder.findRequiredView(source, R.id.btn_get_sms, "field 'btnGetSms' and method 'onViewClick'");
    target.btnGetSms = (Button) finder.castView(view, R.id.btn_get_sms, "field 'btnGetSms'");
    // The debouncing listener ignores repeat clicks that come before it re-enables itself, so a
    // quick double tap gives one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClick'");
    target.btnNextStep = (Button) finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // The back button gets only a listener and no field, so reset leaves it alone.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvTip = null;
    target.etCaptcha = null;
    target.btnGetSms = null;
    target.btnNextStep = null;
  }
}
