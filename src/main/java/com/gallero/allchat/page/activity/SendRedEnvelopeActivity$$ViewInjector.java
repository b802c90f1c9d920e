/*
 * Binds the send-red-envelope screen's views to its fields and routes three clicks to its handler.
 * inject looks up each required view in source by id, casts it to the field's type and assigns it,
 * failing with the quoted description when an id is absent. The confirm button, the type switch
 * and the back button each get a debouncing listener that calls target.onViewClick. reset nulls
 * the nine bound fields, so the fields hold views only between inject and reset.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class SendRedEnvelopeActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.SendRedEnvelopeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable view because the same found View must be both cast into
    // its field and given the click listener.
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.etMoney = finder.castView(finder.findRequiredView(source, R.id.et_money, "field 'etMoney'"), R.id.et_money, "field 'etMoney'");
    target.etNumber = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'etNumber'"), R.id.et_number, "field 'etNumber'");
    target.etRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    target.tvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.btn_input_money_to_red_envelope, "field 'btnInputMoney' and method 'onViewClick'");
    target.btnInputMoney = finder.castView(view, R.id.btn_input_money_to_red_envelope, "field 'btnInputMoney'");
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so a double
    // tap does not run the checks and open the password popup twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    target.tvSingleOrTotal = finder.castView(finder.findRequiredView(source, R.id.tv_single_or_total, "field 'tvSingleOrTotal'"), R.id.tv_single_or_total, "field 'tvSingleOrTotal'");
    target.tvCurrentRedType = finder.castView(finder.findRequiredView(source, R.id.tv_current_red_type, "field 'tvCurrentRedType'"), R.id.tv_current_red_type, "field 'tvCurrentRedType'");
    view = finder.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClick'");
    target.tvSwitch = finder.castView(view, R.id.tv_switch, "field 'tvSwitch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The back button is looked up only for its click listener; no field keeps it, which is why
    // reset has no line for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.etMoney = null;
    target.etNumber = null;
    target.etRemark = null;
    target.tvMoney = null;
    target.btnInputMoney = null;
    target.tvSingleOrTotal = null;
    target.tvCurrentRedType = null;
    target.tvSwitch = null;
  }
}
