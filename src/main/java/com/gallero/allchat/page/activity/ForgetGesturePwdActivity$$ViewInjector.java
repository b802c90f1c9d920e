/*
 * Looks up the forgot-gesture-password screen's views by id, casts them into the target activity's
 * fields, and sends clicks on the SMS, next-step and back views to its onViewClick through
 * debouncing listeners. inject must run before those fields are read, and reset sets each stored
 * field back to null.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ForgetGesturePwdActivity$$ViewInjector<T extends ForgetGesturePwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha'");
    target.etCaptcha = (EditText) finder.castView(view, R.id.et_captcha, "field 'etCaptcha'");
    // The SMS button is stored and also wired for clicks, so its description names both. The
    // activity's countdown timer relies on this field to change the button's text and
    // clickability.
    view = finder.findRequiredView(source, R.id.btn_get_sms, "field 'btnGetSms' and method 'onViewClick'");
    target.btnGetSms = (Button) finder.castView(view, R.id.btn_get_sms, "field 'btnGetSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClick'");
    target.btnNextStep = (Button) finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back view is wired only for clicks and never stored, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvTip = null;
    target.etCaptcha = null;
    target.btnGetSms = null;
    target.btnNextStep = null;
  }
}
