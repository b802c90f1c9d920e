/*
 * Binds the views of AlipayOutputActivity's layout to seven of its fields and sends every bound
 * click to its single onViewClick handler. inject must run against a source that already holds the
 * layout, and reset later clears the same seven fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class AlipayOutputActivity$$ViewInjector<T extends AlipayOutputActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent, so a layout missing any of these ids stops injection at that point.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.etMoney = finder.castView(finder.findRequiredView(source, R.id.et_money, "field 'etMoney'"), R.id.et_money, "field 'etMoney'");
    View view;
    // A single lookup serves both the field and the click route, so the view cast into btnNextStep
    // is the same object that receives the listener.
    view = finder.findRequiredView(source, R.id.btn_output_money, "field 'btnNextStep' and method 'onViewClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_output_money, "field 'btnNextStep'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_alipay_account, "field 'tvAlipayAccount' and method 'onViewClick'");
    target.tvAlipayAccount = finder.castView(view, R.id.tv_alipay_account, "field 'tvAlipayAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClick'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvMaxOutputMoney = finder.castView(finder.findRequiredView(source, R.id.tv_max_output_money, "field 'tvMaxOutputMoney'"), R.id.tv_max_output_money, "field 'tvMaxOutputMoney'");
    // btn_back gets a click route but no field, which is why reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.etMoney = null;
    target.btnNextStep = null;
    target.tvName = null;
    target.tvAlipayAccount = null;
    target.tvTip = null;
    target.tvMaxOutputMoney = null;
  }
}
