/*
 * Binds the transfer-group screen's views onto a TransferGroupActivity and clears them again.
 * inject looks up each required view by id in source, casts it to the field's type and assigns it.
 * It also wires the back and action buttons to the target's single onViewClick handler through
 * debounced click listeners. reset nulls the same six fields.
 */
package com.gallero.allchat.page.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class TransferGroupActivity$$ViewInjector<T extends TransferGroupActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the two views that need a click listener, since the listener is attached to
        // the looked-up view rather than to a field.
        View view;
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The description string is what ButterKnife reports if the view is missing; it names both
        // the field and the method because this one lookup serves both.
        view = (View) finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
        target.btnAction = (Button) finder.castView(view, R.id.btn_action, "field 'btnAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.llBlankReason = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
        target.tvBlankReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.rvContacts = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_contacts, "field 'rvContacts'"), R.id.rv_contacts, "field 'rvContacts'");
        // The back button gets only a listener and no field, so reset has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the listeners set in inject stay attached to the views.
        target.tvTitle = null;
        target.btnAction = null;
        target.llBlankReason = null;
        target.tvBlankReason = null;
        target.refreshLayout = null;
        target.rvContacts = null;
    }
}
