/*
 * Binds the views of the user-detail screen into the activity's fields and sends clicks on seven
 * views to a single handler. inject looks up each view by id in the source and casts it into the
 * matching target field. For clickable views it also attaches a debouncing listener that passes
 * the clicked view to onViewClick. reset later clears only the stored view fields. inject has to
 * run once the target's layout exists, because every lookup is required.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

/**
 * Generic over the screen type so that a subclass of the activity can reuse the same bindings. The
 * fields it writes are assigned directly from this class, so they must stay visible to the
 * package.
 */
public class ChatUserMessageActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.ChatUserMessageActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // source. A layout without this view therefore stops binding here instead of leaving a
        // null field behind.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        // This view is both stored and clickable, so one lookup feeds the field assignment and the
        // listener below.
        view = finder.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onViewClick'");
        target.btnMenu = finder.castView(view, R.id.btn_menu, "field 'btnMenu'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClick once; every listener forwards the clicked view, and onViewClick
        // tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
        target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");

        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");

        view = finder.findRequiredView(source, R.id.tv_personal_signature, "field 'tvPersonalSignature'");
        target.tvPersonalSignature = finder.castView(view, R.id.tv_personal_signature, "field 'tvPersonalSignature'");

        view = finder.findRequiredView(source, R.id.tv_group_nickname, "field 'tvGroupNickname'");
        target.tvGroupNickname = finder.castView(view, R.id.tv_group_nickname, "field 'tvGroupNickname'");

        view = finder.findRequiredView(source, R.id.rl_update_remark, "field 'rlUpdateRemark' and method 'onViewClick'");
        target.rlUpdateRemark = finder.castView(view, R.id.rl_update_remark, "field 'rlUpdateRemark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_current_message_setting, "field 'tvCurrentMessageSetting'");
        target.tvCurrentMessageSetting = finder.castView(view, R.id.tv_current_message_setting, "field 'tvCurrentMessageSetting'");

        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");

        // From here on, the views only get a click listener and are not kept in any field, so
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_message_notify, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_chat_history, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_chat_file, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_have_a_chat, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

    }


    /**
     * Nulls each stored view field so the target no longer holds the views. Listeners already set
     * on the views are left in place.
     */
    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.btnMenu = null;
        target.rivHeader = null;
        target.tvNickName = null;
        target.tvPersonalSignature = null;
        target.tvGroupNickname = null;
        target.rlUpdateRemark = null;
        target.tvCurrentMessageSetting = null;
        target.tvRemark = null;
    }
}
