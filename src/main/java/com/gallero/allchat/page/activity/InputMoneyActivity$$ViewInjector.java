/*
 * Binds the views of InputMoneyActivity's layout to its fields and routes their clicks to the
 * activity's single onViewClick handler, mirroring the @InjectView and @OnClick annotations
 * declared there. ButterKnife calls inject once the view hierarchy exists and reset later to clear
 * the fields. Each binding looks the view up by id, stores it in the matching field and, for
 * clickable ids, attaches a debouncing listener in the same pass.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

/**
 * Typed on the activity so it can write the package-private view fields directly; ButterKnife
 * locates it through the activity's class name plus the $$ViewInjector suffix.
 */
public class InputMoneyActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.InputMoneyActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required: if an id is missing from the source, findRequiredView throws, and
     * the quoted text names the field or method that needed it. The single local view is reused
     * for each id, so each listener is attached before view is reassigned.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target,
        Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, R.id.tv_money10, "field 'tvMoney10' and method 'onViewClick'");
            target.tvMoney10 = finder.castView(view, R.id.tv_money10, "field 'tvMoney10'");
            // DebouncingOnClickListener ignores further clicks on any debounced view until a reset
            // posted to the main loop runs, so a rapid double tap reaches onViewClick once.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money20, "field 'tvMoney20' and method 'onViewClick'");
            target.tvMoney20 = finder.castView(view, R.id.tv_money20, "field 'tvMoney20'");
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
            // From here the id and field numbers differ: tv_money30 fills tvMoney50, tv_money50
            // fills tvMoney100, tv_money100 fills tvMoney500 and tv_money200 fills tvMoney1000,
            // matching the activity's @InjectView pairs.
            view = finder.findRequiredView(source, R.id.tv_money30, "field 'tvMoney50' and method 'onViewClick'");
            target.tvMoney50 = finder.castView(view, R.id.tv_money30, "field 'tvMoney50'");
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money50, "field 'tvMoney100' and method 'onViewClick'");
            target.tvMoney100 = finder.castView(view, R.id.tv_money50, "field 'tvMoney100'");
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money100, "field 'tvMoney500' and method 'onViewClick'");
            target.tvMoney500 = finder.castView(view, R.id.tv_money100, "field 'tvMoney500'");
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_money200, "field 'tvMoney1000' and method 'onViewClick'");
            target.tvMoney1000 = finder.castView(view, R.id.tv_money200, "field 'tvMoney1000'");
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
            // These views get no listener here; the activity attaches its own text watchers and
            // checkbox listeners.
            view = finder.findRequiredView(source, R.id.et_input_money, "field 'etInputMoney'");
            target.etInputMoney = finder.castView(view, R.id.et_input_money, "field 'etInputMoney'");
            view = finder.findRequiredView(source, R.id.rl_wecaht, "field 'rlWechat'");
            target.rlWechat = finder.castView(view, R.id.rl_wecaht, "field 'rlWechat'");
            view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay'");
            target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'");
            view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
            target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
            view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
            target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
            view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClick'");
            target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
            // The back and next buttons get a listener but no field, so reset has nothing to clear
            // for them.
            view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onViewClick'");
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View view) {
                      target.onViewClick(view);
                }
            });
    }

    /**
     * Nulls each bound field so the activity drops its view references; the listeners stay on the
     * views.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.tvMoney10 = null;
        target.tvMoney20 = null;
        target.tvMoney50 = null;
        target.tvMoney100 = null;
        target.tvMoney500 = null;
        target.tvMoney1000 = null;
        target.etInputMoney = null;
        target.rlWechat = null;
        target.rlAlipay = null;
        target.cbWechat = null;
        target.cbAlipay = null;
        target.tvTip = null;
    }
}
