/*
 * Binds the views of the group detail screen to the matching fields of a GroupDetailActivity and
 * routes taps on selected views to its onViewClick method, using ButterKnife's Finder and Injector
 * contracts. inject resolves each layout id in the given source, casts the view to the field's
 * declared type and stores it on the target. Views that only take clicks are looked up but never
 * stored. reset clears the stored view fields again, so inject must run before any code reads
 * those fields.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallero.allchat.R;

/**
 * The type bound lets one injector serve GroupDetailActivity and any subclass of it, since every
 * assignment below targets fields and a method declared on that class.
 */
public class GroupDetailActivity$$ViewInjector<T extends GroupDetailActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Every lookup is a required one, and the quoted text names the field or method in the failure
     * report when an id is absent from source. The layout therefore must contain all twenty ids
     * used here: twelve for fields and eight for click-only views.
     */
    @Override
    public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {

        // One local is reused for every view that is both stored and clickable, so each block must
        // fetch, cast and attach its listener before the next lookup overwrites it.
        View view;
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // A view that is both a field and a click target is found once and then cast, so the
        // listener lands on the same instance that the field holds.
        view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onViewClick'");
        target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
        // DebouncingOnClickListener calls doClick in place of onClick and filters repeated taps
        // first. Every listener here forwards the tapped view, so onViewClick can switch on its
        // id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rivHeader = finder.castView(finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'"), R.id.riv_header, "field 'rivHeader'");
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName' and method 'onViewClick'");
        target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'"), R.id.tv_nick_name, "field 'tvNickName'");
        target.tvCurrentMessageSetting = finder.castView(finder.findRequiredView(source, R.id.tv_current_message_setting, "field 'tvCurrentMessageSetting'"), R.id.tv_current_message_setting, "field 'tvCurrentMessageSetting'");
        target.tvGroupAnnouncement = finder.castView(finder.findRequiredView(source, R.id.tv_group_announcement, "field 'tvGroupAnnouncement'"), R.id.tv_group_announcement, "field 'tvGroupAnnouncement'");
        view = finder.findRequiredView(source, R.id.tv_group_manage, "field 'tvGroupManage' and method 'onViewClick'");
        target.tvGroupManage = finder.castView(view, R.id.tv_group_manage, "field 'tvGroupManage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_invite_member, "field 'tvInviteMember' and method 'onViewClick'");
        target.tvInviteMember = finder.castView(view, R.id.tv_invite_member, "field 'tvInviteMember'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The field llBlankReason is bound to the id ll_blank_container; the field and id names
        // differ, so renaming either must keep this pairing.
        target.llBlankReason = finder.castView(finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'");
        target.tvBlankReason = finder.castView(finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'");
        target.rvContacts = finder.castView(finder.findRequiredView(source, R.id.rv_contacts, "field 'rvContacts'"), R.id.rv_contacts, "field 'rvContacts'");

        // From here on, views are bound only for clicks and no field keeps them, which is why
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_update_header, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_group_qr_code, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_group_announcement, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_message_notify, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_chat_history, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_chat_file, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * reset nulls exactly the twelve fields that inject assigned. The click listeners stay
     * attached to their views, and any read of these fields after reset sees null until inject
     * runs again.
     */
    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.btnMenu = null;
        target.rivHeader = null;
        target.tvGroupName = null;
        target.tvNickName = null;
        target.tvCurrentMessageSetting = null;
        target.tvGroupAnnouncement = null;
        target.tvGroupManage = null;
        target.tvInviteMember = null;
        target.llBlankReason = null;
        target.tvBlankReason = null;
        target.rvContacts = null;

    }
}
