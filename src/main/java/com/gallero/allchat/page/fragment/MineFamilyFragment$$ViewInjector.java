/*
 * Binds a MineFamilyFragment's blank panel, its message text, the swipe-refresh layout and the
 * member list to their fields by id. The fragment's setup uses these fields, so binding has to
 * happen first; reset nulls all four so the views are no longer held.
 */
package com.gallero.allchat.page.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

public class MineFamilyFragment$$ViewInjector<T extends com.gallero.allchat.page.fragment.MineFamilyFragment> implements ButterKnife.Injector<T> {

    /**
     * Every lookup is required, so a layout missing any of the four ids fails here instead of
     * producing a null field.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.llBlankReason = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
        target.tvBlankReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.rv_mine_family = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_mine_family, "field 'rv_mine_family'"), R.id.rv_mine_family, "field 'rv_mine_family'");
    }

    /**
     * Nulls the fields in the same order they were bound.
     */
    @Override
    public void reset(T target) {
        target.llBlankReason = null;
        target.tvBlankReason = null;
        target.refreshLayout = null;
        target.rv_mine_family = null;
    }
}
