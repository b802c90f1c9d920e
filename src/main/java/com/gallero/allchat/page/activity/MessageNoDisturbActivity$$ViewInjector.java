/*
 * Binds the views of MessageNoDisturbActivity's layout to its fields and sends clicks on the
 * start-time row, the end-time row and the back button to the activity's single onViewClick
 * handler. inject looks up each id in source through the finder, casts the view and stores it on
 * the target. The layout must therefore already be inflated when inject runs. reset later drops
 * the stored field references.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.SwitchButton;

public class MessageNoDisturbActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.MessageNoDisturbActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field or method in that failure message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClick'");
        target.llStartTime = (LinearLayout) finder.castView(view, R.id.ll_start_time, "field 'llStartTime'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on a time row
        // opens only one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onViewClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClick'");
        target.llEndTime = (LinearLayout) finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onViewClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.sbtn_no_disturb, "field 'sbtnNoDisturb'");
        target.sbtnNoDisturb = (SwitchButton) finder.castView(view, R.id.sbtn_no_disturb, "field 'sbtnNoDisturb'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
        target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
        target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        // The back button is bound only to the click method and has no field, which is why reset
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onViewClick(clickedView);
            }
        });
    }

    /**
     * Only the injected fields are nulled, and the click listeners set in inject stay attached to
     * their views.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.llStartTime = null;
        target.llEndTime = null;
        target.sbtnNoDisturb = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
    }
}
