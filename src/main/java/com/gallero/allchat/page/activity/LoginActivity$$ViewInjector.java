/*
 * Binds the views of LoginActivity's layout to its fields and routes clicks to its onViewClick.
 * inject looks up each id in source through the finder, which fails with the given description
 * when the view is missing. It then casts the view to the field's type and assigns it to target.
 * Nine ids become fields. btn_login and btn_get_sms_register are both fields and click sources,
 * and five more ids only get a click listener, so seven ids in all call onViewClick. reset clears
 * the nine fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class LoginActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners below can capture it. Every listener hands its view
   * to target.onViewClick, which tells the sources apart by switching on the view id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_login_input, "field 'llLoginInput'");
    target.llLoginInput = (LinearLayout) finder.castView(view, R.id.ll_login_input, "field 'llLoginInput'");
    view = finder.findRequiredView(source, R.id.et_phone_login, "field 'etPhoneLogin'");
    target.etPhoneLogin = (EditText) finder.castView(view, R.id.et_phone_login, "field 'etPhoneLogin'");
    view = finder.findRequiredView(source, R.id.et_pwd_login, "field 'etPwdLogin'");
    target.etPwdLogin = (EditText) finder.castView(view, R.id.et_pwd_login, "field 'etPwdLogin'");
    // The description names both the field and the method because this one lookup serves both
    // bindings. view keeps pointing at the login button for the setOnClickListener call below.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener ignores repeated rapid clicks, so a double tap does not start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register_input, "field 'llRegisterInput'");
    target.llRegisterInput = (LinearLayout) finder.castView(view, R.id.ll_register_input, "field 'llRegisterInput'");
    view = finder.findRequiredView(source, R.id.et_phone_register, "field 'etPhoneRegister'");
    target.etPhoneRegister = (EditText) finder.castView(view, R.id.et_phone_register, "field 'etPhoneRegister'");
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'");
    target.etInviteCode = (EditText) finder.castView(view, R.id.et_invite_code, "field 'etInviteCode'");
    view = finder.findRequiredView(source, R.id.et_captcha_register, "field 'etCaptchaRegister'");
    target.etCaptchaRegister = (EditText) finder.castView(view, R.id.et_captcha_register, "field 'etCaptchaRegister'");
    view = finder.findRequiredView(source, R.id.btn_get_sms_register, "field 'btnGetSmsRegister' and method 'onViewClick'");
    target.btnGetSmsRegister = (Button) finder.castView(view, R.id.btn_get_sms_register, "field 'btnGetSmsRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views are looked up only to attach a listener. No field holds them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_to_register, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_pwd, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_login, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the nine fields are set to null; the click listeners attached in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.llLoginInput = null;
    target.etPhoneLogin = null;
    target.etPwdLogin = null;
    target.btnLogin = null;
    target.llRegisterInput = null;
    target.etPhoneRegister = null;
    target.etInviteCode = null;
    target.etCaptchaRegister = null;
    target.btnGetSmsRegister = null;
  }
}
