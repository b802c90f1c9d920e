/*
 * Binds the password input and the title of the pay password screen to the activity, and routes
 * back button clicks to onViewClick; reset clears the two fields that inject assigned.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.InputPwdView;

public class ResetPayPwdActivity$$ViewInjector<T extends ResetPayPwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.input_pwd_view, "field 'inputPwdView'");
    target.inputPwdView = (InputPwdView) finder.castView(view, R.id.input_pwd_view, "field 'inputPwdView'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back button has no field; it is found only to attach the debounced listener that calls
    // onViewClick.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.inputPwdView = null;
    target.tvTitle = null;
  }
}
