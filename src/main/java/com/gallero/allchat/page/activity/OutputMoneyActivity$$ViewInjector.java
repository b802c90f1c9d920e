/*
 * Generated ButterKnife binder for OutputMoneyActivity that looks up each required view in the
 * source, casts it into the matching activity field, and wires the clickable views to the
 * activity's single onViewClick handler. inject must run after the layout exists, because each
 * required lookup fails with its quoted description when an id is absent. reset clears the stored
 * view references afterwards.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class OutputMoneyActivity$$ViewInjector<T extends OutputMoneyActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The bank-card row is both stored in a field and made clickable, so a single lookup
        // serves the field cast and the listener.
        View view = (View) finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard' and method 'onViewClick'");
        target.tvBankCard = (TextView) finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
        // The debouncing listener drops clicks that arrive in quick succession and forwards the
        // rest to onViewClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.etOutputMoney = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_output_money, "field 'etOutputMoney'"), R.id.et_output_money, "field 'etOutputMoney'");
        view = (View) finder.findRequiredView(source, R.id.btn_output_money, "field 'btnOutputMoney' and method 'onViewClick'");
        target.btnOutputMoney = (Button) finder.castView(view, R.id.btn_output_money, "field 'btnOutputMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvCost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'"), R.id.tv_cost, "field 'tvCost'");
        view = (View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClick'");
        target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvTipMinimumMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_minimum_money, "field 'tvTipMinimumMoney'"), R.id.tv_tip_minimum_money, "field 'tvTipMinimumMoney'");
        // The back button is only looked up to attach the click handler; the activity keeps no
        // field for it.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Only the seven view fields are nulled; the click listeners set in inject are left on the
     * views.
     */
    public void reset(T target) {
        target.tvTitle = null;
        target.tvBankCard = null;
        target.etOutputMoney = null;
        target.btnOutputMoney = null;
        target.tvCost = null;
        target.tvTip = null;
        target.tvTipMinimumMoney = null;
    }
}
