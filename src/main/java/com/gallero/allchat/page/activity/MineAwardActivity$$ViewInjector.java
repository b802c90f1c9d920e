/*
 * Binds the award screen's title, blank-state container and text, refresh layout and list into
 * MineAwardActivity's fields, and sends back-button clicks to onViewClick. reset nulls only these
 * five fields. Each lookup is required, so a missing id fails at inject time.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class MineAwardActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.MineAwardActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The field llBlankReason is bound to the view with id ll_blank_container, so any change to
    // the layout must keep that id.
    target.llBlankReason = finder.castView(finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
    target.tvBlankReason = finder.castView(finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.rvMineAward = finder.castView(finder.findRequiredView(source, R.id.rv_mine_award, "field 'rvMineAward'"), R.id.rv_mine_award, "field 'rvMineAward'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // Debouncing drops a second quick tap while the first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    target.tvTitle = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.refreshLayout = null;
    target.rvMineAward = null;
  }
}
