/*
 * Binds MineFamilyActivity's title, tab strip and pager fields to views found in the source by
 * resource id, and routes back-button clicks to its onViewClick; reset clears the bound fields
 * again.
 */
package com.gallero.allchat.page.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class MineFamilyActivity$$ViewInjector<T extends MineFamilyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when an id is absent and castView fails on a wrong view type, so
        // the layout must contain each of these ids with a matching widget class.
        target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
                R.id.tv_title, "field 'tvTitle'");
        target.tabLayout = (TabLayout) finder.castView(finder.findRequiredView(source, R.id.tab_layout,
                "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.view_pager,
                "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        View view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        // The debounced listener turns a burst of rapid taps into a single onViewClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the field references are dropped here; the click listener attached in inject stays
        // on the back button.
        target.tvTitle = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
