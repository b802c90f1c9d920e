/*
 * Binds BuyVipActivity's title, avatar, nickname, member type and buy button. Taps on the buy
 * button and the back button both go to onViewClick through debounced listeners.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class BuyVipActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.BuyVipActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The buy button is bound as a field and also receives a click listener, as the description
    // string states.
    view = finder.findRequiredView(source, R.id.btn_buy_vip, "field 'btnBuyVip' and method 'onViewClick'");
    target.btnBuyVip = finder.castView(view, R.id.btn_buy_vip, "field 'btnBuyVip'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The back button has no field and only gets a listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Clears the five injected fields; listeners on btn_buy_vip and btn_back remain.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.rivHeader = null;
    target.tvNickname = null;
    target.tvType = null;
    target.btnBuyVip = null;
  }
}
