/*
 * Extends the IM kit's sub-conversation list adapter so discussion conversations flag unread
 * messages with the remind-only style, leaving row creation and all other drawing to the parent.
 */
package com.gallero.allchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * SubConversationListAdapterEx
 *
 */

public class SubConversationListAdapterEx extends SubConversationListAdapter {
    public SubConversationListAdapterEx(Context mContext) {
        super(mContext);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = super.newView(context, position, group);
        return result;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // Set before super.bindView runs, so the parent draws the row with this unread style.
        if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
