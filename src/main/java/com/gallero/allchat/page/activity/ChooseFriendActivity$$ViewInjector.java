/*
 * Binds ChooseFriendActivity's view fields to views found by id in the given source, and wires the
 * back button to the activity's click handler. The activity must not touch these fields before
 * inject runs, since this is the only place they are set; reset clears them again. Each lookup
 * goes through findRequiredView, so a layout missing one of these ids makes injection fail with
 * the quoted field description instead of leaving a null field.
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
import com.gallero.allchat.widget.SideBar;

public class ChooseFriendActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.ChooseFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_contacts, "field 'rvContacts'");
    target.rvContacts = (RecyclerView) finder.castView(view, R.id.rv_contacts, "field 'rvContacts'");
    view = finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'");
    target.llBlankReason = (LinearLayout) finder.castView(view, R.id.ll_blank_container, "field 'llBlankReason'");
    view = finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.tvBlankReason = (TextView) finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
    view = finder.findRequiredView(source, R.id.sv_sidebar, "field 'sideBar'");
    target.sideBar = (SideBar) finder.castView(view, R.id.sv_sidebar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.tv_group_dialog, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.tv_group_dialog, "field 'textView'");
    // The back button is looked up only to attach a listener, so no field holds it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // calls onViewClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Nulls only the seven injected fields; the back button keeps its listener.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.refreshLayout = null;
    target.rvContacts = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.sideBar = null;
    target.textView = null;
  }
}
