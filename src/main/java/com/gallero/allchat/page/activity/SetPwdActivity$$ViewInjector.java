/*
 * Binds SetPwdActivity's title, action button and both password fields into its fields. It also
 * sends clicks on the action and back buttons to onViewClick through debouncing listeners. reset
 * nulls the four fields that inject assigned. The back button has no field, so reset does not
 * touch it.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class SetPwdActivity$$ViewInjector<T extends SetPwdActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The action button needs both a field and a click listener, so the view is found once and
        // kept in a local for both.
        View view = finder.<View>findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
        target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Both password fields are required. A missing id makes findRequiredView fail with the
        // quoted description during inject.
        target.etPwd = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
        target.etConfirmPwd = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'"), R.id.et_confirm_pwd, "field 'etConfirmPwd'");
        finder.<View>findRequiredView(source, R.id.btn_back, "method 'onViewClick'")
          .setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClick(p0);
              }
          });
    }

    @Override public void reset(T target) {
        target.tvTitle = null;
        target.btnAction = null;
        target.etPwd = null;
        target.etConfirmPwd = null;

    }
}
