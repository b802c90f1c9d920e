/*
 * Fills the transfer screen's view fields on the target activity by looking up each one by id and
 * casting it. It also routes clicks on the transfer and back buttons to the activity's
 * onViewClick. reset clears the fields again.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

/**
 * The type bound lets inject and reset write the activity's package-visible fields directly.
 */
public class TransferMoneyActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.TransferMoneyActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // source layout, so every field here must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
        target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
        target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
        target.tvCost = finder.castView(view, R.id.tv_cost, "field 'tvCost'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        // One lookup serves two purposes, because this view both fills btnTransferMoney and gets
        // the click listener below.
        view = finder.findRequiredView(source, R.id.btn_transfer_money, "field 'btnTransferMoney' and method 'onViewClick'");
        target.btnTransferMoney = finder.castView(view, R.id.btn_transfer_money, "field 'btnTransferMoney'");
        // DebouncingOnClickListener drops extra clicks that come in right after one was handled,
        // so a double tap does not start two transfer checks.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onViewClick(p0);
            }
          });
        // The back button has no field. It is found only so its clicks can go to the same
        // onViewClick, which tells the two buttons apart by view id.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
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
     * Nulls the fields set in inject so the activity stops holding its views. The click listeners
     * set on the views are left in place.
     */
    @Override public void reset(T target) {
      target.tvTitle = null;
      target.rivHeader = null;
      target.tvNickname = null;
      target.etMoney = null;
      target.etRemark = null;
      target.tvCost = null;
      target.tvBalance = null;
      target.btnTransferMoney = null;
    }
  }
