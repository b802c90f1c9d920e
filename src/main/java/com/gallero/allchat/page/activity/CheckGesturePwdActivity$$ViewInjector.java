/*
 * Binds the gesture-check screen's views into the activity. inject looks up each view by resource
 * ID in the given source, casts it to the field's type and assigns it, then wires the
 * forget-password text to the activity's click handler. reset clears the same five fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.star.lockpattern.widget.LockPatternView;

public class CheckGesturePwdActivity$$ViewInjector<T extends CheckGesturePwdActivity>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.lockPatternView = (LockPatternView) finder.castView((View) finder.findRequiredView(source, R.id.lockPatternView, "field 'lockPatternView'"), R.id.lockPatternView, "field 'lockPatternView'");
    target.tvTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    target.tvTip2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2'"), R.id.tv_tip2, "field 'tvTip2'");
    // The forget-password view is fetched once and used for both the field and the click listener,
    // so the message names both the field and the method it is required for.
    View view = (View) finder.findRequiredView(source, R.id.tv_forget_gesture_pwd, "field 'tvForgetGesturePwd' and method 'onViewClick'");
    target.tvForgetGesturePwd = (TextView) finder.castView(view, R.id.tv_forget_gesture_pwd, "field 'tvForgetGesturePwd'");
    // The debouncing listener passes the tapped view to onViewClick, which then routes on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClick(clicked);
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
