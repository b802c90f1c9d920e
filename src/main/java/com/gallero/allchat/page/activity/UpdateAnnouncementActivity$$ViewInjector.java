/*
 * Binds the announcement screen's title, action button and text field to the activity by id.
 * Clicks on the action and back buttons go to its onViewClick handler, which switches on the view
 * id. reset nulls the three stored fields, while the back button gets only a listener.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class UpdateAnnouncementActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.UpdateAnnouncementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The debouncing listener drops a second tap that arrives before the first has been
    // dispatched, so a double tap sends one update request.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    // Every lookup is required, so the layout must contain each of these ids or inject fails.
    view = finder.findRequiredView(source, R.id.et_group_announcement, "field 'etGroupAnnouncement'");
    target.etGroupAnnouncement = finder.castView(view, R.id.et_group_announcement, "field 'etGroupAnnouncement'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.btnAction = null;
    target.etGroupAnnouncement = null;
  }
}
