/*
 * Binds the add-and-search-friend screen's views to AddSearchFriendActivity's fields by id,
 * failing on any missing id. It wires the back, search and search-result row clicks to the
 * activity's onViewClick. The row is both stored in a field and made clickable, while the two
 * buttons only get listeners. reset nulls every bound field, so the activity must not use them
 * after it.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class AddSearchFriendActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.AddSearchFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_search_result, "field 'llSearchResult'");
    target.llSearchResult = finder.castView(view, R.id.ll_search_result, "field 'llSearchResult'");
    view = finder.findRequiredView(source, R.id.ll_address_book, "field 'llAddressBook'");
    target.llAddressBook = finder.castView(view, R.id.ll_address_book, "field 'llAddressBook'");
    view = finder.findRequiredView(source, R.id.rv_phone_contacts, "field 'rvPhoneContacts'");
    target.rvPhoneContacts = finder.castView(view, R.id.rv_phone_contacts, "field 'rvPhoneContacts'");
    // The single search-result row doubles as a button: tapping it makes the activity check
    // friendship with the user shown in it.
    view = finder.findRequiredView(source, R.id.rl_friend_message, "field 'rlFriendMessage' and method 'onViewClick'");
    target.rlFriendMessage = finder.castView(view, R.id.rl_friend_message, "field 'rlFriendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tv_no_result, "field 'tvNoResult'");
    // The header is stored in a RoundImageView field; castView performs the cast to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // The back and search buttons have no matching fields, so only listeners are attached.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.llSearchResult = null;
    target.llAddressBook = null;
    target.rvPhoneContacts = null;
    target.rlFriendMessage = null;
    target.tvNoResult = null;
    target.rivHeader = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.etSearch = null;
  }
}
