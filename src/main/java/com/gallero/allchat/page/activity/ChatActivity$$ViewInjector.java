/*
 * Binds ChatActivity's header views by resource id into its package-visible fields, then wires the
 * back and user-message buttons to its onViewClick. reset undoes the field binding by clearing
 * every field that inject set.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ChatActivity$$ViewInjector<T extends ChatActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, so a missing id fails at inject time rather than
    // leaving a null field to fail later in the activity.
    target.rlContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_content, "field 'rlContainer'"), R.id.fl_content, "field 'rlContainer'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_user_message, "field 'btnUserMessage' and method 'onViewClick'");
    target.btnUserMessage = (Button) finder.castView(view, R.id.btn_user_message, "field 'btnUserMessage'");
    // The listener extends DebouncingOnClickListener, so a quick second tap is dropped before it
    // reaches onViewClick. The back button below is looked up only for this listener and never
    // stored in a field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvGroupName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'"), R.id.tv_group_name, "field 'tvGroupName'");
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the five stored view fields are cleared; the click listeners stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.rlContainer = null;
    target.tvName = null;
    target.tvTime = null;
    target.btnUserMessage = null;
    target.tvGroupName = null;
  }
}
