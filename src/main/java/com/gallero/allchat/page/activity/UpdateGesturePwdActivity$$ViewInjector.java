/*
 * Binds the update-gesture screen's views and click handlers. inject looks up each required view
 * by id in the source, casts it onto the matching field of the target, and attaches debounced
 * listeners that forward forget-link and back-button clicks to target.onViewClick. reset nulls
 * those fields again.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.star.lockpattern.widget.LockPatternView;

public class UpdateGesturePwdActivity$$ViewInjector<T extends UpdateGesturePwdActivity> implements ButterKnife.Injector<T> {

	@Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.lockPatternView = finder.castView((View) finder.findRequiredView(source, R.id.lockPatternView, "field 'lockPatternView'"), R.id.lockPatternView, "field 'lockPatternView'");
    target.tvTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    target.tvTip2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2'"), R.id.tv_tip2, "field 'tvTip2'");
    View view;
    // One lookup serves both the field and the click listener for the forget link, and the
    // description string names both uses in the failure message.
    view = (View) finder.findRequiredView(source, R.id.tv_forget_gesture_pwd, "field 'tvForgetGesturePwd' and method 'onViewClick'");
    target.tvForgetGesturePwd = finder.castView(view, R.id.tv_forget_gesture_pwd, "field 'tvForgetGesturePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // The back button gets only a listener and no field, so reset has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

	@Override
  public void reset(T target) {
    target.tvTitle = null;
    target.lockPatternView = null;
    target.tvTip = null;
    target.tvTip2 = null;
    target.tvForgetGesturePwd = null;
  }
}
