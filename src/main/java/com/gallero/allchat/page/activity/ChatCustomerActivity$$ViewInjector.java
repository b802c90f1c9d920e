/*
 * Binds the views of ChatCustomerActivity's layout to the activity's fields and routes clicks on
 * six views to its single onViewClick handler, using ButterKnife's Finder to look each view up by
 * id in the given source. inject must run once the layout is in place, because findRequiredView
 * fails on any id it cannot find. reset later clears the five view fields but leaves the click
 * listeners attached to the views.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class ChatCustomerActivity$$ViewInjector<T extends ChatCustomerActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is used only in the error message raised when the view is missing
        // or has the wrong type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // btn_menu both fills a field and gets a listener, so both steps use this lookup before
        // view is reassigned.
        view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onViewClick'");
        target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap cannot open two popups or start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
        target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.tv_current_message_setting, "field 'tvCurrentMessageSetting'");
        target.tvCurrentMessageSetting = finder.castView(view, R.id.tv_current_message_setting, "field 'tvCurrentMessageSetting'");
        // The remaining four views get only a listener and no field, so reset has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_message_notify, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_chat_history, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add_friend, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_chat_file, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled here; the listeners set in inject stay on their views.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.btnMenu = null;
        target.rivHeader = null;
        target.tvNickName = null;
        target.tvCurrentMessageSetting = null;
    }
}
