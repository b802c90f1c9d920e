/*
 * Binds the bill screen's five views, including its SmartRefreshLayout, to fields of BillActivity
 * and routes back-button clicks to onViewClick; reset sets those fields back to null. Every lookup
 * is required, so the layout the activity inflates must contain each id.
 */
package com.gallero.allchat.page.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class BillActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.BillActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id is found in source and cast to the field's declared type. A missing id or a mismatched
   * view class stops injection with an error that names the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'");
    target.llBlankReason = finder.castView(view, R.id.ll_blank_container, "field 'llBlankReason'");
    view = finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.tvBlankReason = finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
    view = finder.findRequiredView(source, R.id.rv_bills, "field 'rvBills'");
    target.rvBills = finder.castView(view, R.id.rv_bills, "field 'rvBills'");
    // Only btn_back gets a listener here, so it is the one click onViewClick receives from this
    // binding.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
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
   * Clears the same five fields that inject filled; the back button's listener stays on its view.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.refreshLayout = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.rvBills = null;
  }
}
