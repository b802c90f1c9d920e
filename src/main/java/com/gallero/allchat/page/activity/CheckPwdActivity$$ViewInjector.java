/*
 * Binds the password-check screen's views. inject finds the title and InputPwdView by resource ID,
 * casts and assigns them, and hooks the back button to onViewClick through a debouncing listener.
 * reset nulls both fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.InputPwdView;

public class CheckPwdActivity$$ViewInjector<T extends CheckPwdActivity>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.inputPwdView = (InputPwdView) finder.castView((View) finder.findRequiredView(source, R.id.input_pwd_view, "field 'inputPwdView'"), R.id.input_pwd_view, "field 'inputPwdView'");
    ((View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'")).
        setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void reset(T target) {
    target.tvTitle = null;
    target.inputPwdView = null;
  }

}
