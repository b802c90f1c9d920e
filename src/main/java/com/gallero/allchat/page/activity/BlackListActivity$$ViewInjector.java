/*
 * Attaches the blacklist screen's title, blank-state container, refresh layout and list to the
 * activity's fields. Taps on the back button and the add row go to onViewClick.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

public class BlackListActivity$$ViewInjector<T extends BlackListActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each lookup. findRequiredView reports the description string
    // when the id cannot be found in the source.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The view with id ll_blank_container is stored in the field named llBlankReason. The activity
    // shows or hides it through that field.
    view = finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'");
    target.llBlankReason = finder.castView(view, R.id.ll_blank_container, "field 'llBlankReason'");
    view = finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.tvBlankReason = finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_blacks, "field 'rvBlacks'");
    target.rvBlacks = finder.castView(view, R.id.rv_blacks, "field 'rvBlacks'");
    // The back button is looked up only to receive a debouncing listener. It is not stored in any
    // field.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The add row also gets only a listener, which routes to the same onViewClick as the back
    // button.
    view = finder.findRequiredView(source, R.id.rl_add_black, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the five field references are cleared. The two click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.refreshLayout = null;
    target.rvBlacks = null;
  }
}
