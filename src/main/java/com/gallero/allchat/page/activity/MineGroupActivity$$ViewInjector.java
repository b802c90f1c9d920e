/*
 * Binds MineGroupActivity's title, empty-state container and its text, refresh layout and group
 * list to views by resource id. Clicks on both the back and search buttons go to the same
 * onViewClick, which tells them apart by view id, and reset nulls the five bound fields.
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

public class MineGroupActivity$$ViewInjector<T extends MineGroupActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
                R.id.tv_title, "field 'tvTitle'");
        // The field llBlankReason is bound to the id ll_blank_container; the names differ, so a
        // layout change must keep this exact id.
        target.llBlankReason = (LinearLayout) finder.castView(finder.findRequiredView(source,
                R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container,
                "field 'llBlankReason'");
        target.tvBlankReason = (TextView) finder.castView(finder.findRequiredView(source,
                R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason,
                "field 'tvBlankReason'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source,
                R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout,
                "field 'refreshLayout'");
        target.rvGroups = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_groups,
                "field 'rvGroups'"), R.id.rv_groups, "field 'rvGroups'");
        // Each button gets its own debounced listener, and both forward the tapped view so the
        // target can switch on its id.
        View view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View view1 = finder.findRequiredView(source, R.id.btn_search, "method 'onViewClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // The listeners on btn_back and btn_search stay attached; only the field references are
        // cleared.
        target.tvTitle = null;
        target.llBlankReason = null;
        target.tvBlankReason = null;
        target.refreshLayout = null;
        target.rvGroups = null;
    }
}
