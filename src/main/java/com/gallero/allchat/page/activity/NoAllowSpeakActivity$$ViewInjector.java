/*
 * Binds the title, the four preset switches and the custom-time text of NoAllowSpeakActivity from
 * a layout source. Clicks on the back button and on the custom-time row both go to its single
 * onViewClick, which tells them apart by view id.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.SwitchButton;

public class NoAllowSpeakActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.NoAllowSpeakActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every required lookup fails with its quoted description when the id is absent or the view
    // has another type, so all six fields are non-null once inject returns.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sbtn_no_allow_time1, "field 'sbtnNoAllowTime1'");
    target.sbtnNoAllowTime1 = (SwitchButton) finder.castView(view, R.id.sbtn_no_allow_time1, "field 'sbtnNoAllowTime1'");
    view = finder.findRequiredView(source, R.id.sbtn_no_allow_time2, "field 'sbtnNoAllowTime2'");
    target.sbtnNoAllowTime2 = (SwitchButton) finder.castView(view, R.id.sbtn_no_allow_time2, "field 'sbtnNoAllowTime2'");
    view = finder.findRequiredView(source, R.id.sbtn_no_allow_time3, "field 'sbtnNoAllowTime3'");
    target.sbtnNoAllowTime3 = (SwitchButton) finder.castView(view, R.id.sbtn_no_allow_time3, "field 'sbtnNoAllowTime3'");
    view = finder.findRequiredView(source, R.id.sbtn_no_allow_time4, "field 'sbtnNoAllowTime4'");
    target.sbtnNoAllowTime4 = (SwitchButton) finder.castView(view, R.id.sbtn_no_allow_time4, "field 'sbtnNoAllowTime4'");
    view = finder.findRequiredView(source, R.id.tv_custom_time, "field 'tvCustomTime'");
    target.tvCustomTime = (TextView) finder.castView(view, R.id.tv_custom_time, "field 'tvCustomTime'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // Debouncing drops rapid repeat taps before they reach onViewClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The view variable is reused for the second clickable; each listener forwards the clicked
    // view itself, so onViewClick can switch on its id.
    view = finder.findRequiredView(source, R.id.rl_no_allow_speak_time_custom, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Clears the six view fields only; both click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.sbtnNoAllowTime1 = null;
    target.sbtnNoAllowTime2 = null;
    target.sbtnNoAllowTime3 = null;
    target.sbtnNoAllowTime4 = null;
    target.tvCustomTime = null;
  }
}
