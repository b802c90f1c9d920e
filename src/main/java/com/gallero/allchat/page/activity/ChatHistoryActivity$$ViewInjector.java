/*
 * Binds ChatHistoryActivity's search box, result label and history list to their views by id, and
 * sends back-button clicks through a debouncing listener to onViewClick. The lookups need the
 * layout to be set first. reset nulls only the three view fields; the button's listener remains
 * attached.
 */
package com.gallero.allchat.page.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ChatHistoryActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.ChatHistoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_search_result, "field 'tvSearchResult'");
    target.tvSearchResult = finder.castView(view, R.id.tv_search_result, "field 'tvSearchResult'");
    view = finder.findRequiredView(source, R.id.rv_chat_history, "field 'rvChatHistory'");
    target.rvChatHistory = finder.castView(view, R.id.rv_chat_history, "field 'rvChatHistory'");
    // The button is fetched only to attach the listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClick(clickedView);
        }
      });
  }

  @Override public void reset(T target) {
    target.etSearch = null;
    target.tvSearchResult = null;
    target.rvChatHistory = null;
  }
}
