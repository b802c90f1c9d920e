/*
 * Binds SetPayPwdActivity's password input view and title into its fields and routes back-button
 * clicks to onViewClick through a debouncing listener. reset nulls the two fields that inject set.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.InputPwdView;

public class SetPayPwdActivity$$ViewInjector<T extends SetPayPwdActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from `source`,
        // so a layout without this view fails during inject.
        target.inputPwdView = finder.<InputPwdView>castView(finder.<View>findRequiredView(source, R.id.input_pwd_view, "field 'inputPwdView'"), R.id.input_pwd_view, "field 'inputPwdView'");
        target.tvTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The back button is not stored in a field; it only receives the listener.
        finder.<View>findRequiredView(source, R.id.btn_back, "method 'onViewClick'")
          .setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClick(p0);
              }
          });
    }

    @Override public void reset(T target) {
        target.inputPwdView = null;
        target.tvTitle = null;

    }
}
