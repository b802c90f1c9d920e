/*
 * Binds HelpActivity's five view fields to views looked up by id, and routes clicks on the back
 * button to onViewClick. reset later clears the same fields. inject needs the layout to be
 * inflated already, because findRequiredView throws when an id is missing. castView throws when a
 * view is not of the field's type, and its message names the field.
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

public class HelpActivity$$ViewInjector<T extends HelpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.llBlankReason = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
    target.tvBlankReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.rvHelp = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_help, "field 'rvHelp'"), R.id.rv_help, "field 'rvHelp'");
    ((View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class drops rapid repeat clicks before they get here, so a double
        // tap on back calls finish only once.
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the five field references are nulled. The click listener stays attached to the button and
   * keeps a reference to the target.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.refreshLayout = null;
    target.rvHelp = null;
  }
}
