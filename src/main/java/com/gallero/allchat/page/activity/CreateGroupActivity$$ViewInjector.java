/*
 * Binds the CreateGroupActivity layout to its fields by view id and attaches click handlers.
 * inject looks up each required view in source, casts it into the matching field on target, and
 * hooks the next-step and back buttons to target.onViewClick. reset clears the same fields. inject
 * must run before the activity uses any of these fields.
 */
package com.gallero.allchat.page.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.SideBar;

public class CreateGroupActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.CreateGroupActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup is paired with a cast into the matching field. The description string
   * names the field or method, so a failed lookup can report which binding was missing.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // The debouncing listener ignores rapid repeat taps, so a double tap on next step does not
    // start two requests or open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.sv_sidebar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sv_sidebar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.tv_group_dialog, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_group_dialog, "field 'textView'");
    view = finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'");
    target.llBlankReason = finder.castView(view, R.id.ll_blank_container, "field 'llBlankReason'");
    view = finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.tvBlankReason = finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_contacts, "field 'rvContacts'");
    target.rvContacts = finder.castView(view, R.id.rv_contacts, "field 'rvContacts'");
    // The back button has no field. It is looked up only to attach the same click handler, and
    // onViewClick tells the two buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClick(v);
        }
      });
  }
  /**
   * Clears only the field references. Click listeners already set on the views stay in place.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.btnNextStep = null;
    target.sideBar = null;
    target.textView = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.refreshLayout = null;
    target.rvContacts = null;
  }
}
