/*
 * Binds UpdateChatNumberActivity's annotated views and clicks: inject finds each required view,
 * casts it into its target field and routes the action and back buttons to onViewClick, while
 * reset nulls the three fields again.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

public class UpdateChatNumberActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.UpdateChatNumberActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted member, when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // onViewClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_chat_number, "field 'etChatNumber'");
    target.etChatNumber = finder.castView(view, R.id.et_chat_number, "field 'etChatNumber'");
    // The back button gets only a click binding and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.btnAction = null;
    target.etChatNumber = null;
  }
}
