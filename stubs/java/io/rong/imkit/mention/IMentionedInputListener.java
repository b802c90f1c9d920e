// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
