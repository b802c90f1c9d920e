/*
 * Binds SearchFriendActivity's title, empty-state container and text, friend list and search box
 * to its fields. It also routes back-button clicks to onViewClick, and reset drops the field
 * references afterwards. inject must run before any bound field is used, because findRequiredView
 * fails when an id is absent.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class SearchFriendActivity$$ViewInjector<T extends SearchFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The field llBlankReason is bound to the id ll_blank_container; the description string names
    // the field, not the id.
    target.llBlankReason = finder.castView(finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
    target.tvBlankReason = finder.castView(finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.rvFriends = finder.castView(finder.findRequiredView(source, R.id.rv_friends, "field 'rvFriends'"), R.id.rv_friends, "field 'rvFriends'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    View view;
    // The back button has no field, so it is looked up only to attach a debounced click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Nulls the five view fields so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.rvFriends = null;
    target.etSearch = null;
  }
}
