/*
 * Binds the five view fields of NewGroupsMemberActivity from a layout source and routes
 * back-button clicks to its onViewClick; inject must run before the activity touches those fields,
 * and reset clears them again.
 */
package com.gallero.allchat.page.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class NewGroupsMemberActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.NewGroupsMemberActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails with the quoted description if the id is missing or the view is not of the
   * field's type, so a layout lacking any of these ids stops injection.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'");
    target.llBlankReason = (LinearLayout) finder.castView(view, R.id.ll_blank_container, "field 'llBlankReason'");
    view = finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.tvBlankReason = (TextView) finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
    view = finder.findRequiredView(source, R.id.rv_new_groups_member, "field 'rvNewGroupsMember'");
    target.rvNewGroupsMember = (RecyclerView) finder.castView(view, R.id.rv_new_groups_member, "field 'rvNewGroupsMember'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // The debouncing listener drops rapid repeat taps, so a burst of taps reaches onViewClick
    // once.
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
   * Only the field references are cleared; the click listener set on the back view stays in place.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.refreshLayout = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.rvNewGroupsMember = null;
  }
}
