/*
 * Binds the annotated view fields of GroupStrangerActivity to views found in source, and sends
 * clicks on the menu, back and add-friend views to its onViewClick method. inject looks up each
 * view by resource id and fails if a required view is missing. It casts each view to the field's
 * type and attaches a click listener. reset nulls the view fields so the activity no longer holds
 * those views after unbinding.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class GroupStrangerActivity$$ViewInjector<T extends GroupStrangerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_group_nickname, "field 'tvGroupNickname'");
    target.tvGroupNickname = finder.castView(view, R.id.tv_group_nickname, "field 'tvGroupNickname'");
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    // btn_menu is both a field and a click target, so the same view is cast into btnMenu and then
    // given a listener. The description string names both uses so the error message for a missing
    // view covers either.
    view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onViewClick'");
    target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // Back and add-friend need only a click listener, so no field is assigned.
    // DebouncingOnClickListener suppresses rapid repeated clicks before doClick forwards them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_friend, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvNickname = null;
    target.tvGroupNickname = null;
    target.rivHeader = null;
    target.btnMenu = null;
  }
}
