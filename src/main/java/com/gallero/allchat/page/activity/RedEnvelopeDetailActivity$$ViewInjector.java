/*
 * Binds the views of the red envelope detail screen to the activity's fields, and wires its two
 * clickable views to onViewClick. inject looks up each id under source through the finder, casts
 * the view to the field's declared type and assigns it. reset clears those same fields, so inject
 * must run once the layout exists, and reset only after the views are no longer used.
 */
package com.gallero.allchat.page.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

/**
 * T is bound to RedEnvelopeDetailActivity so that the injector can assign its package-visible view
 * fields and call its onViewClick directly.
 */
public class RedEnvelopeDetailActivity$$ViewInjector<T extends RedEnvelopeDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error that names the quoted field or method when the id is
   * absent from source, so every id here must exist in the layout. castView likewise reports a
   * view whose type does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = (View) finder.findRequiredView(source, R.id.tv_from_who, "field 'tvFromWho'");
    target.tvFromWho = (TextView) finder.castView(view, R.id.tv_from_who, "field 'tvFromWho'");
    view = (View) finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    target.rivHeader = (ImageView) finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_un_get, "field 'tvUnGet'");
    target.tvUnGet = (TextView) finder.castView(view, R.id.tv_un_get, "field 'tvUnGet'");
    // This id serves both a field and the click handler, so the same view is stored and then given
    // a listener.
    view = (View) finder.findRequiredView(source, R.id.tv_goto_wallet, "field 'mTvGotoWallet' and method 'onViewClick'");
    target.mTvGotoWallet = (TextView) finder.castView(view, R.id.tv_goto_wallet, "field 'mTvGotoWallet'");
    // DebouncingOnClickListener suppresses clicks that follow each other too quickly, so a double
    // tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_brief, "field 'tvBrief'");
    target.tvBrief = (TextView) finder.castView(view, R.id.tv_brief, "field 'tvBrief'");
    view = (View) finder.findRequiredView(source, R.id.rv_contacts, "field 'rvContacts'");
    target.rvContacts = (RecyclerView) finder.castView(view, R.id.rv_contacts, "field 'rvContacts'");
    view = (View) finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankContainer'");
    target.llBlankContainer = (LinearLayout) finder.castView(view, R.id.ll_blank_container, "field 'llBlankContainer'");
    view = (View) finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
    target.tvBlankReason = (TextView) finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
    // The back button has no field; it is looked up only to attach the click listener.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls the eleven view fields set in inject. The back button has no field, so nothing is
   * cleared for it.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.rlContainer = null;
    target.tvFromWho = null;
    target.rivHeader = null;
    target.tvMoney = null;
    target.tvUnGet = null;
    target.mTvGotoWallet = null;
    target.tvBrief = null;
    target.rvContacts = null;
    target.llBlankContainer = null;
    target.tvBlankReason = null;
  }
}
