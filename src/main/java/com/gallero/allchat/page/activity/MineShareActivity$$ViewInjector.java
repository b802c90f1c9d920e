/*
 * Binds the views of the activity's layout to the fields of MineShareActivity and sends
 * back-button clicks to its onViewClick method. inject looks up each view by id in the given
 * source and casts it to the field's type. reset clears those fields again. Each description
 * string names the field or method and is used in the error message when a required view is
 * missing.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class MineShareActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.MineShareActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Each view is fetched with findRequiredView, which fails when the id is absent. castView then
     * converts it to the declared field type, so a layout and field type mismatch fails here
     * rather than later.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
        target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_type, "field 'tvUserType'");
        target.tvUserType = finder.castView(view, R.id.tv_user_type, "field 'tvUserType'");
        view = finder.findRequiredView(source, R.id.tv_spread_number, "field 'tvSpreadNumber'");
        target.tvSpreadNumber = finder.castView(view, R.id.tv_spread_number, "field 'tvSpreadNumber'");
        view = finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'");
        target.tvInterest = finder.castView(view, R.id.tv_interest, "field 'tvInterest'");
        view = finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'");
        target.llBlankReason = finder.castView(view, R.id.ll_blank_container, "field 'llBlankReason'");
        view = finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'");
        target.tvBlankReason = finder.castView(view, R.id.tv_blank_reason, "field 'tvBlankReason'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_invite_list, "field 'rvInviteList'");
        target.rvInviteList = finder.castView(view, R.id.rv_invite_list, "field 'rvInviteList'");
        // The back button is not stored in a field. Only a click listener is attached, and the
        // debouncing wrapper ignores a second click that arrives before the first has finished, so
        // onViewClick is not called twice for one rapid double tap.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    /**
     * Nulls the ten bound fields. The click listener set on the back button is not removed here.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.rivHeader = null;
        target.tvUserName = null;
        target.tvUserType = null;
        target.tvSpreadNumber = null;
        target.tvInterest = null;
        target.llBlankReason = null;
        target.tvBlankReason = null;
        target.refreshLayout = null;
        target.rvInviteList = null;
    }
}
