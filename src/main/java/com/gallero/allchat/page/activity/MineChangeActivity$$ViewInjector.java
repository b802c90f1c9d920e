/*
 * Binds the wallet screen's views to a MineChangeActivity instance. inject looks up each layout id
 * in the source through the ButterKnife finder, casts it to the field's type and stores it on the
 * target. It also gives ten clickable views a debouncing listener that forwards to the target's
 * single onViewClick handler. Nine views are kept as fields; the other clickable ids get only a
 * listener. reset undoes only the field half of that work.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

/**
 * T is bounded by MineChangeActivity so the injector can write its package-private view fields and
 * call onViewClick directly.
 */
public class MineChangeActivity$$ViewInjector<T extends MineChangeActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvBalance = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
        target.tvAlipay = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay'"), R.id.tv_alipay, "field 'tvAlipay'");
        target.tvBankCard = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'"), R.id.tv_bank_card, "field 'tvBankCard'");
        target.tvVip = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'"), R.id.tv_vip, "field 'tvVip'");
        target.tvVipName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_vip_name, "field 'tvVipName'"), R.id.tv_vip_name, "field 'tvVipName'");
        target.tvShare = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'"), R.id.tv_share, "field 'tvShare'");
        View view;
        // rl_share and rl_vip are both a stored field and a click source. One lookup therefore
        // feeds both the cast and the listener, and its description names both bindings for the
        // error message.
        view = (View) finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClick'");
        target.rlShare = (RelativeLayout) finder.castView(view, R.id.rl_share, "field 'rlShare'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's posted
        // re-enable has run. A fast double tap on any of these views therefore reaches onViewClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'onViewClick'");
        target.rlVip = (RelativeLayout) finder.castView(view, R.id.rl_vip, "field 'rlVip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // From here on the views are only click sources. No field keeps them, which is why reset
        // does not touch them.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_input_money, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_output_money, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_bill, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_bank_cards, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_alipay, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_red_envelope_records, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.tvBalance = null;
        target.tvAlipay = null;
        target.tvBankCard = null;
        target.tvVip = null;
        target.tvVipName = null;
        target.tvShare = null;
        target.rlShare = null;
        target.rlVip = null;
    }
}
