/*
 * Binds the security settings screen's views and click handlers to an activity instance. inject
 * looks up three views by id and stores them in the target's fields, then puts a debouncing click
 * listener on seven clickable views. Every listener forwards to the one onViewClick method, which
 * tells the views apart by id. reset clears only the three field references and leaves the
 * listeners on the views.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

public class SecuritySettingActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.SecuritySettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts the found view to the type of the field it is assigned to.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sbtn_need_verify, "field 'sbtnNeedVerify'");
    target.sbtnNeedVerify = finder.castView(view, R.id.sbtn_need_verify, "field 'sbtnNeedVerify'");
    view = finder.findRequiredView(source, R.id.tv_current_login_time, "field 'tvCurrentLoginTime'");
    target.tvCurrentLoginTime = finder.castView(view, R.id.tv_current_login_time, "field 'tvCurrentLoginTime'");
    // The back button gets no field, only a click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap runs onViewClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The row listeners below all target the same method, so adding a row means adding its id both
    // here and in onViewClick's switch.
    view = finder.findRequiredView(source, R.id.rl_added_way, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_recently_online_time, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pwd_lock, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_update_pay_pwd, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_black_list, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_login_message, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only fields are nulled; listeners still hold the target until the views themselves are
   * released.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.sbtnNeedVerify = null;
    target.tvCurrentLoginTime = null;
  }
}
