/*
 * Binds the send-red-envelope screen's views to the activity's fields and routes its button clicks
 * to onViewClick. For each id, inject looks the view up in the source and casts it, failing with
 * the quoted field or method description if the view is missing or has the wrong type. reset later
 * clears the same fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class SendRedEnvelopePrivateActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.SendRedEnvelopePrivateActivity>
        implements ButterKnife.Injector<T>
{
    public void inject (final butterknife.ButterKnife.Finder finder, final T target,
            Object source)
    {
        target.tvTitle = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_title,
                        "field 'tvTitle'"), R.id.tv_title,
                "field 'tvTitle'");
        target.etMoney = (EditText) finder.castView(
                finder.findRequiredView(source, R.id.et_money,
                        "field 'etMoney'"), R.id.et_money,
                "field 'etMoney'");
        // The submit button is looked up once, and that view both fills btnInputMoney and gets the
        // click listener, so its message names both the field and the method.
        View v = finder.findRequiredView(source,
                R.id.btn_input_money_to_red_envelope, "field 'btnInputMoney' and method 'onViewClick'");
        target.btnInputMoney = (Button) finder.castView(v, R.id.btn_input_money_to_red_envelope,
                "field 'btnInputMoney'");
        // DebouncingOnClickListener hands the click on through doClick. The back and submit
        // buttons both land in the one onViewClick, which tells them apart by view id.
        v.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick (
                            android.view.View view)
                    {
                        target.onViewClick(view);
                    }
                });
        target.etRemark = (EditText) finder.castView(
                finder.findRequiredView(source, R.id.et_remark,
                        "field 'etRemark'"), R.id.et_remark,
                "field 'etRemark'");
        target.tvMoney = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_money,
                        "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        // The back button only gets a listener and is not kept in any field, so reset has nothing
        // to clear for it.
        v = finder.findRequiredView(source, R.id.btn_back,
                "method 'onViewClick'");
        v.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick (
                            android.view.View view)
                    {
                        target.onViewClick(view);
                    }
                });
    }

    /**
     * Nulls every view field that inject assigned, so the activity keeps no view references once
     * unbound. The click listeners set by inject are not removed here.
     */
    public void reset (T target)
    {
        target.tvTitle = null;
        target.etMoney = null;
        target.btnInputMoney = null;
        target.etRemark = null;
        target.tvMoney = null;
    }
}
