/*
 * Binds ComplainActivity's title, complaint input and confirm button by id, and routes clicks on
 * confirm and back to onViewClick. Every lookup is required, so a missing id makes injection fail
 * with the quoted description.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ComplainActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.ComplainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_complain, "field 'etComplain'");
    target.etComplain = (EditText) finder.castView(view, R.id.et_complain, "field 'etComplain'");
    // Confirm is both a field and a click source, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // Debouncing keeps a rapid double tap from calling onViewClick twice, which would otherwise
    // submit the complaint twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Clears only the three fields; both click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.etComplain = null;
    target.btnConfirm = null;
  }
}
