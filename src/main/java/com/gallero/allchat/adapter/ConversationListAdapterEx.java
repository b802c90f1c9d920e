/*
 * Extends the IM kit's conversation list adapter so discussion conversations flag unread messages
 * with the remind-only style; row creation and all other drawing stay with the parent.
 */
package com.gallero.allchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * 会话
 *
 */

public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = super.newView(context, position, group);

        return result;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // The unread style is changed before super.bindView runs, so the parent draws the row with
        // the remind-only setting.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
