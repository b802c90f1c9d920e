/*
 * Binds AboutActivity's seven text views (the title, four contact fields and two version labels)
 * to layout views by id, and fails on any missing view. Four clickable views (back, terms of use,
 * privacy rights and the update row) are wired to the same onViewClick handler through debouncing
 * listeners, and the handler tells them apart by view id. reset nulls the seven fields but leaves
 * the click listeners attached.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    view = finder.findRequiredView(source, R.id.tv_QQ, "field 'tvQQ'");
    target.tvQQ = finder.castView(view, R.id.tv_QQ, "field 'tvQQ'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.tv_cooperate, "field 'tvCooperate'");
    target.tvCooperate = finder.castView(view, R.id.tv_cooperate, "field 'tvCooperate'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_version2, "field 'tvVersion2'");
    target.tvVersion2 = finder.castView(view, R.id.tv_version2, "field 'tvVersion2'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // A debouncing listener suppresses rapid repeat clicks, so a quick double tap on back or
    // update reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terms_of_user, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_rights, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; after reset the activity must not touch them until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvWechat = null;
    target.tvQQ = null;
    target.tvFeedback = null;
    target.tvCooperate = null;
    target.tvVersion = null;
    target.tvVersion2 = null;
  }
}
