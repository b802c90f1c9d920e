/*
 * Binds the share-card screen's views and clicks. inject looks up five views by id, stores them in
 * the activity's fields, and gives the back and search buttons debounced listeners that both
 * forward to onViewClick. reset clears those five fields again. Each lookup is required, so a
 * layout missing any of these ids fails during injection instead of leaving a null field.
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

public class ShareMineCardActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.ShareMineCardActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.llBlankReason = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
    target.tvBlankReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.rvGroups = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_groups, "field 'rvGroups'"), R.id.rv_groups, "field 'rvGroups'");
    // The listener keeps the final target, so clicks reach the activity that was injected. The
    // clicked view is passed on so that onViewClick can branch on its id.
    finder.<View>findRequiredView(source, R.id.btn_back, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    finder.<View>findRequiredView(source, R.id.btn_search, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; listeners already set on the buttons stay attached to their
   * views.
   */
  public void reset(T target) {
    target.tvTitle = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.refreshLayout = null;
    target.rvGroups = null;
  }
}
