/*
 * Binds the pay-center screen's views to its fields and routes taps on five views to the single
 * onViewClick handler. inject needs the activity's layout to exist already, because each lookup
 * searches source for a required ID. reset clears only the three field references and leaves the
 * click listeners on the views.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class PayCenterActivity$$ViewInjector<T extends PayCenterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws an exception that names the field if the ID is absent, and castView
    // checks that the view fits the field's declared type.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvCertStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_cert_status, "field 'tvCertStatus'"), R.id.tv_cert_status, "field 'tvCertStatus'");
    View view;
    // The certification row is both stored in rlCert and wired for clicks, so one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.rl_certification, "field 'rlCert' and method 'onViewClick'");
    target.rlCert = finder.castView(view, R.id.rl_certification, "field 'rlCert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The back, bill and two password rows have no field and keep only their listeners; each
    // listener filters rapid repeat taps before calling onViewClick.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bill, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update_pay_pwd, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_forget_pay_pwd, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvCertStatus = null;
    target.rlCert = null;
  }
}
