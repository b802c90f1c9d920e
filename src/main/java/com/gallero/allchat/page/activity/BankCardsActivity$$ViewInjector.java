/*
 * Binds the bank card screen's five views to fields of BankCardsActivity and sends clicks on two
 * views to onViewClick; reset sets the same five fields back to null. Every lookup is required, so
 * each id must exist in the layout the activity inflates, or injection stops with an error naming
 * the field or method.
 */
package com.gallero.allchat.page.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class BankCardsActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.BankCardsActivity> implements ButterKnife.Injector<T> {
  /**
   * Looks up each id in source and stores the cast view on target. The description string only
   * appears in the error raised when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'");
    target.llBlankReason = finder.castView(view, R.id.ll_blank_container, "field 'llBlankReason'");
    view = finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.tvBlankReason = finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_bank_cards, "field 'rvBankCards'");
    target.rvBankCards = finder.castView(view, R.id.rv_bank_cards, "field 'rvBankCards'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    // Back-button clicks go through a debouncing listener, which drops a repeat click that arrives
    // before the first has been handled. The listener passes the clicked view on so onViewClick
    // can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The bind-bank row shares the same onViewClick, and the id of p0 is what tells the two
    // sources apart.
    view = finder.findRequiredView(source, R.id.ll_bind_bank, "method 'onViewClick'");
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
   * Clears only the five view fields; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.refreshLayout = null;
    target.rvBankCards = null;
  }
}
