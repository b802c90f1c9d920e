/*
 * Binds each view field of NewFriendsActivity to the view with the matching resource id and wires
 * clicks on three views to its onViewClick. inject must run once the activity's layout exists,
 * because every lookup searches source and is required: a missing id fails with an error quoting
 * the description string. reset later nulls the same thirteen fields that inject filled.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

/**
 * The type bound lets this injector fill the fields of NewFriendsActivity or any subclass of it.
 */
public class NewFriendsActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.NewFriendsActivity> implements ButterKnife.Injector<T> {

  /**
   * source is where views are searched. It is usually the activity itself, and finder supplies the
   * lookup and the cast for that kind of source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.rvNewFriends = finder.castView(finder.findRequiredView(source, R.id.rv_new_friends, "field 'rvNewFriends'"), R.id.rv_new_friends, "field 'rvNewFriends'");
    target.llBlankReason = finder.castView(finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
    target.tvBlankReason = finder.castView(finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.llSearchResult = finder.castView(finder.findRequiredView(source, R.id.ll_search_result, "field 'llSearchResult'"), R.id.ll_search_result, "field 'llSearchResult'");
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // points at both uses of this id.
    view = finder.findRequiredView(source, R.id.rl_friend_message, "field 'rlFriendMessage' and method 'onViewClick'");
    target.rlFriendMessage = finder.castView(view, R.id.rl_friend_message, "field 'rlFriendMessage'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap reaches
    // onViewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    target.tvNoResult = finder.castView(finder.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult'"), R.id.tv_no_result, "field 'tvNoResult'");
    target.rivHeader = finder.castView(finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'"), R.id.riv_header, "field 'rivHeader'");
    target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'"), R.id.tv_nick_name, "field 'tvNickName'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.rlRecently = finder.castView(finder.findRequiredView(source, R.id.rl_recently, "field 'rlRecently'"), R.id.rl_recently, "field 'rlRecently'");
    // The back and search buttons have no field, so only their click listener is attached.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; listeners stay on the views, which are not touched here.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.refreshLayout = null;
    target.rvNewFriends = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.llSearchResult = null;
    target.rlFriendMessage = null;
    target.tvNoResult = null;
    target.rivHeader = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.etSearch = null;
    target.rlRecently = null;
  }
}
