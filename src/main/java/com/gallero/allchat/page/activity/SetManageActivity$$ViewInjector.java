/*
 * Binds SetManageActivity's title, action button, both recycler views and the empty-state views
 * from `source` into its fields. It also routes clicks on the action and back buttons to
 * onViewClick. inject must run before the activity reads any of these fields. reset nulls the six
 * fields that inject assigned.
 */
package com.gallero.allchat.page.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class SetManageActivity$$ViewInjector<T extends SetManageActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView looks the id up in `source` and, per ButterKnife's contract, fails with
        // the quoted description when the view is absent. castView then narrows the view to the
        // field's type.
        target.tvTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The action button needs both a field and a click listener, so the view is found once and
        // kept in a local for both uses.
        View view = finder.<View>findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClick'");
        target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
        // quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rvChosenHeader = finder.<RecyclerView>castView(finder.<View>findRequiredView(source, R.id.rv_chosen_header, "field 'rvChosenHeader'"), R.id.rv_chosen_header, "field 'rvChosenHeader'");
        target.rvMembers = finder.<RecyclerView>castView(finder.<View>findRequiredView(source, R.id.rv_members, "field 'rvMembers'"), R.id.rv_members, "field 'rvMembers'");
        target.llBlankReason = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
        target.tvBlankReason = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
        // The back button is never stored in a field, only given a listener, so reset has nothing
        // to clear for it.
        finder.<View>findRequiredView(source, R.id.btn_back, "method 'onViewClick'")
          .setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClick(p0);
              }
          });
    }

    @Override public void reset(T target) {
        target.tvTitle = null;
        target.btnAction = null;
        target.rvChosenHeader = null;
        target.rvMembers = null;
        target.llBlankReason = null;
        target.tvBlankReason = null;

    }
}
