/*
 * Binds ChatFileRecordsActivity's title text, tab strip and page pager to their views by resource
 * id, and routes back-button clicks to the activity's onViewClick. inject has to run after the
 * activity's layout is in place so each id can be found. reset clears only the three view fields.
 */
package com.gallero.allchat.page.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ChatFileRecordsActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.ChatFileRecordsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // The back button is looked up only to attach the listener; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener collapses rapid repeat clicks, so a double tap on back calls
        // finish once.
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
