/*
 * Connects the nickname screen's title, action button and nickname field to the activity and
 * routes taps on the action and back buttons to onViewClick through listeners that ignore rapid
 * repeat taps. Every lookup is required, so a missing id fails at inject, and reset nulls the
 * three fields again.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class UpdateNicknameActivity$$ViewInjector<T extends UpdateNicknameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // A single lookup is both cast into btnAction and given the click listener.
    view = (View) finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etNickname = finder.castView((View) finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'"), R.id.et_nickname, "field 'etNickname'");
    // The back button is only wired for clicks and is not stored in a field.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.btnAction = null;
    target.etNickname = null;
  }
}
